package com.sun.medialib.codec.jpeg;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;

/* JPEG Decoder class */
public final class Decoder implements Constants
{   
    static
    {
        Util.isCodecLibAvailable();
    }

    /* PUBLIC INTERFACE */

    /**
     * Constructor for Decoder 
     */
    public Decoder(InputStream in) throws IOException {
        if (in instanceof ImageInputStream) {
            iistream = ((ImageInputStream)in); 
            iioffset = iistream.getStreamPosition();
        } else {
            istream = in;
            istream.mark(1048576);
        }

	decoder = njpeg_decode_init(in);
    }

    public Decoder(ImageInputStream in) throws IOException {
	iistream = in;
        iioffset = iistream.getStreamPosition();
        decoder = njpeg_decode_init(in);
    }

    /**
     * Decodes the contents of the stream into the provided mediaLibImage.
     * @param image The target mediaLibImage. If null, a new one
     *              is allocated.
     * @return The input mediaLibImage on success, null otherwise
     */
    public mediaLibImage decode(mediaLibImage image) throws IOException {
        int[] attrib = new int[9];
        int width, height;

        njpeg_decode(decoder, attrib);

        if (attrib[1] == -1)
            return null;

        // Set stream cursor to the end of JPEG data
        if (iistream != null) {
            iistream.seek(iioffset + (long)getLength());
        } else if (istream.markSupported()) {
            istream.reset();
            // skip may move fewer bytes than asked, so it is repeated until the end or EOF
            for (long left = getLength(), n; left > 0; left -= n)
                if ((n = istream.skip(left)) <= 0) break;
        }

        width = attrib[3];
        height = attrib[4];

        if (attrib[8] == 0) { //baseline
            if (attrib[7] == 2)
                width = (attrib[3] + 7) & (~7);
            else
                width = (attrib[3] + 15) & (~15);
        }
        long elementCount = (long)width * height * attrib[1];
        if (width < 0 || height < 0 || elementCount > Integer.MAX_VALUE)
            return null;
        int numberOfElements = (int)elementCount;

        Object imageData;
        if (attrib[0] == 1) {         // 8-bit data
            imageData = new byte[ numberOfElements ];
        } else if (attrib[0] == 2) {  // 16-bit data
            imageData = new short[ numberOfElements/2 ];
            height/=2;
        } else
            return null;

        if (image == null) {
            image = new mediaLibImage(
                attrib[0],  // data type
                attrib[1],  // # of channels
                attrib[2],  // format
                attrib[3],  // width
                height,  // height
                0,          // offset
                attrib[7],  // new format
                imageData   // image data array
                );
        }

        nSetData(image, numberOfElements, decoder);

        if (attrib[7] != -1)
            image.setFormat(attrib[7]);

        return image;
    }

    /**
     * Gets the JPEG image size and format
     * @return A mediaLibImage object which contains information about the image
     */
    public mediaLibImage getSize() {
        int[] size = new int[9];

        nGetSize(decoder, size);

        if (size[1] == -1)
            return null;

        int height = size[4];
        if (size[0] == 2) {  // 16-bit data
            height>>=1;
        }

        return new mediaLibImage(
            size[0],    // data type
            size[1],    // # of channels
            size[2],    // format
            size[3],    // width
            height,     // height
            0,          // offset
            size[7],    // new format
            null        // image data array
            );
    }

    /**
     * Gets the embedded icc profile
     * @return the embedded ICC profile
     */
    public byte[] getEmbeddedICCProfile() {

	return nGetEmbeddedICCProfile(decoder);
    }

    /**
     * Specify the desired image format.
     * @param format The new format ID.
     */
    public void setFormat(int format) {

	nSetFormat(decoder, format);
    }

    /**
     * Specify the desired upsampling filter format.
     * @param filter The new filter ID.
     */
    public void setFilter(int filter) {

	nSetFilter(decoder, filter);
    }

    /**
     * Get the bit depth
     * @return The JPEG image bit depth.
     */
    public int getDepth() {
        return nGetDepth(decoder);
    }

    /**
     * Get the image type
     * @return The JPEG image type.
     */
    public int getType() {
        return nGetType(decoder);
    }

    /**
     * Get Interleave mode
     * @return The JPEG image interleave mode.
     */
    public int getMode() {
        return nGetMode(decoder);
    }

    /**
     * Get lossless bit rate
     * @return The JPEG lossless bit rate.
     */
    public int getRate() {
        return nGetRate(decoder);
    }

    /**
     * Get Stop byte position
     * @return The Stop byte position.
     */
    public int getLength() {
        return nGetLength(decoder);
    }

    protected void finalize() throws Throwable {
        if (decoder != 0) {
            njpeg_decode_free(decoder);
            decoder = 0;
        }
    }

    public void dispose() {
        if (decoder != 0) {
            njpeg_decode_free(decoder);
            decoder = 0;
        }
    }

    /* Private mediaLib functions */

    private native long njpeg_decode_init(Object in);
    private native void njpeg_decode(long dec, int[] sizes);
    private native void nSetData(  Object mimage, int size, long dec);
    private native void nSetFormat(long dec, int format);
    private native void nSetFilter(long dec, int format);
    private native void nGetSize(  long dec, int[] sizes);
    private native byte[] nGetEmbeddedICCProfile(long dec);
    private native int  nGetDepth( long dec);
    private native int  nGetType(  long dec);
    private native int  nGetMode(  long dec);
    private native int  nGetRate(  long dec);
    private native int  nGetLength(long dec);
    private native void njpeg_decode_free(long dec);

    /* Fields */

    private long       decoder = 0;
    private ImageInputStream iistream = null;
    private InputStream  istream = null;
    private long       iioffset = 0;
    private static String errorMessage="";
    public static String getErrorMessage() {
	return errorMessage;
    }
    public static native String getVersion();
}
