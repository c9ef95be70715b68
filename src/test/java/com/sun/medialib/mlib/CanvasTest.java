/*
 * Paints mediaLibImageCanvas into an offscreen TYPE_INT_RGB image in headless mode and checks the
 * colour of each pixel. paint draws the canvas at its own size, and image builds a two-pixel byte
 * image in a given format. The tests cover grey, RGB, BGR, indexed with a colormap, packed ABGR
 * and one-bit images. They also cover replacing the image or the colormap on an existing canvas.
 */
package com.sun.medialib.mlib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** Paints the canvas into an offscreen image, in headless mode. */
class CanvasTest implements Constants {

    private static BufferedImage paint(mediaLibImageCanvas canvas) {
        BufferedImage out = new BufferedImage(canvas.getWidth(), canvas.getHeight(),
                                              BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        // The buffer is sized from the canvas, so each image pixel is read back at its own x and
        // y.
        canvas.paint(g);
        g.dispose();
        return out;
    }

    private static mediaLibImage image(int channels, int format, int... samples) {
        mediaLibImage img = new mediaLibImage(MLIB_BYTE, channels, 2, 1);
        img.setFormat(format);
        byte[] data = img.getByteData();
        for (int i = 0; i < samples.length; i++)
            data[i] = (byte) samples[i];
        return img;
    }

    @Test
    void paintsGreyRgbAndIndexedImagesWithTheirColours() {
        assertTrue(java.awt.GraphicsEnvironment.isHeadless());
        mediaLibImageCanvas canvas = new mediaLibImageCanvas(image(1, MLIB_FORMAT_GRAYSCALE, 0, 200));
        BufferedImage out = paint(canvas);
        // Alpha is masked off, and grey 200 is 0xc8 in each of red, green and blue.
        assertEquals(0x000000, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0xc8c8c8, out.getRGB(1, 0) & 0xffffff);

        canvas.setImage(image(3, MLIB_FORMAT_RGB, 10, 20, 30, 250, 128, 1));
        out = paint(canvas);
        // Samples 10, 20 and 30 map to red 0x0a, green 0x14 and blue 0x1e.
        assertEquals(0x0a141e, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0xfa8001, out.getRGB(1, 0) & 0xffffff);

        canvas.updateImage(image(3, MLIB_FORMAT_BGR, 10, 20, 30, 250, 128, 1));
        // The same bytes in BGR order give the colour with red and blue swapped.
        assertEquals(0x1e140a, paint(canvas).getRGB(0, 0) & 0xffffff);

        byte[] r = {(byte) 255, 0, 0}, g = {0, (byte) 255, 0}, b = {0, 0, (byte) 255};
        mediaLibImage indexed = image(1, MLIB_FORMAT_INDEXED, 2, 1);
        canvas = new mediaLibImageCanvas(indexed, new mediaLibImageColormap(3, r, g, b));
        out = paint(canvas);
        // Index 2 picks the third entry of each table, 0, 0 and 255, which is blue; index 1 gives
        // green.
        assertEquals(0x0000ff, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0x00ff00, out.getRGB(1, 0) & 0xffffff);

        canvas.setColormap(new mediaLibImageColormap(3, b, g, r));
        // Swapping the red and blue tables turns index 2 red.
        assertEquals(0xff0000, paint(canvas).getRGB(0, 0) & 0xffffff);
        canvas.updateColormap(new mediaLibImageColormap(3, g, g, g));
        // With g in all three tables, index 2 reads 0 everywhere and index 1 reads 255, so the
        // pixels are black then white.
        assertEquals(0x000000, paint(canvas).getRGB(0, 0) & 0xffffff);
        assertEquals(0xffffff, paint(canvas).getRGB(1, 0) & 0xffffff);
    }

    @Test
    void paintsPackedAbgrAndBitImagesWithTheirColours() {
        mediaLibImage abgr = new mediaLibImage(MLIB_INT, 1, 2, 1);
        abgr.setFormat(MLIB_FORMAT_PACKED_ABGR);
        ((int[]) abgr.getData())[0] = 0xff102030;
        ((int[]) abgr.getData())[1] = 0xff00ff01;
        BufferedImage out = paint(new mediaLibImageCanvas(abgr));
        // The lowest byte of the packed int is shown as red, so 0xff102030 paints 0x302010.
        assertEquals(0x302010, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0x01ff00, out.getRGB(1, 0) & 0xffffff);

        // 10 pixels a row, packed in 2 bytes, the first pixel in the high bit
        mediaLibImage bits = new mediaLibImage(MLIB_BIT, 1, 10, 2);
        bits.setFormat(MLIB_FORMAT_INDEXED);
        byte[] data = bits.getByteData();
        data[0] = (byte) 0xa0;
        data[1] = (byte) 0xc0;
        // In row 0, 0xa0 is 10100000 for pixels 0 to 7, and the two high bits of 0xc0 are pixels 8
        // and 9. In row 1 only pixel 9 is set, the second high bit of 0x40. The remaining bits of
        // each second byte lie past the row.
        data[3] = (byte) 0x40;
        byte[] r = {(byte) 255, 0}, g = {0, (byte) 255}, b = {0, 0};
        // In this colormap, index 0 is red and index 1 is green.
        out = paint(new mediaLibImageCanvas(bits, new mediaLibImageColormap(2, r, g, b)));
        String[] rows = {"1010000011", "0000000001"};
        for (int y = 0; y < 2; y++)
            for (int x = 0; x < 10; x++)
                assertEquals(rows[y].charAt(x) == '1' ? 0x00ff00 : 0xff0000,
                             out.getRGB(x, y) & 0xffffff, "pixel " + x + "," + y);
    }
}
