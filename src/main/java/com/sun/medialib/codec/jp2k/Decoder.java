package com.sun.medialib.codec.jp2k;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 * This class contains JP2000 decoding methods.
 */

public final class Decoder implements Constants {

    /**
     * decode() decodes size lazily and caches it for later calls. decodeCompSize reuses image as
     * scratch and overwrites it on every call.
     */
    private Size size = null;
    private Params params = null;
    private CompParams compparams = null;
    private mediaLibImage image = null;
    private int mode = 0;
    /**
     * Native decoder handle from decode_init. Every native call takes it, and finalize frees it.
     */
    private long decoder = 0;

    /**
     * Kept apart from Util.getErrorMessage(), which records the library load failures.
     */
    private static String errorMessage = "";

    /**
     * Returns the mediaLib JP2000 library version.
     *
     * @return a String representation of the mediaLib JP2000 library version.
     */
    static private native String decode_get_version();

    static {
        // Calling a static method of Util forces its static initializer to run. The native library
        // is therefore loaded before any native method of this class is used.
        Util.isCodecLibAvailable();
    }

    /**
     * Constructor for Decoder. It provides a JP2000 decoding
     * interface for an input stream.
     *
     * @param input the input ImageInputStream to decode.
     *
     * @exception IOException if an error is encountered in reading the stream.
     */
    public Decoder(ImageInputStream input) throws IOException {
        // The native decoder starts reading at the stream's current position, not at offset 0.
        decoder = decode_init(input, input.getStreamPosition());
    }

    /**
     * Decodes the JP2000 image.
     *
     * @param images an array of mediaLibImages into which
     * each image component is decoded.
     * @param flags the processing modifier flags.
     *
     * @return the decoded image.
     *
     * @exception IOException if an error is encountered in reading the stream.
     */
    public final mediaLibImage[] decode(mediaLibImage[] images, int flags)
        throws IOException {

        int err = 0;

        // Output images are allocated from the decoded component sizes only when images is null. A
        // caller-supplied array goes straight to the native decoder.
        if (images == null) {
                // The size is decoded only once. A Size set by an earlier decodeSize call is
                // reused here.
                if (size == null){
                    size = decodeSize(null);
                    if (size == null) return null;
                }
                // modes 0 and 2 decode into a single image, others per component
                if ((mode == 0) ||
                    (mode == 2)) {
                    images = new mediaLibImage[1];
                    // decodeCompSize overwrites the shared image field, so only type, channels,
                    // width and height are copied into each new output image.
                    image = decodeCompSize(image, 0);
                    images[0] = new mediaLibImage(image.getType(),
                                                  image.getChannels(),
                                                  image.getWidth(),
                                                  image.getHeight());
                } else {
                    images = new mediaLibImage[size.csize];
                    for (int i = 0; i < size.csize; i++) {
                        image = decodeCompSize(image, i);
                        images[i] = new mediaLibImage(image.getType(),
                                                      image.getChannels(),
                                                      image.getWidth(),
                                                      image.getHeight());
                    }
                }
        }

        err = decode(decoder, images, flags);
        // A native failure is reported as null rather than as an exception.
        if (err != 0) return null;

        return images;
    }

    /**
     * Decodes the JP2000 image size.
     *
     * @param s inputs Size If s is not null, then it's used
     * for decoding, o.w. new Size will be created and returned.
     * The Size class contains the size of the image.
     *
     * @return the decoded size class.
     *
     * @exception IOException if an error is encountered in
     * reading the stream.
     *
     * @see Size
     */
    public final Size decodeSize(Size s) throws IOException {
        int err = 0;

        // Whichever Size is used also becomes the cached size that decode() relies on.
        if (s == null) {
            size = new Size();
        } else {
            size = s;
        }

        err = decode_size(decoder, size);
        if (err != 0) return null;

        return size;
    }

    /**
     * Decodes the JP2000 component image.
     *
     * @param m if m is not null, then it's used for
     * decoding otherwise new mediaLibImage will be created and returned.
     * @param n index of the image to be decoded.
     *
     * @return the decoded mediaLibImage.
     *
     * @exception IOException if an error is encountered in
     * reading the stream.
     */
    public final mediaLibImage decodeCompSize(mediaLibImage m, int n)
        throws IOException {
        int err = 0;

        if (m == null) {
            // Placeholder passed to decode_comp_size. decode() reads its type, channels, width and
            // height afterwards.
            image = new mediaLibImage(1, 1, 1, 1, 1, 0, null);
        } else {
            image = m;
        }

        err = decode_comp_size(decoder, image, n);
        if (err != 0) return null;

        return image;
    }

    /**
     * Decodes the image parameters of the JP2000
     * image.
     *
     * @param p inputs Params If p is not null, then it's used
     * for decoding, o.w. new Params will be created and returned.
     *
     * @return the decoded parameter class.
     *
     * @exception IOException if an error is encountered in
     * reading the stream.
     *
     * @see Params
     */
    public final Params decodeParams(Params p) throws IOException {
        int err = 0;
        int nrates = 0;

        // For a new Params the rate count is fetched first, so ilrates is sized before
        // decode_params runs. A caller's p is used as is, and its ilrates is not resized.
        if (p == null) {
            params = new Params();
            nrates = decode_nilrates(decoder, params);
            params.ilrates = new double[nrates];
        } else {
            params = p;
        }

        err = decode_params(decoder, params);
        if (err != 0) return null;

        return params;
    }

    /**
     * Decodes the component parameters of the JP2000 image component.
     *
     * @param o inputs CompParams If o is not null, then it's used
     * for decoding, o.w. new CompParams will be created and returned.
     * @param n index of the image component.
     *
     * @return the decoded component parameter class.
     *
     * @exception IOException if an error is encountered in
     * reading the stream.
     *
     * @see CompParams
     */
    public final CompParams decodeCompParams(CompParams o, int n)
        throws IOException {
        int err = 0;

        if (o == null) {
            compparams = new CompParams();
        } else {
            compparams = o;
        }

        err = decode_comp_params(decoder, compparams, n);
        if (err != 0) return null;

        return compparams;
    }

    /**
     * Decodes a JP2000 box.
     *
     * @return the decoded JP2000 box.
     *
     * @exception IOException if an error is encountered in
     * reading the stream.
     */
    public final Box decodeBox() throws IOException {
        Box box = null;
        // This local shadows the size field.
        int size = 0;
        int err = 0;


        size = decode_box_size(decoder);
        // A negative size signals failure. Zero yields a box with null data. Otherwise a buffer of
        // exactly size bytes is allocated before decode_box.
        if (size < 0) return null;

        box = new Box();

        if (size == 0) {
            box.data = null;
        } else {
            box.data = new byte[size];
        }

        err = decode_box(decoder, box);
        if (err !=0) return null;

        return box;
    }


    /**
     * Sets the decoding mode.
     *
     * @param m the decoding mode.
     *
     * @see Constants
     */
    public final void setMode(int m) {
        // decode() branches on the Java copy of the mode without asking the native decoder, so
        // both copies have to be set together.
        mode = m;                       // save value in java object
        decode_set_mode(decoder, m);
    }

    /**
     * Overrides the max layers parameter set in the encoded JP2000 image.
     *
     * @param m the number of layers to decode.
     */
    public final void setMaxLayers(int m) {
        decode_set_maxlyrs(decoder, m);
    }

    /**
     * Overrides the max levels parameter set in the encoded JP2000 image.
     *
     * @param l the number of levels to decode.
     */
    public final void setMaxLevels(int l) {
        decode_set_maxlvls(decoder, l);
    }

    /**
     * Overrides the max packets parameter set in the encoded JP2000 image.
     *
     * @param p the number of packets to decode.
     */
    public final void setMaxPackets(int p) {
        decode_set_maxpkts(decoder, p);
    }

    /**
     * Overrides the rate parameter set in the encoded JP2000 image.
     */
    public final void setRate(double r, int l) {
        decode_set_rate(decoder, r, l);
    }

    /**
     *  Finalizes this object.
     */
    protected void finalize() throws Throwable {
        // Releases the native decoder, then clears the handle.
        decode_free(decoder);
        decoder = 0;
    }

    // Native methods
    private native long decode_init(ImageInputStream s, long pos);
    private native void decode_free(long d);
    private native void decode_set_mode(long d, int m);
    private native void decode_set_maxlyrs(long d, int m);
    private native void decode_set_maxlvls(long d, int m);
    private native void decode_set_maxpkts(long d, int m);
    private native void decode_set_rate(long d, double r, int l);
    private native int decode_size(long d, Size s);
    private native int decode_comp_size(long d, mediaLibImage m, int n);
    private native int decode_nilrates(long d, Params p);
    private native int decode_params(long d, Params p);
    private native int decode_comp_params(long d, CompParams o, int n);
    private native int decode(long d, mediaLibImage[] img, int f);
    private native int decode_box_size(long d);
    private native int decode_box(long d, Box b);


    /**
     * Returns the mediaLib JP2000 library version.
     *
     * @return a String representation of the mediaLib JP2000 library version.
     */
    public static final String getVersion() {
        return decode_get_version();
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
