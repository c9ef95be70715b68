/*
 * Declares the PNG codec package's Constants interface, which has no members.
 */
package com.sun.medialib.codec.png;

public interface Constants {
}
