/*
 * Checks how Decoder.getSuggestedPaletteParameter parses a suggested-palette chunk built by hand,
 * without any encoding. chunk lays out the chunk body and wraps it in a PNGChunk with the SPLT id.
 * The tests read each parameter back at depths 8 and 16, then feed in malformed chunks that must
 * give null.
 */
package com.sun.medialib.codec.png;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class SuggestedPaletteTest {

    private static final int SPLT = 0x73504C54;

    /**
     * The body holds the name, a 0 byte and the depth byte. Each entry then has four samples, one
     * byte each at depth 8 or two big-endian bytes at depth 16, followed by a two-byte frequency.
     * write(int) keeps only the low 8 bits, so 0x0102 becomes bytes 1 then 2. An 8-bit entry takes
     * 6 bytes and a 16-bit entry takes 10.
     */
    private static PNGChunk chunk(String name, int depth, int[]... entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(name.getBytes());
        out.write(0);
        out.write(depth);
        for (int[] e : entries) {
            for (int k = 0; k < 4; k++) {
                if (depth == 16) out.write(e[k] >> 8);
                out.write(e[k]);
            }
            out.write(e[4] >> 8);
            out.write(e[4]);
        }
        return new PNGChunk(SPLT, out.toByteArray());
    }

    @Test
    void readsNameDepthColoursAndFrequencies() {
        // A Decoder with no stream is enough to parse a chunk.
        Decoder d = new Decoder();
        PNGChunk c8 = chunk("pal", 8, new int[] {10, 20, 30, 255, 0x0102},
                                      new int[] {200, 150, 100, 0, 7});
        assertEquals("pal", d.getSuggestedPaletteParameter(c8, 0));
        assertArrayEquals(new byte[] {8}, (byte[]) d.getSuggestedPaletteParameter(c8, 1));
        assertArrayEquals(new byte[] {10, (byte) 200}, (byte[]) d.getSuggestedPaletteParameter(c8, 2));
        assertArrayEquals(new byte[] {20, (byte) 150}, (byte[]) d.getSuggestedPaletteParameter(c8, 3));
        assertArrayEquals(new byte[] {30, 100}, (byte[]) d.getSuggestedPaletteParameter(c8, 4));
        assertArrayEquals(new byte[] {(byte) 255, 0}, (byte[]) d.getSuggestedPaletteParameter(c8, 5));
        // Frequencies come back as short[] at any depth. Sample arrays are byte[] at depth 8 and
        // short[] at depth 16, with one element per entry, in order.
        assertArrayEquals(new short[] {0x0102, 7}, (short[]) d.getSuggestedPaletteParameter(c8, 6));

        PNGChunk c16 = chunk("wide", 16, new int[] {1000, 2000, 3000, 4000, 5});
        assertArrayEquals(new short[] {1000}, (short[]) d.getSuggestedPaletteParameter(c16, 2));
        assertArrayEquals(new short[] {4000}, (short[]) d.getSuggestedPaletteParameter(c16, 5));
        assertArrayEquals(new short[] {5}, (short[]) d.getSuggestedPaletteParameter(c16, 6));
    }

    @Test
    void answersNullForABadDepthLengthOrChunkType() {
        Decoder d = new Decoder();
        // Depth 4 is neither 8 nor 16, so no parameter is read.
        assertNull(d.getSuggestedPaletteParameter(chunk("p", 4, new int[] {1, 2, 3, 4, 5}), 1));
        PNGChunk c = chunk("p", 8, new int[] {1, 2, 3, 4, 5});
        byte[] cut = java.util.Arrays.copyOf(c.getData(), c.getData().length - 1);
        // Cutting off the last byte leaves a partial entry, and the answer is null.
        assertNull(d.getSuggestedPaletteParameter(new PNGChunk(SPLT, cut), 2));
        // The same valid body under another chunk id gives null, even for the name.
        assertNull(d.getSuggestedPaletteParameter(new PNGChunk(0x74455874, c.getData()), 0));
    }
}
