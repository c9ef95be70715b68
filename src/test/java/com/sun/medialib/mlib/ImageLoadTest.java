/*
 * Checks, in a JVM where the native library cannot load, that Image reports itself unavailable
 * with a message built from resource-bundle text. It also checks that mediaLibException turns
 * reason codes and keys into bundle messages.
 */
package com.sun.medialib.mlib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Runs in a JVM without the native imaging library. */
class ImageLoadTest {

    @Test
    void missingLibraryLeavesImageUnavailableWithBundleMessages() {
        assertFalse(Image.isAvailable());
        String message = Image.getErrorMessage();
        assertTrue(message.contains(mediaLibI18N.getString("mediaLibwrapperException3")), message);
        assertTrue(message.contains(mediaLibI18N.getString("mediaLibwrapperException4")), message);
        // No raw key may remain in the message, which shows that every key was resolved.
        assertFalse(message.contains("mediaLibwrapperException"), message);
    }

    @Test
    void exceptionGivesTheBundleMessageForItsReason() {
        String text = new mediaLibException(Constants.MLIB_BADINPUTPARAMETER).toString();
        assertTrue(text.endsWith(mediaLibI18N.getString("mediaLibException11")), text);
        assertFalse(text.contains("mediaLibException11"));
        assertEquals(mediaLibI18N.getString("mediaLibException3"),
                     new mediaLibException("mediaLibException3").getMessage());
        // The no-argument exception must not show a raw key either.
        assertFalse(new mediaLibException().toString().contains("mediaLibException0"));
    }
}
