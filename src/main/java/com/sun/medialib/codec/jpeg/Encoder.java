package com.sun.medialib.codec.jpeg;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.IOException;
import java.io.OutputStream;

/* JPEG Encoder class */
public final class Encoder implements Constants
{   
    /**
     * Runs once when the class is loaded, before any native method of this class can be called.
     */
    static
    {
        Util.isCodecLibAvailable();
    }

    /* PUBLIC INTERFACE */

    /*
     * Constructor for Encoder 
     */
    public Encoder() {
	// Every setter and encode pass this handle to native code.
	encoder  = njpeg_encode_init();
    }

    /**
     * Writes compressed JPEG data from mediaLibImage to the stream
     * @param out Output stream
     * @param image mediaLibImage of the image
     */
    public void encode(OutputStream out, mediaLibImage image) throws IOException {
        // Uses whatever settings earlier setter calls applied to the same handle.
        njpeg_encode(out, image, encoder);
    }

    /**
     * Set JPEG encoder parameters
     * @param value 8 or 16 bit
     */
    public void setDepth(int value) {
        nSetDepth(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Predictor (lossless)
     */
    public void setPredictor(int value) {
        nSetPredictor(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Bit rate (lossless)
     */
    public void setRate(int value) {
        nSetRate(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Stream - regular/abbreviated
     */
    public void setStream(int value) {
        nSetStream(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Quality (baseline)
     */
    public void setQuality(int value) {
        nSetQuality(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Interleave mode
     */
    public void setMode(int value) {
        nSetMode(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Encoding process
     */
    public void setType(int value) {
        nSetType(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Huffman Tables
     */
    public void setHuffman(int value) {
        nSetHuffman(encoder, value);
    }

    /**
     * Set JPEG encoder parameters
     * @param value Extend
     */
    public void setExtend(int value) {
	// not supported yet
    }

    protected void finalize() throws Throwable {
        // A zero handle means the native encoder was never created or has already been freed.
        // Resetting it to 0 after freeing means that once dispose has run, finalize skips the
        // native free, and the reverse.
        if (encoder != 0) {
            njpeg_encode_free(encoder);
            encoder = 0;
        }
    }

    /**
     * Frees the native encoder now instead of waiting for finalization. Calling it more than once
     * frees the handle only once.
     */
    public void dispose() {
        if (encoder != 0) {
            njpeg_encode_free(encoder);
            encoder = 0;
        }
    }

    /* Private mediaLib functions */

    private native long njpeg_encode_init();
    private native void njpeg_encode(OutputStream out, mediaLibImage image, long enc);
    private native void nSetDepth( long dec, int data);
    private native void nSetPredictor( long dec, int data);
    private native void nSetRate( long dec, int data);
    private native void nSetStream( long dec, int data);
    private native void nSetQuality( long dec, int data);
    private native void nSetMode( long dec, int data);
    private native void nSetType( long dec, int data);
    private native void nSetHuffman( long dec, int data);
    private native void nSetExtend( long dec, int data);
    private native void njpeg_encode_free(long enc);

    /* Fields */

    private long encoder = 0;
    private static String errorMessage="";
    public static String getErrorMessage() {
	return errorMessage;
    }
    public static native String getVersion();
}
