package com.sun.medialib.mlib;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * This is a <I>Canvas</I> for displaying a mediaLibImage.
 */
public class mediaLibImageCanvas extends Canvas {

  mediaLibImage myImg;
  mediaLibImageColormap myColormap;
  int myWidth, myHeight;
  Object myData;

  public mediaLibImageCanvas(mediaLibImage img) {
    myImg = img;
    myWidth = img.getWidth();
    myHeight = img.getHeight();
    // Keeps the image's backing array itself, so paint shows the pixels as they are at paint time,
    // not as they were when the canvas was built.
    myData = img.getData();
    setSize(myWidth, myHeight);
  }

  public mediaLibImageCanvas(mediaLibImage img,
                             mediaLibImageColormap colormap) {
    myImg = img;
    myColormap = colormap;
    myWidth = img.getWidth();
    myHeight = img.getHeight();
    myData = img.getData();
    setSize(myWidth, myHeight);
  }

  public void updateImage(mediaLibImage img) {
    setImage(img);
  }
	
  public void updateColormap(mediaLibImageColormap colormap) {
    myColormap = colormap;
    repaint();
  }

  public void setImage(mediaLibImage img) {
    myImg = img;
    myWidth = img.getWidth();
    myHeight = img.getHeight();
    myData = img.getData();
    setSize(myWidth, myHeight);
    repaint();
  }

  public void setColormap(mediaLibImageColormap colormap) {
    myColormap = colormap;
    repaint();
  }

  public void update(Graphics g) {
    // Overridden to skip the default clear-to-background step, which would cause flicker on every
    // repaint.
    paint(g);
  }

  public void paint(Graphics g) {
    java.awt.Image bimg = null;
    int format = myImg.getFormat();
    int channels = myImg.getChannels();
    int type = myImg.getType();
		
    // The branches are tried in order: 1-channel byte images, then 3-channel, then every other
    // byte channel count, then 1-channel int.
    if ((type == Constants.MLIB_BIT || type == Constants.MLIB_BYTE) &&
        channels == 1) {
      // One channel binary and byte image
      if (format == 2) {
        // grayscale
        DirectColorModel cm = new DirectColorModel(8, 0xff, 0xff, 0xff);
        int bank = myImg.getOffset();
        int spacing = myImg.getStride();
        // The offset and stride are passed straight through, so the image's padding is skipped
        // without copying.
        bimg = createImage(new MemoryImageSource(myWidth, myHeight,
                                                 cm, (byte[])myData,
                                                 bank, spacing));
      }
      else {
        IndexColorModel cm;
        byte[] data = null;
        int bank = myImg.getOffset();
        int spacing = myImg.getStride();
        // Byte and bit images need myColormap to be set, because this branch reads it without a
        // null check.
        if (type == Constants.MLIB_BIT) {
          cm = new IndexColorModel(1, myColormap.getLength(),
                                   myColormap.getByteRedMap(),
                                   myColormap.getByteGreenMap(),
                                   myColormap.getByteBlueMap());
        }
        else {
          cm = new IndexColorModel(16, myColormap.getLength(),
                                   myColormap.getByteRedMap(),
                                   myColormap.getByteGreenMap(),
                                   myColormap.getByteBlueMap());
        }
        bimg = createImage(new MemoryImageSource(myWidth, myHeight,
                                                 cm, (byte[])myData,
                                                 bank, spacing));
      }
    }
    else if ((type == Constants.MLIB_BIT || type == Constants.MLIB_BYTE) &&
             channels == 3) {
      // 3 channel image
      int pixels[] = new int[myWidth * myHeight];
      if (format == 3) {
        rgbImage2PackedARGB(myImg, pixels);
      }
      else if (format == 4) {
        bgrImage2PackedARGB(myImg, pixels);
      }

      bimg = createImage(new MemoryImageSource(myWidth, myHeight, pixels, 0,
                                               myWidth));
    }
    else if (type == Constants.MLIB_BIT || type == Constants.MLIB_BYTE) {
      // other channel counts are treated as 4 channel images with alpha
      int pixels[] = new int[myWidth * myHeight];
      if (format == 5) {
        argbImage2PackedARGB(myImg, pixels);
      }
      else if (format == 6) {
        abgrImage2PackedARGB(myImg, pixels);
      }

      bimg = createImage(new MemoryImageSource(myWidth, myHeight, pixels, 0,
                                               myWidth));
    }
    else if (type == Constants.MLIB_INT && channels == 1) {
      if (format == 7) {
        // packed ARGB
        bimg = createImage(new MemoryImageSource(myWidth, myHeight,
                                                 (int[])myData, 0, myWidth));
      }
      else if (format == 8) {
        // packed ABGR
        int pixels[] = new int[myWidth * myHeight];
        packedabgrImage2PackedARGB(myImg, pixels);
        bimg = createImage(new MemoryImageSource(myWidth, myHeight, pixels, 0,
                                                 myWidth));
      }
    }

    // Drawing a null bimg draws nothing, which is what happens for unmatched type and format
    // pairs.
    g.drawImage(bimg, 0, 0, this);
    System.gc();
  }

  public Dimension setMinimumSize() {
    return (new Dimension(myWidth, myHeight));
  }

  public Dimension setPreferredSize() {
    return (new Dimension(myWidth, myHeight));
  }

  private void rgbImage2PackedARGB(mediaLibImage img, int pixels[]) {
    byte data[] = img.getByteData();
    int width = img.getWidth();
    int height = img.getHeight();
    int spacing = img.getStride();
    int bank = img.getOffset();
    int index = 0;
    for (int j = 0; j < height; j++) {
      // Each row starts at the offset plus j times the stride, so any bytes past 3*width in a row
      // are never read.
      index = bank + j * spacing;
      int k = 0;
      while (k < width) {
        // Alpha is forced to opaque. For example the bytes 10, 20, 30 become 0xFF0A141E.
        int pixel = (255 << 24) |
          ((data[index] & 0xff) << 16) |
          ((data[index + 1] & 0xff) << 8) |
          (data[index + 2] & 0xff);
	pixels[j * width + k] = pixel;
	k++;
	index += 3;
      }
    }
  }

  private void bgrImage2PackedARGB(mediaLibImage img, int pixels[]) {
    byte data[] = img.getByteData();
    int width = img.getWidth();
    int height = img.getHeight();
    int spacing = img.getStride();
    int bank = img.getOffset();
    int index = 0;
    for (int j = 0; j < height; j++) {
      index = bank + j * spacing;
      int k = 0;
      while (k < width) {
	// The bytes come in B, G, R order and are reordered to R, G, B.
	int b = (data[index] & 0xff),
	  g = (data[index + 1] & 0xff),
	  r = (data[index + 2] & 0xff);
	int pixel = (255 << 24) | (r << 16) | (g << 8) | b;
	pixels[j * width + k] = pixel;
	k++;
	index += 3;
      }
    }
  }

  private void argbImage2PackedARGB(mediaLibImage img, int pixels[]) {
    byte data[] = img.getByteData();
    int width = img.getWidth();
    int height = img.getHeight();
    int spacing = img.getStride();
    int bank = img.getOffset();
    int index = 0;
    for (int j = 0; j < height; j++) {
      index = bank + j * spacing;
      int k = 0;
      while (k < width) {
	// The first byte becomes alpha; the bytes 255, 1, 2, 3 become 0xFF010203.
	int pixel = ((data[index] & 0xff) << 24) |
          ((data[index + 1] & 0xff) << 16) |
          ((data[index + 2] & 0xff) << 8) |
          (data[index + 3] & 0xff);
	pixels[j * width + k] = pixel;
	k++;
	index += 4;
      }
    }
  }

  private void abgrImage2PackedARGB(mediaLibImage img, int pixels[]) {
    byte data[] = img.getByteData();
    int width = img.getWidth();
    int height = img.getHeight();
    int spacing = img.getStride();
    int bank = img.getOffset();
    int index = 0;
    for (int j = 0; j < height; j++) {
      index = bank + j * spacing;
      int k = 0;
      while (k < width) {
	// Byte order is A, B, G, R; red and blue are swapped while alpha stays in the top byte.
	int a = (data[index] & 0xff),
	  b = (data[index + 1] & 0xff),
	  g = (data[index + 2] & 0xff),
	  r = (data[index + 3] & 0xff);
	int pixel = (a << 24) | (r << 16) | (g << 8) | b;
	pixels[j * width + k] = pixel;
	k++;
	index += 4;
      }
    }
  }

  private void packedabgrImage2PackedARGB(mediaLibImage img, int pixels[]) {
    // Reads the data as bytes with the stride and offset counted in bytes, four bytes per pixel.
    byte data[] = (byte[])img.getData();
    int width = img.getWidth();
    int height = img.getHeight();
    int spacing = img.getStride();
    int bank = img.getOffset();
    int index = 0;
    for (int j = 0; j < height; j++) {
      index = bank + j * spacing;
      int k = 0;
      while (k < width) {
	int a = (data[index] & 0xff),
	  b = (data[index + 1] & 0xff),
	  g = (data[index + 2] & 0xff),
	  r = (data[index + 3] & 0xff);
	int pixel = (a << 24) | (r << 16) | (g << 8) | b;
	pixels[j * width + k] = pixel;
	k++;
	index += 4;
      }
    }
  }
}
