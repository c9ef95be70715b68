/*
 * Tests that a mediaLibImage reports back the type, channels, width and height it was built with,
 * and sizes its backing array from them. Images of bit type pack their pixels into bytes.
 */
package com.sun.medialib.mlib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class mediaLibImageTest implements Constants {

    @Test
    void describesEachTypeWithItsDataArrayStrideAndOffset() {
        // The expected array class for each type; MLIB_SHORT and MLIB_USHORT both expect short[].
        Object[][] cases = {
            { MLIB_BYTE, byte[].class }, { MLIB_SHORT, short[].class },
            { MLIB_USHORT, short[].class }, { MLIB_INT, int[].class },
            { MLIB_FLOAT, float[].class }, { MLIB_DOUBLE, double[].class },
        };
        for (Object[] c : cases) {
            int type = (Integer) c[0];
            mediaLibImage img = new mediaLibImage(type, 3, 5, 4);
            assertEquals(type, img.getType());
            assertEquals(3, img.getChannels());
            assertEquals(5, img.getWidth());
            assertEquals(4, img.getHeight());
            // The stride is channels times width: 3 × 5 = 15 elements per row.
            assertEquals(15, img.getStride());
            assertEquals(0, img.getOffset());
            assertEquals(c[1], img.getData().getClass());
            // The length is the stride times the height: 15 × 4 = 60.
            assertEquals(60, java.lang.reflect.Array.getLength(img.getData()));
            // getByteData is expected to be non-null only for byte images.
            assertEquals(type == MLIB_BYTE, img.getByteData() != null);
        }
    }

    @Test
    void bitImagePacksEightPixelsIntoEachByte() {
        mediaLibImage img = new mediaLibImage(MLIB_BIT, 1, 10, 3);
        // Ten one-channel pixels round up to 2 bytes per row.
        assertEquals(2, img.getStride());
        // 2 bytes per row × 3 rows = 6.
        assertEquals(6, img.getByteData().length);
        assertEquals(MLIB_FORMAT_UNKNOWN, img.getFormat());
    }
}
