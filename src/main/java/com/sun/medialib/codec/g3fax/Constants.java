/*
 * Declares the G3FAX codec package's Constants interface, which has no members.
 */
package com.sun.medialib.codec.g3fax;

public interface Constants {
}
