/*
 * Round-trips images through the native PNG Encoder and Decoder and checks that pixels and
 * ancillary chunks come back unchanged. The image helper builds a mediaLibImage of a given type,
 * channel count and format, then fills its byte or short array with a repeating pattern. roundTrip
 * encodes whatever image and settings the Encoder already holds, decodes with decode1 and compares
 * every sample exactly. It returns the Decoder so that a test can then query the chunks that were
 * read. The tests cover an RGB image with many chunks, a 2-bit palette image, bit and
 * multi-channel images with interlacing, version strings and junk input.
 */
package com.sun.medialib.codec.png;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Runs with the codec replacement of stubs/ on java.library.path. */
class PngNativeTest {

    private static mediaLibImage image(int type, int channels, int format, int width, int height) {
        mediaLibImage img = new mediaLibImage(type, channels, width, height);
        img.setFormat(format);
        Object data = img.getData();
        int n = java.lang.reflect.Array.getLength(data);
        for (int i = 0; i < n; i++) {
            if (data instanceof short[])
                ((short[]) data)[i] = (short) (i * 977);
            else
                ((byte[]) data)[i] = (byte) (i * 37 % (channels == 1 && format == 1 ? 4 : 256));
        }
        return img;
    }

    private static Decoder roundTrip(Encoder e, mediaLibImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        e.encode(out);
        Decoder d = new Decoder(new ByteArrayInputStream(out.toByteArray()));
        // getImage and the chunk getters are read only after decode1 has run.
        d.decode1();
        mediaLibImage back = d.getImage();
        assertEquals(img.getWidth(), back.getWidth());
        assertEquals(img.getHeight(), back.getHeight());
        assertEquals(img.getChannels(), back.getChannels());
        assertEquals(img.getType(), back.getType());
        Object a = img.getData(), b = back.getData();
        int n = java.lang.reflect.Array.getLength(a);
        for (int i = 0; i < n; i++)
            assertEquals(java.lang.reflect.Array.get(a, i), java.lang.reflect.Array.get(b, i), "sample " + i);
        return d;
    }

    @Test
    void rgbImageAndItsChunksComeBack() throws IOException {
        mediaLibImage img = image(1, 3, 3, 7, 5);
        Encoder e = new Encoder(img);
        e.setCompressionLevel(9);
        e.setTextualData("Title", "plain text");
        e.setTextualData("Comment", "squeezed text", true);
        // The Unicode entry carries a language tag and a translated keyword besides its text.
        e.setUnicodeTextualData("Author", "fr", "Auteur", "\u00e9crit", true);
        e.setImageGamma(45000);
        e.setPhysicalPixelDimensions(3780, 2835, 1);
        e.setPrimaryChromaticities(31270, 32900, 64000, 33000, 30000, 60000, 15000, 6000);
        e.setSignificantBits(new byte[] {5, 6, 5});
        e.setBackground(new int[] {1, 2, 3});
        // The profile bytes come from the JDK's built-in linear RGB profile, so the exact array
        // can be compared after the round trip.
        byte[] profile = java.awt.color.ICC_Profile.getInstance(
            java.awt.color.ColorSpace.CS_LINEAR_RGB).getData();
        e.setEmbeddedICCProfile("mine", profile);
        e.setSuggestedPalette("few", new byte[] {10, 20}, new byte[] {30, 40},
                              new byte[] {50, 60}, new byte[] {(byte) 255, 0}, new short[] {7, 8});
        GregorianCalendar when = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        when.clear();
        when.set(2024, Calendar.MARCH, 9, 13, 45, 30);
        e.setLastModificationTime(when);
        e.setUserData("prVt", new byte[] {9, 8, 7}, 0);

        Decoder d = roundTrip(e, img);
        PNGTextualData[] text = d.getTextualData();
        // The three text entries come back in the order they were set.
        assertEquals(3, text.length);
        assertEquals("Title", text[0].getKeyword());
        assertEquals("plain text", text[0].getText());
        assertEquals("Comment", text[1].getKeyword());
        assertEquals("squeezed text", text[1].getText());
        assertEquals("Author", text[2].getKeyword());
        assertEquals("Auteur", text[2].getTranslatedKeyword());
        assertEquals("fr", text[2].getLanguage());
        assertEquals("\u00e9crit", text[2].getText());
        assertEquals(45000, d.getImageGamma());
        // Physical dimensions and chromaticities are read back by the position of the value in
        // their setter's argument list. For chromaticities, index 2 is the third value given and
        // index 7 the last.
        assertEquals(3780, d.getPhysicalPixelDimensions(0));
        assertEquals(2835, d.getPhysicalPixelDimensions(1));
        assertEquals(1, d.getPhysicalPixelDimensions(2));
        assertEquals(64000, d.getPrimaryChromaticities(2));
        assertEquals(6000, d.getPrimaryChromaticities(7));
        assertArrayEquals(new byte[] {5, 6, 5}, d.getSignificantBits());
        assertArrayEquals(new int[] {1, 2, 3}, d.getBackground());
        assertEquals("mine", d.getEmbeddedICCProfileName());
        assertArrayEquals(profile, d.getEmbeddedICCProfile());
        PNGChunk[] splt = d.getSuggestedPalette();
        assertEquals(1, splt.length);
        // Parameter 0 is the palette name and 1 its depth. The setter's second array therefore
        // comes back as parameter 3, and its frequencies as parameter 6.
        assertEquals("few", d.getSuggestedPaletteParameter(splt[0], 0));
        assertArrayEquals(new byte[] {30, 40}, (byte[]) d.getSuggestedPaletteParameter(splt[0], 3));
        assertArrayEquals(new short[] {7, 8}, (short[]) d.getSuggestedPaletteParameter(splt[0], 6));
        // The two times are compared as milliseconds since the epoch.
        assertEquals(when.getTimeInMillis(), d.getLastModificationTime().getTimeInMillis());
        PNGChunk[] user = d.getUserData();
        assertEquals(1, user.length);
        assertEquals(0x70725674, user[0].getID());
        assertArrayEquals(new byte[] {9, 8, 7}, user[0].getData());
        // No sRGB chunk was set here, and the decoder reports -1 for it; the byte image gives bit
        // depth 8.
        assertEquals(-1, d.getStandardRGB());
        assertEquals(8, d.getBitDepth());
    }

    @Test
    void paletteImageWithTransparencyAndHistogramComesBack() throws IOException {
        mediaLibImage img = image(1, 1, 1, 9, 4);
        Encoder e = new Encoder(img);
        byte[] palette = {0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255};
        e.setPalette(palette);
        e.setTransparency(new int[] {255, 128});
        e.setHistogram(new short[] {1, 2, 3, 4});
        e.setStandardRGB(1);
        // Depth 2 is enough for the samples 0..3 that the image helper produces for this format.
        e.setBitDepth(2);
        e.setInterlaceMethod(1);
        Decoder d = roundTrip(e, img);
        assertArrayEquals(palette, d.getPalette());
        assertArrayEquals(new int[] {255, 128}, d.getTransparency());
        assertArrayEquals(new short[] {1, 2, 3, 4}, d.getHistogram());
        assertEquals(1, d.getStandardRGB());
        // Setting the sRGB value also makes the decoder report a gamma, though none was set on
        // this encoder.
        assertEquals(45455, d.getImageGamma());
        assertEquals(2, d.getBitDepth());
        assertEquals(1, d.getInterlaceMethod());
    }

    @Test
    void bitAndSixteenBitImagesComeBack() throws IOException {
        // Two separately built but equal images serve as input and expected result. At 16 pixels a
        // row, each row fills two bytes exactly.
        roundTrip(new Encoder(image(0, 1, 2, 16, 3)), image(0, 1, 2, 16, 3));
        // 21 pixels a row: the last byte holds 5 pixels and 3 unused bits, which come back 0
        mediaLibImage bits = image(0, 1, 2, 21, 90);
        for (int y = 0; y < 90; y++)
            ((byte[]) bits.getData())[y * 3 + 2] &= (byte) 0xf8;
        Encoder b = new Encoder(bits);
        b.setInterlaceMethod(1);
        roundTrip(b, bits);
        mediaLibImage wide = image(6, 4, 10, 5, 6);
        Encoder e = new Encoder(wide);
        e.setInterlaceMethod(1);
        // The four-channel image also goes through the round trip with interlacing.
        roundTrip(e, wide);
    }

    @Test
    void versionsAreThoseOfLibpng() {
        assertFalse(Encoder.getVersion().isEmpty());
        assertFalse(Decoder.getVersion().isEmpty());
    }

    @Test
    void aStreamThatIsNotPngGivesNoImage() throws IOException {
        byte[] junk = "not a PNG stream".getBytes();
        Decoder d = new Decoder(new ByteArrayInputStream(junk));
        assertNull(d.getImage());
        // decode1 throws PNGException on junk input.
        assertThrows(PNGException.class, d::decode1);
        Decoder e = new Decoder();
        e.Init(new ByteArrayInputStream(junk));
        // On the same junk, decode after Init does not throw; it leaves getImage null instead.
        e.decode();
        assertNull(e.getImage());
    }
}
