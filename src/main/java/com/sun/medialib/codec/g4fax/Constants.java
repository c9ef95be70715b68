/*
 * Declares the G4FAX codec package's Constants interface, which has no members.
 */
package com.sun.medialib.codec.g4fax;

public interface Constants {
}
