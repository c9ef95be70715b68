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
        assertEquals(0x000000, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0xc8c8c8, out.getRGB(1, 0) & 0xffffff);

        canvas.setImage(image(3, MLIB_FORMAT_RGB, 10, 20, 30, 250, 128, 1));
        out = paint(canvas);
        assertEquals(0x0a141e, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0xfa8001, out.getRGB(1, 0) & 0xffffff);

        canvas.updateImage(image(3, MLIB_FORMAT_BGR, 10, 20, 30, 250, 128, 1));
        assertEquals(0x1e140a, paint(canvas).getRGB(0, 0) & 0xffffff);

        byte[] r = {(byte) 255, 0, 0}, g = {0, (byte) 255, 0}, b = {0, 0, (byte) 255};
        mediaLibImage indexed = image(1, MLIB_FORMAT_INDEXED, 2, 1);
        canvas = new mediaLibImageCanvas(indexed, new mediaLibImageColormap(3, r, g, b));
        out = paint(canvas);
        assertEquals(0x0000ff, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0x00ff00, out.getRGB(1, 0) & 0xffffff);

        canvas.setColormap(new mediaLibImageColormap(3, b, g, r));
        assertEquals(0xff0000, paint(canvas).getRGB(0, 0) & 0xffffff);
        canvas.updateColormap(new mediaLibImageColormap(3, g, g, g));
        assertEquals(0x000000, paint(canvas).getRGB(0, 0) & 0xffffff);
        assertEquals(0xffffff, paint(canvas).getRGB(1, 0) & 0xffffff);
    }
}
