/*
 * Declares an empty package-private class with no fields, methods or explicit constructor.
 */
package com.sun.medialib.mlib;

class GraphicsClosure {

}
