/*
 * Checks how mediaLibImageInterpTable lays out its coefficients and which arguments it rejects.
 * The first test builds tables of each data type and reads back the padded arrays and the derived
 * bit counts. The second passes one bad argument at a time and expects a mediaLibException whose
 * state and bundle message match.
 */
package com.sun.medialib.mlib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InterpTableTest implements Constants {

    @Test
    void buildsOnePowerOfTwoRowAPhase() {
        // width 3 (2 bits), 4 phases; the vertical table shares the horizontal one
        double[] data = new double[12];
        for (int i = 0; i < 12; i++)
            data[i] = i + 0.5;
        // The asserts bear out width 3, left padding 1 and 2 bits of horizontal phases, so 4
        // phases of 3 values each. With no vertical data, the height and top padding follow the
        // horizontal side, so getHeight and getTopPadding do not return the 9 and 5 passed here.
        mediaLibImageInterpTable t = new mediaLibImageInterpTable(MLIB_DOUBLE, 3, 9, 1, 5, 2, 0, 8,
                                                                  data, null);
        double[] h = t.getHorizontalTableDataDouble();
        assertEquals(16, h.length);
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 3; i++) {
                // Tap i of phase j sits at i + j * 4; for example, phase 1 tap 2 is data[5] = 5.5,
                // stored at h[6].
                assertEquals(data[i + j * 3], h[i + (j << 2)], 0.0);
                assertEquals((float) data[i + j * 3], t.getHorizontalTableDataFloat()[i + (j << 2)]);
            }
            // The fourth slot of each row is padding and stays 0.
            assertEquals(0.0, h[3 + (j << 2)], 0.0);
        }
        // Double data reports 0 precision bits, even though 8 were passed.
        assertEquals(0, t.getPrecisionBits());
        assertSame(h, t.getVerticalTableDataDouble());
        assertEquals(3, t.getHeight());
        assertEquals(1, t.getTopPadding());
        assertEquals(2, t.getWidthBits());
        assertEquals(2, t.getVISWidthBits());

        // separate float tables: width 2 gets 2 VIS bits, height 4 has 2 phases
        float[] fh = {1f, 2f}, fv = {1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f};
        // One horizontal phase of 2 values and 2 vertical phases of 4 values, so all 8 values of
        // fv are kept as given.
        t = new mediaLibImageInterpTable(MLIB_FLOAT, 2, 4, 0, 2, 0, 1, 0, fh, fv);
        assertArrayEquals(new float[] {1f, 2f}, t.getHorizontalTableDataFloat());
        assertArrayEquals(fv, t.getVerticalTableDataFloat());
        assertEquals(1, t.getWidthBits());
        assertEquals(2, t.getVISWidthBits());
        assertEquals(2, t.getVISHeightBits());
        // a 2-tap vertical table is raised to 2 VIS bits as the horizontal one is
        t = new mediaLibImageInterpTable(MLIB_FLOAT, 2, 2, 0, 0, 0, 0, 0, fh, fh);
        assertEquals(t.getVISWidthBits(), t.getVISHeightBits());

        // fixed point data is scaled by its precision
        t = new mediaLibImageInterpTable(MLIB_SHORT, 2, 2, 0, 0, 0, 0, 14,
                                         new short[] {16384, 8192}, null);
        // Precision 14 divides by 16384, so 16384 becomes 1.0 and 8192 becomes 0.5.
        assertArrayEquals(new double[] {1.0, 0.5}, t.getHorizontalTableDataDouble(), 0.0);
        // unsigned short data is not sign extended: 0xc000 is 3 * 16384
        t = new mediaLibImageInterpTable(MLIB_USHORT, 2, 2, 0, 0, 0, 0, 14,
                                         new short[] {(short) 0xc000, 8192}, null);
        assertArrayEquals(new double[] {3.0, 0.5}, t.getHorizontalTableDataDouble(), 0.0);

        // the table that Image builds when it loads
        new mediaLibImageInterpTable(5, 2, 2, 0, 0, 1, 1, 0, new double[4], null);
    }

    private static void assertRejected(int state, Runnable r) {
        mediaLibException e = assertThrows(mediaLibException.class, r::run);
        assertEquals(state, e.getState());
        // The message key is mediaLibException followed by the state number.
        assertTrue(e.toString().endsWith(mediaLibI18N.getString("mediaLibException" + state)));
    }

    @Test
    void eachBadArgumentIsRejected() {
        double[] four = new double[4];
        int bad = MLIB_BADINPUTPARAMETER;
        // Each case changes one argument against a base of width and height 2, one phase bit each
        // and four values; here the left padding is 1.
        assertRejected(bad, () -> new mediaLibImageInterpTable(MLIB_DOUBLE, 2, 2, 1, 0, 1, 1, 0, four, null));
        // Top padding is negative.
        assertRejected(bad, () -> new mediaLibImageInterpTable(MLIB_DOUBLE, 2, 2, 0, -1, 1, 1, 0, four, null));
        // Precision is 31 bits.
        assertRejected(bad, () -> new mediaLibImageInterpTable(MLIB_DOUBLE, 2, 2, 0, 0, 1, 1, 31, four, null));
        // Data type is bit.
        assertRejected(bad, () -> new mediaLibImageInterpTable(MLIB_BIT, 2, 2, 0, 0, 1, 1, 0, four, null));
        // Two horizontal phase bits ask for 4 phases of 2 values, 8 in all, but only 4 are given,
        // so the state is a bad length.
        assertRejected(MLIB_BADLENGTHINPUTVECTOR,
                       () -> new mediaLibImageInterpTable(MLIB_DOUBLE, 2, 2, 0, 0, 2, 1, 0, four, null));
        // Null data fails with NullPointerException, not with mediaLibException.
        assertThrows(NullPointerException.class,
                     () -> new mediaLibImageInterpTable(MLIB_DOUBLE, 2, 2, 0, 0, 1, 1, 0, null, null));
    }
}
