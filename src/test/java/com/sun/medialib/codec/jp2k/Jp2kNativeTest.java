/*
 * Round-trips byte images through the JPEG 2000 Encoder and Decoder over in-memory Image I/O
 * streams. image() fills an image with a fixed pattern, encode() hands a fresh Encoder to a
 * Settings lambda before encoding and returns the bytes, and decoder() wraps bytes for reading.
 * The tests compare decoded pixels, read back the size, parameters and an XML box as set, check
 * that layer, rate and level limits lose detail or size, and check code-stream-only and non-JPEG
 * 2000 input.
 */
package com.sun.medialib.codec.jp2k;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;

/** Runs with the codec replacement of stubs/ on java.library.path. */
class Jp2kNativeTest {

    /**
     * The type of the XML box, its four letters packed big-endian as Box holds them.
     */
    private static final int XML = 0x786D6C20;

    /**
     * Type 1 is byte; i * 7 + i / 5 gives a varied pattern, 72 at i = 10, so any lost data shows
     * in the comparison.
     */
    private static mediaLibImage image(int channels, int width, int height) {
        mediaLibImage img = new mediaLibImage(1, channels, width, height);
        byte[] data = (byte[]) img.getData();
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7 + i / 5);
        return img;
    }

    /** Encodes losslessly, with the settings the encoder is given. */
    private interface Settings {
        void apply(Encoder e) throws IOException;
    }

    /**
     * Settings go on before encode, and closing the stream flushes its cache into bytes before
     * they are read.
     */
    private static byte[] encode(mediaLibImage[] images, Settings settings) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(bytes);
        Encoder e = new Encoder(out);
        settings.apply(e);
        e.encode(images, 0);
        out.close();
        return bytes.toByteArray();
    }

    private static Decoder decoder(byte[] bytes) throws IOException {
        return new Decoder(new MemoryCacheImageInputStream(new ByteArrayInputStream(bytes)));
    }

    @Test
    void greyAndRgbImagesComeBackEqual() throws IOException {
        for (int channels : new int[] {1, 3}) {
            mediaLibImage img = image(channels, 19, 13);
            // Default settings must decode back to the same bytes; with null passed, the decoder
            // returns new images.
            mediaLibImage back = decoder(encode(new mediaLibImage[] {img}, e -> { }))
                .decode(null, 0)[0];
            assertEquals(19, back.getWidth());
            assertEquals(13, back.getHeight());
            assertEquals(channels, back.getChannels());
            assertArrayEquals((byte[]) img.getData(), (byte[]) back.getData());
        }
    }

    @Test
    void componentsComeBackOneImageEach() throws IOException {
        mediaLibImage[] planes = {image(1, 8, 8), image(1, 8, 8), image(1, 8, 8)};
        // Mode 1 on both sides treats the three one-channel images as components and returns one
        // image each.
        byte[] bytes = encode(planes, e -> e.setMode(1));
        Decoder d = decoder(bytes);
        d.setMode(1);
        mediaLibImage[] back = d.decode(null, 0);
        assertEquals(3, back.length);
        for (int i = 0; i < 3; i++)
            assertArrayEquals((byte[]) planes[i].getData(), (byte[]) back[i].getData());
    }

    @Test
    void sizeParametersAndBoxesReadBackAsSet() throws IOException {
        mediaLibImage img = image(3, 32, 32);
        byte[] xml = "<note/>".getBytes();
        byte[] bytes = encode(new mediaLibImage[] {img}, e -> {
            Size s = new Size();
            s.xsize = 32;
            s.ysize = 32;
            s.csize = 3;
            e.setSize(s);
            // Two layers, the first at 2 bits per pixel and the second at rate 0, which keeps all
            // data, so a full decode stays lossless; 16 by 16 tiles and progression 2 (RPCL);
            // filter stays 0 and reads back as 0.
            Params p = new Params();
            p.layers = 2;
            p.ilrates = new double[] {2.0, 0.0};
            p.levels = 3;
            p.xtsize = 16;
            p.ytsize = 16;
            p.progression = 2;
            e.setParams(p);
            // getParams returns what setParams stored, before any encoding.
            assertEquals(2.0, e.getParams(null).ilrates[0], 0.0);
            e.encodeBox(new Box(XML, xml));
        });
        Decoder d = decoder(bytes);
        Size s = d.decodeSize(null);
        assertEquals(32, s.xsize);
        assertEquals(32, s.ysize);
        assertEquals(3, s.csize);
        Params p = d.decodeParams(null);
        assertEquals(2, p.layers);
        assertEquals(2, p.ilrates.length);
        assertEquals(3, p.levels);
        assertEquals(16, p.xtsize);
        assertEquals(16, p.ytsize);
        assertEquals(2, p.progression);
        assertEquals(0, p.filter);
        // The third component: 8 bits, unsigned.
        CompParams c = d.decodeCompParams(null, 2);
        assertEquals(8, c.depth);
        assertEquals(0, c.sign);
        assertArrayEquals((byte[]) img.getData(), (byte[]) d.decode(null, 0)[0].getData());

        // one layer, or the bytes of a low rate, keep less of the image
        Decoder first = decoder(bytes);
        // Each limit gets its own decoder over the same bytes.
        first.setMaxLayers(1);
        assertFalse(java.util.Arrays.equals((byte[]) img.getData(),
                                            (byte[]) first.decode(null, 0)[0].getData()));
        Decoder cut = decoder(bytes);
        cut.setRate(3.0, 0);
        assertFalse(java.util.Arrays.equals((byte[]) img.getData(),
                                            (byte[]) cut.decode(null, 0)[0].getData()));
        // one level of three: a quarter of the size
        Decoder small = decoder(bytes);
        small.setMaxLevels(1);
        assertEquals(8, small.decode(null, 0)[0].getWidth());

        boolean found = false;
        // Reads boxes until decodeBox returns null, looking for the XML box with the same
        // contents.
        for (Box b = d.decodeBox(); b != null; b = d.decodeBox())
            found |= b.type == XML && java.util.Arrays.equals(xml, b.data);
        assertTrue(found);
    }

    @Test
    void codeStreamOnlyHasNoBoxes() throws IOException {
        mediaLibImage img = image(1, 10, 10);
        // The stream then starts with 0xFF 0x4F, the SOC marker of a JPEG 2000 code stream.
        byte[] bytes = encode(new mediaLibImage[] {img}, Encoder::setEncodeCodeStreamOnly);
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0x4F, bytes[1]);
        Decoder d = decoder(bytes);
        assertNull(d.decodeBox());
        assertArrayEquals((byte[]) img.getData(), (byte[]) d.decode(null, 0)[0].getData());
    }

    @Test
    void aStreamThatIsNotJpeg2000DecodesNothing() throws IOException {
        // Every read returns null instead of throwing, in both decode modes, each on a fresh
        // decoder.
        Decoder d = decoder("not a JPEG 2000 stream".getBytes());
        assertNull(d.decodeSize(null));
        assertNull(d.decodeParams(null));
        assertNull(d.decodeBox());
        assertNull(d.decode(new mediaLibImage[] {image(1, 2, 2)}, 0));
        for (int mode : new int[] {0, 1}) {
            d = decoder("not a JPEG 2000 stream".getBytes());
            d.setMode(mode);
            assertNull(d.decode(null, 0));
        }
    }
}
