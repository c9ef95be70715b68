/*
 * Round-trips small made-up images through the native JPEG Encoder and Decoder and checks what
 * comes back. The image helper fills a mediaLibImage with a gentle gradient, and encode turns it
 * into a byte array at a chosen quality. Because JPEG is lossy, assertClose compares two images
 * sample by sample within a tolerance. Each test builds a Decoder over an input stream and reads
 * its header values, its image or both. The tests cover encoder settings, a second output format,
 * two images back to back in one stream, version strings and input that is not JPEG.
 */
package com.sun.medialib.codec.jpeg;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.jupiter.api.Test;

/** Runs with the codec replacement of stubs/ on java.library.path. */
class JpegNativeTest {

    /** A smooth image: neighbouring pixels differ little, as JPEG likes. */
    static mediaLibImage image(int channels, int width, int height) {
        mediaLibImage img = new mediaLibImage(1, channels, width, height);
        byte[] data = (byte[]) img.getData();
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                for (int c = 0; c < channels; c++)
                    data[(y * width + x) * channels + c] = (byte) (10 + (x + y) * 2 + c * 30);
        return img;
    }

    static byte[] encode(mediaLibImage img, int quality) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Encoder e = new Encoder();
        e.setQuality(quality);
        e.encode(out, img);
        // The encoder is disposed once it has written, and only then are the bytes taken from the
        // output stream.
        e.dispose();
        return out.toByteArray();
    }

    static void assertClose(mediaLibImage expected, mediaLibImage actual, int tolerance) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        assertEquals(expected.getChannels(), actual.getChannels());
        byte[] a = (byte[]) expected.getData(), b = (byte[]) actual.getData();
        int n = expected.getWidth() * expected.getHeight() * expected.getChannels();
        // Samples are masked with 0xff so that bytes above 127 compare as unsigned values rather
        // than negative ones.
        for (int i = 0; i < n; i++)
            assertTrue(Math.abs((a[i] & 0xff) - (b[i] & 0xff)) <= tolerance,
                       "sample " + i + ": " + (a[i] & 0xff) + " vs " + (b[i] & 0xff));
    }

    @Test
    void greyAndRgbImagesComeBackClose() throws IOException {
        assertTrue(Util.isCodecLibAvailable(), Util.getErrorMessage());
        for (int channels : new int[] {1, 3}) {
            mediaLibImage img = image(channels, 37, 21);
            byte[] jpeg = encode(img, 95);
            Decoder d = new Decoder(new ByteArrayInputStream(jpeg));
            // getSize reads the header before any decode and answers with an image that carries
            // the dimensions.
            mediaLibImage size = d.getSize();
            assertEquals(37, size.getWidth());
            assertEquals(21, size.getHeight());
            mediaLibImage back = d.decode(null);
            assertClose(img, back, 8);
            // The decoder must report that it consumed exactly the bytes the encoder produced.
            assertEquals(jpeg.length, d.getLength());
            assertEquals(8, d.getDepth());
            assertEquals(0, d.getType());
            d.dispose();
        }
    }

    @Test
    void encoderSettingsShowInTheStream() throws IOException {
        mediaLibImage img = image(3, 40, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Encoder e = new Encoder();
        // The type and mode set on the encoder are read back from the stream's header by a fresh
        // Decoder.
        e.setType(2);
        e.setMode(1);
        e.encode(out, img);
        Decoder d = new Decoder(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(2, d.getType());
        assertClose(img, d.decode(null), 16);
        // For the same image, a lower quality must give a smaller stream.
        assertTrue(encode(img, 20).length < encode(img, 95).length);

        Encoder sequential = new Encoder();
        sequential.setMode(1);
        out.reset();
        sequential.encode(out, img);
        assertEquals(1, new Decoder(new ByteArrayInputStream(out.toByteArray())).getMode());
        // An encoder left at its defaults gives mode 0, so the mode 1 above comes only from
        // setMode.
        assertEquals(0, new Decoder(new ByteArrayInputStream(encode(img, 75))).getMode());
    }

    @Test
    void asksForAnotherFormat() throws IOException {
        Decoder d = new Decoder(new ByteArrayInputStream(encode(image(3, 16, 8), 90)));
        // Format 2 makes the decoder return a single-channel image with one byte per pixel, 16 * 8
        // = 128 bytes.
        d.setFormat(2);
        mediaLibImage grey = d.decode(null);
        assertEquals(1, grey.getChannels());
        assertEquals(16 * 8, ((byte[]) grey.getData()).length);
    }

    @Test
    void twoJpegsInOneStreamDecodeOneAfterTheOther() throws IOException {
        mediaLibImage first = image(1, 20, 10), second = image(3, 12, 30);
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(encode(first, 90));
        both.write(encode(second, 90));
        byte[] bytes = both.toByteArray();

        // Both decoders share one stream, so the first must stop at the end of its image and leave
        // the second's bytes unread. The final read of -1 shows that nothing is left over.
        InputStream in = new BufferedInputStream(new ByteArrayInputStream(bytes));
        assertClose(first, new Decoder(in).decode(null), 8);
        assertClose(second, new Decoder(in).decode(null), 8);
        assertEquals(-1, in.read());

        // The same sequence must also work on an ImageInputStream, not only on a plain
        // InputStream.
        MemoryCacheImageInputStream iis = new MemoryCacheImageInputStream(new ByteArrayInputStream(bytes));
        assertClose(first, new Decoder(iis).decode(null), 8);
        assertClose(second, new Decoder(iis).decode(null), 8);
    }

    @Test
    void versionsAreThoseOfLibjpeg() {
        assertFalse(Encoder.getVersion().isEmpty());
        assertFalse(Decoder.getVersion().isEmpty());
    }

    @Test
    void aStreamThatIsNotJpegGivesNoImage() throws IOException {
        byte[] junk = "this is not a JPEG stream at all".getBytes();
        // Junk input yields null from both decode and getSize rather than an exception.
        assertNull(new Decoder(new ByteArrayInputStream(junk)).decode(null));
        assertNull(new Decoder(new ByteArrayInputStream(junk)).getSize());
    }
}
