/*
 * Checks, in a JVM that can't load the native codec library, that Util reports it missing with
 * readable text, and that each codec exception turns its reason into looked-up text rather than a
 * key.
 */
package com.sun.medialib.codec;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.medialib.codec.g3fax.G3FAXException;
import com.sun.medialib.codec.g4fax.G4FAXException;
import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibException;
import com.sun.medialib.codec.jpeg.JPEGException;
import com.sun.medialib.codec.png.PNGException;

import org.junit.jupiter.api.Test;

/** Runs in a JVM without the native codec library. */
class CodecLoadTest {

    @Test
    void missingLibraryLeavesCodecsUnavailableWithBundleMessage() {
        assertFalse(Util.isCodecLibAvailable());
        String message = Util.getErrorMessage();
        // The text must name clib_jiio and must not be the bare key string.
        assertTrue(message.contains("clib_jiio"), message);
        assertFalse(message.contains("codecLibwrapperException"), message);
    }

    @Test
    void exceptionsGiveTheBundleMessagesForTheirReasons() {
        // Each pair holds an exception's text and the key-shaped string it must not contain; code
        // 11 maps to mediaLibException11, and the no-argument constructor to code 0.
        String[][] cases = {
            { new mediaLibException(11).toString(), "mediaLibException11" },
            { new mediaLibException().toString(), "mediaLibException0" },
            { new JPEGException(1).toString(), "JPEGException1" },
            { new PNGException(6, "[PLTE]").toString(), "PNGException6" },
            { new G3FAXException(2).toString(), "G3FAXException2" },
            { new G4FAXException(1).toString(), "G4FAXException1" },
        };
        for (String[] c : cases) {
            assertFalse(c[0].contains(c[1]), c[0]);
            // More than three characters must follow the ': ' separator.
            assertTrue(c[0].length() > c[0].indexOf(": ") + 3, c[0]);
        }
        assertTrue(new PNGException(6, "[PLTE]").toString().endsWith("[PLTE]"));
        // The String constructor takes a key and reports its looked-up text.
        assertEquals(PNGException.getString("PNGException1"),
                     new PNGException("PNGException1").getMessage());
        assertNotEquals(new JPEGException(1).toString(), new JPEGException().toString());
    }
}
