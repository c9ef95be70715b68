/*
 * An AWT canvas that draws a mediaLibImage by turning its raw data into an AWT image on every
 * paint. The constructors and setImage cache the image's width, height and data array, and size
 * the canvas to match. setImage and the colormap setters then call repaint. paint picks a
 * conversion from the image type, channel count and format: grayscale bytes are shown directly,
 * and indexed bytes or bits go through an IndexColorModel built from the colormap. Three- or
 * four-channel bytes and packed ints are repacked into ARGB ints.
 */
package com.sun.medialib.mlib;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

public class mediaLibImageCanvas extends Canvas 
{
  // Instance variables
  mediaLibImage    myImg;
  mediaLibImageColormap  myColormap;
  int          myWidth;
  int          myHeight;
  Object       myData;


  /**
   *   The mediaLibImageCanvas constructor.
   * 
   */
  public mediaLibImageCanvas(mediaLibImage img)
  {
    // No colormap is set here, so a one-channel image whose format is not MLIB_FORMAT_GRAYSCALE
    // needs a colormap from setColormap or updateColormap before it is painted.
    this.myImg   = img;
    myWidth  = myImg.getWidth();
    myHeight = myImg.getHeight();
    myData   = myImg.getData();

    //  Set the size of the canvas
    //
    setSize(myWidth, myHeight);
  }	  

  /**
   *   The mediaLibImageCanvas constructor.
   * 
   */
  public mediaLibImageCanvas(mediaLibImage img, 
                             mediaLibImageColormap colormap)
  {
    this.myImg = img;
		this.myColormap = colormap;
    myWidth    = myImg.getWidth();
    myHeight   = myImg.getHeight();
    myData     = myImg.getData();

    //  Set the size of the canvas
    //
    setSize(myWidth, myHeight);
  }	  

  /**
   *  Update the image.
   * 
   */
  public void updateImage(mediaLibImage img)
  {
    // Same as setImage, which also resizes the canvas and repaints.
    setImage(img);
  }


  /**
   *  Update the Colormap.
   * 
   */
  public void updateColormap(mediaLibImageColormap colormap)
  {
    // Does the same as setColormap.
    this.myColormap = colormap;
    repaint();
  }


  /**
   *   Set the image and repaint canvas.
   *
   * 
   */
  public void setImage(mediaLibImage img)
  {
    this.myImg   = img;
    myWidth  = myImg.getWidth();
    myHeight = myImg.getHeight();
    myData   = myImg.getData();
    setSize( myWidth, myHeight);
    repaint();
  }	  


  /**
   *   Set the Colormap and repaint canvas.
   *
   * 
   */
  public void setColormap(mediaLibImageColormap colormap) 
  {
		this.myColormap = colormap;
		repaint();
	}


  /**
   *   update the canvas.
   *
   * 
   */
  public void update(Graphics graphics)
  {
      // Calls paint directly instead of the default clear-then-paint, so the background is not
      // cleared first.
      paint(graphics);
  } 
   

  /**
   *   repaint the canvas.
   *
   * 
   */
  public void paint(Graphics graphics)
  {
    // Stays null for any type, channel and format combination not handled below.
    Image imageAwt = null;
    int    format      = myImg.getFormat();
    int    channels    = myImg.getChannels();
    int    type        = myImg.getType();
   
    if (type == Constants.MLIB_BYTE || type == Constants.MLIB_BIT)
    {
      if (channels==1)
      {
        if (format == Constants.MLIB_FORMAT_GRAYSCALE)
        {
          // An 8-bit model whose red, green and blue masks all take the whole byte, so each byte
          // value shows as an equal gray.
          ColorModel cm  = new DirectColorModel(8, 255, 255, 255);       
          int   loff     = myImg.getOffset();
          int   lstride  = myImg.getStride();
           
          // Reads the image's own bytes from its offset with its stride, so row padding is skipped
          // without copying.
          MemoryImageSource  srcAwt
             = new MemoryImageSource(myWidth, myHeight, cm,  
                                              (byte[]) myData,  loff, lstride);
          imageAwt = createImage(srcAwt);
        }
        else
        {
          int              loff     = myImg.getOffset();
          int              lstride  = myImg.getStride();
        
          // Palette of getLength entries from the colormap's byte maps; 1 bit per pixel for
          // MLIB_BIT, 16 otherwise.
          IndexColorModel  cm;
          if (type == Constants.MLIB_BIT) 
            cm = new IndexColorModel(1,  myColormap.getLength(), 
                                     myColormap.getByteRedMap(), 
                                     myColormap.getByteGreenMap(), 
                                     myColormap.getByteBlueMap());
          else
            cm = new IndexColorModel(16,  myColormap.getLength(), 
                                      myColormap.getByteRedMap(), 
                                     myColormap.getByteGreenMap(), 
                                     myColormap.getByteBlueMap());

          byte[] pixels = (byte[]) myData;
          if (type == Constants.MLIB_BIT)
          {
            // MLIB_BIT rows hold eight pixels a byte, the first in the high bit; the source reads
            // one index a byte, so the rows are unpacked.
            pixels = new byte[myWidth * myHeight];
            // Example: with lstride 2, pixel x=10 of row 1 comes from byte loff+2+1, bit 7-2=5.
            for (int y = 0; y < myHeight; y++)
              for (int x = 0; x < myWidth; x++)
                pixels[y * myWidth + x]
                  = (byte) ((((byte[]) myData)[loff + y * lstride + x / 8] >> (7 - x % 8)) & 1);
            // The unpacked array starts at index 0 with no padding, so offset and stride are reset
            // to match.
            loff = 0;
            lstride = myWidth;
          }

          MemoryImageSource  srcAwt
              = new MemoryImageSource(myWidth, myHeight, cm,  
                                      pixels,  loff, lstride);
        
          imageAwt = createImage(srcAwt);
        }
      }
      else if (channels==3)
      {
        // One ARGB int per pixel, row after row with no padding, hence offset 0 and stride myWidth
        // in the source below.
        int   values[] = new int[myWidth * myHeight];
        if (format == Constants.MLIB_FORMAT_RGB)
          rgbImage2PackedARGB(myImg, values);
        else if (format == Constants.MLIB_FORMAT_BGR)
          bgrImage2PackedARGB(myImg, values);

        MemoryImageSource   srcAwt
               = new MemoryImageSource(myWidth, myHeight, values, 0, myWidth);
        imageAwt = createImage(srcAwt);
      }
      else
      {
        // Any other channel count goes here; the ARGB and ABGR converters each read four bytes per
        // pixel.
        int   values[] = new int[myWidth * myHeight];
        if (format == Constants.MLIB_FORMAT_ARGB)
          argbImage2PackedARGB(myImg, values);
        else if (format == Constants.MLIB_FORMAT_ABGR)
          abgrImage2PackedARGB(myImg, values);

        MemoryImageSource   srcAwt
               = new MemoryImageSource(myWidth, myHeight, values, 0, myWidth);
        imageAwt = createImage(srcAwt);
      }
    }
    else if ((type == Constants.MLIB_INT) && (channels==1))
    {
        // Only single-channel int images reach this branch.
        if (format == Constants.MLIB_FORMAT_PACKED_ARGB)
        {
            // data already holds packed ARGB pixels
            int values[] = (int[]) myData;
            MemoryImageSource srcAwt
              = new MemoryImageSource(myWidth, myHeight, values, 0, myWidth);
            imageAwt = createImage(srcAwt);
        }
        else if (format == Constants.MLIB_FORMAT_PACKED_ABGR)
        {
            int   values[] = new int[myWidth * myHeight];
            packedabgrImage2PackedARGB(myImg, values);

            MemoryImageSource   srcAwt
               = new MemoryImageSource(myWidth, myHeight, values, 0, myWidth);
            imageAwt = createImage(srcAwt);
        }
    }
    // The canvas is passed as the image observer, so later image data arriving for the created
    // image can trigger further repaints.
    graphics.drawImage(imageAwt, 0, 0, this);
    // Requests a collection of the image and arrays allocated by this paint; the JVM is free to
    // ignore it.
    System.gc();
  }
    


  /**
   *  Returns the minimum size of the mediaLibImageCanvas.
   *
   * 
   */
  public Dimension setMinimumSize()
  {
    // Builds a new Dimension from the cached width and height on each call.
    return (new Dimension (myWidth, myHeight));
  }


  /**
   *  Returns the preferred size of the mediaLibImageCanvas.
   *
   * 
   */
  public Dimension setPreferredSize()
  {
    return (new Dimension (myWidth, myHeight));
  }


    /**
     * Reads three bytes per pixel from offset+y*stride and writes opaque pixels into pixels in row
     * order; pixels must hold width*height ints. Bytes 0x10, 0x20, 0x30 give 0xFF102030.
     */
    private void rgbImage2PackedARGB(mediaLibImage img, int[] pixels)
    {
      byte[] dataRGB = img.getByteData();
      int w            = img.getWidth();
      int h            = img.getHeight();
      int stride       = img.getStride();
      int   offset     = img.getOffset();
      int y, x;
      int off = 0;
      int val, dataOff;
      for (y=0; y<h; y++)
      {
          dataOff = offset+y*stride;
          for(x=0; x<w; x++)
          {
              val = 255 << 24;                // constant: alpha
              // Masking with 0xff stops bytes above 127 from sign-extending into the higher bytes.
              val += (dataRGB[dataOff]&0xff) << 16;  // r
              val += (dataRGB[dataOff+1]&0xff) << 8;  // g
              val += (dataRGB[dataOff + 2]&0xff);     // b
              pixels[off++] = val;
              dataOff = dataOff+3;
          }
     }
 }




    /**
     * Same walk as rgbImage2PackedARGB, but the source order is blue, green, red, so byte 2
     * becomes red and byte 0 becomes blue.
     */
    private void bgrImage2PackedARGB(mediaLibImage img, int[] pixels)
    {
      byte[] dataBGR = img.getByteData();
      int w           = img.getWidth();
      int h           = img.getHeight();
      int stride      = img.getStride();
      int offset      = img.getOffset();
      int y, x;
      int off = 0;
      int val, dataOff;
      for(y=0; y<h; y++)
      {
          dataOff = offset + y*stride;
          for(x=0; x<w; x++)
          {
              // 255<<24 is negative as an int, but adding the channels still sets exactly their
              // bits because each fills its own byte.
              val = 255 << 24;
              val += (dataBGR[dataOff+2]&0xff) << 16;  // red
              val += (dataBGR[dataOff+1]&0xff) << 8;
              val += (dataBGR[dataOff]&0xff);     // blue
              pixels[off++] = val;
              dataOff = dataOff+3;
          }
     }
  }


    /**
     * Four bytes per pixel, already in alpha, red, green, blue order, each shifted into its own
     * byte; alpha comes from the data rather than being forced opaque.
     */
    private void argbImage2PackedARGB(mediaLibImage img, int[] pixels)
    {
        byte[] dataByte = img.getByteData();
        int   w          = img.getWidth();
        int   h          = img.getHeight();
        int   stride     = img.getStride();
        int   offset     = img.getOffset();
        int   y, x;
        int   off = 0;
        int   val, dataOff;
        
        for(y=0; y<h; y++)
        {
            dataOff = offset + y*stride;
            for(x=0; x<w; x++)
            {
                val = (dataByte[dataOff]&0xff) << 24;    // alpha
                val += (dataByte[dataOff+1]&0xff) << 16;  // red
                val += (dataByte[dataOff+2]&0xff) << 8;   // green
                val += (dataByte[dataOff+3]&0xff);        // blue
                
                pixels[off++] = val;
                dataOff = dataOff+4;
            }
        }
    }


  /**
   * Byte 0 stays alpha while bytes 3, 2 and 1 become red, green and blue; bytes 0x80, 0x01, 0x02,
   * 0x03 give 0x80030201.
   */
  private void abgrImage2PackedARGB(mediaLibImage img, int[] pixels)
  {
      byte[] dataByte = img.getByteData();
      int   w            = img.getWidth();
      int   h            = img.getHeight();
      int   stride       = img.getStride();
      int   offset       = img.getOffset();
      int   y, x;
      int   off = 0;
      int   val, dataOff;
      for(y=0; y<h; y++)
      {
          dataOff = offset + y*stride;
          for(x=0; x<w; x++)
          {
              val = (dataByte[dataOff]&0xff) << 24; // alpha
              val += (dataByte[dataOff+3]&0xff) << 16;  // red
              val += (dataByte[dataOff+2]&0xff) << 8;  // green
              val += (dataByte[dataOff+1]&0xff);        // blue
              pixels[off++] = val;
              dataOff = dataOff+4;
          }
	}
  }



    private void packedabgrImage2PackedARGB(mediaLibImage img, int[] pixels)
    {
      // Each int holds one pixel, alpha in the high byte, then blue, green and red; offset and
      // stride count ints.
      int[] dataInt = (int[]) img.getData();
      int w            = img.getWidth();
      int h            = img.getHeight();
      int stride       = img.getStride();
      int   offset     = img.getOffset();
      int   y, x;
      int   off = 0;
      int   val, dataOff;
      
      for(y=0; y<h; y++)
      {
          dataOff = offset + y*stride;
          for(x=0; x<w; x++)
          {
              // Example: 0x11223344 becomes 0x11443322. The 0xff mask after >>16 drops the sign
              // bits that the shift copies when the alpha high bit is set.
              val = dataInt[dataOff++];
              // alpha and green stay, red and blue change places
              pixels[off++] = (val & 0xff00ff00) | ((val >> 16) & 0xff) | ((val & 0xff) << 16);
          }
	}
    }

} // end of class
