/*
 * Declares the JPEG 2000 codec package's Constants interface, which has no members.
 */
package com.sun.medialib.codec.jp2k;

public interface Constants {
}
