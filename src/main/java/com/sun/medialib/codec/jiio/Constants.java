/*
 * Declares an empty Constants interface, which this package's mediaLibImage implements.
 */
package com.sun.medialib.codec.jiio;

public interface Constants {
}
