/*
 * Declares a memberless package-private class; only the implicit no-argument constructor exists.
 */
package com.sun.medialib.mlib;

class VolumeClosure {

}
