package com.sun.medialib.codec.jp2k;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

/**
 * Wraps a native encoder handle that is created at the output stream's current position and freed
 * in finalize.
 */
public final class Encoder implements Constants {

    private CompParams compparams = null;
    private Params params = null;
    private int mode = 0;
    private long encoder = 0;

    private static String errorMessage = "";

    /**
     * Returns the mediaLib JP2000 library version.
     *
     * @return a String representation of the mediaLib JP2000 library version.
     */
    static private native String encode_get_version();

    static {
        // Calling a static method of Util forces its static initializer, so the native library is
        // loaded before any native method here runs.
        Util.isCodecLibAvailable();
    }

    public Encoder(ImageOutputStream output) throws IOException {
        encoder = encode_init(output, output.getStreamPosition());
    }

    public final void encode(mediaLibImage[] images, int flags)
        throws IOException {

        encode(encoder, images, flags);
    }

    /**
     * Sets codestream only mode on.
     */
    public final void setEncodeCodeStreamOnly() throws IOException {
        // Writes two boxes that carry these types and no data, jp2h first and then jp2c.
        Box jp2h = new Box(2147483646, (byte [])null);
        Box jp2c = new Box(Integer.MAX_VALUE, (byte [])null);
        encodeBox(jp2h);
        encodeBox(jp2c);
    }

    /**
     * Writes a JP2000 box.
     *
     * @param box the box to be written.
     *
     * @exception IOException if an error is encountered in writing the stream.
     */
    public final void encodeBox(Box box) throws IOException {
        encode_box(encoder, box);
    }

    /**
     * Creates a JP2000 superbox.
     */
    public final Box createSuperBox(int type, Box[] b) throws IOException {
        // Each child is written as a 4-byte big-endian length, a 4-byte type and then its data.
        // The length counts the 8 header bytes, so a child with 10 data bytes is written with
        // length 18. The returned box holds only the children, under the caller's type. An empty
        // array gives empty data.
        Box box = null;
        int x = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        for(x = 0; x < b.length; x++) {
                dos.writeInt(b[x].data.length + 8);
                dos.writeInt(b[x].type);
                dos.write(b[x].data);
        }

        dos.flush();
        dos.close();

        box = new Box();

        box.type = type;
        box.data = bos.toByteArray();

        return box;
    }

    /**
     * Sets the encoding mode.
     *
     * @param m the encoding mode.
     *
     * @see Constants
     */
    public final void setMode(int m) {
        mode = m;                       // save value in java object
        encode_set_mode(encoder, m);
    }

    /**
     * Sets the coding quality rate in bits per pixel.
     *
     * @param r the rate value.
     * @param l the image component.
     */
    public final void setRate(double r, int l) {
        encode_rate(encoder, r, l);
    }

    /**
     * Gets the image parameters.
     */
    public final Params getParams(Params p) {
        int err = 0;
        int nrates = 0;

        // A new Params gets ilrates sized from the native rate count before encode_get_params
        // runs. A caller's p is used as is.
        if (p == null) {
            params = new Params();
            nrates = encode_get_nilrates(encoder, params);
            params.ilrates = new double[nrates];
        } else {
            params = p;
        }

        err = encode_get_params(encoder, params);
        // A native failure returns null instead of throwing.
        if (err != 0) return null;

        return params;
    }

    /**
     * Sets the image parameters.
     */
    public final void setParams(Params p) {
        encode_params(encoder, p);
    }

    /**
     * Gets the component parameters.
     */
    public final CompParams getCompParams(CompParams c, int i) {
        int err = 0;

        if (c == null) {
            compparams = new CompParams();
        } else {
            compparams = c;
        }

        err = encode_get_comp_params(encoder, compparams, i);
        if (err != 0) return null;

        return compparams;
    }

    /**
     * Sets the component parameters.
     */
    public final void setCompParams(CompParams p, int i) {
        encode_comp_params(encoder, p, i);
    }

    /**
     * Sets the image size.
     */
    public final void setSize(Size s) {
        encode_size(encoder, s);
    }

    protected void finalize() throws Throwable {
        // Releases the native encoder, then clears the handle.
        encode_free(encoder);
        encoder = 0;
    }

    // Native functons.
    private native long encode_init(ImageOutputStream s, long pos);
    private native void encode_free(long handle);
    private native void encode_set_mode(long handle, int m);
    private native int encode_get_nilrates(long handle, Params p);
    private native int encode_get_params(long handle, Params p);
    private native int encode_rate(long handle, double r, int i);
    private native int encode_params(long handle, Params p);
    private native int encode_get_comp_params(long handle, CompParams c, int i);
    private native int encode_comp_params(long handle, CompParams c, int i);
    private native int encode_size(long handle, Size s);
    private native int encode(long handle, mediaLibImage[] m, int flags);
    private native int encode_box(long handle, Box box);

    /**
     * Returns the mediaLib JP2000 library version.
    *
    * @return a String representation of the mediaLib JP2000 library version.
    */
    public static final String getVersion() {
        return encode_get_version();
    }

    /**
     * Returns the description of any error occurred
     * when loading mediaLib JP2000 library.
     *
     * @return a String describing the error in loading the mlib library.
     */
    public static String getErrorMessage() {
        return errorMessage;
    }
}
