/*
 * Declares the JPEG codec package's Constants interface, which has no members.
 */
package com.sun.medialib.codec.jpeg;

public interface Constants {
}
