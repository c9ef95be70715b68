/*
 * Defines an empty class visible only within this package, holding no state.
 */
package com.sun.medialib.mlib;

class ImageClosure {

}
