package com.sun.medialib.mlib;

/**
 * Describes an image for the mediaLib natives: the type of its data, the
 * number of channels, its format, size, stride, offset and the array that
 * holds the pixels.
 */
public class mediaLibImage implements Constants {

    /** the type of the data, one of MLIB_BIT ... MLIB_USHORT */
    protected int type;

    /** the number of channels */
    protected int channels;

    /** the format, one of the MLIB_FORMAT_* codes */
    protected int format;

    /** the width in pixels */
    protected int width;

    /** the height in pixels */
    protected int height;

    /**
     * the distance between the starts of two rows, in array elements
     * (in bytes for MLIB_BIT images)
     */
    protected int stride;

    /** the index of the first pixel in the data array */
    protected int offset;

    /** the pixels: byte[], short[], int[], float[] or double[] */
    protected Object data;

    /**
     * Builds an image of the given type and size, with a new data array of
     * the kind the type needs. Rows are packed: a MLIB_BIT image holds eight
     * pixels a byte, every other type one sample an element.
     */
    public mediaLibImage(int type, int channels, int width, int height) {
        this.type = type;
        this.channels = channels;
        this.width = width;
        this.height = height;
        // paint chooses its conversion by format, so an image left at MLIB_FORMAT_UNKNOWN falls
        // through its branches until setFormat is called.
        this.format = MLIB_FORMAT_UNKNOWN;
        this.offset = 0;
        if (type == MLIB_BIT) {
            // Bits are rounded up to whole bytes. Width 10 with 3 channels is 30 bits, which gives
            // a stride of 4.
            stride = (width * channels + 7) / 8;
        } else {
            stride = width * channels;
        }
        // stride*height is int arithmetic. A product above Integer.MAX_VALUE wraps, and a negative
        // result makes the allocation throw NegativeArraySizeException.
        int size = stride * height;
        switch (type) {
        case MLIB_BIT:
        case MLIB_BYTE:
            data = new byte[size];
            break;
        case MLIB_SHORT:
        case MLIB_USHORT:
            data = new short[size];
            break;
        case MLIB_INT:
            data = new int[size];
            break;
        case MLIB_FLOAT:
            data = new float[size];
            break;
        case MLIB_DOUBLE:
            data = new double[size];
            break;
        // The fields are already assigned when this throws, but the object is never handed out.
        default:
            throw new mediaLibException(MLIB_BADTYPEINPUTIMAGE);
        }
    }

    public int getType()        { return type; }
    public int getChannels()    { return channels; }
    public int getFormat()      { return format; }
    public int getWidth()       { return width; }
    public int getHeight()      { return height; }
    public int getStride()      { return stride; }
    public int getOffset()      { return offset; }
    public Object getData()     { return data; }

    /**
     * Returns the data array of a MLIB_BIT or MLIB_BYTE image, and null for
     * the other types.
     */
    public byte[] getByteData() {
        // MLIB_BIT and MLIB_BYTE both use byte[], so this cannot tell them apart.
        return (data instanceof byte[]) ? (byte[]) data : null;
    }

    /**
     * Sets the format, one of the MLIB_FORMAT_* codes, that tells how the
     * channels are to be read (a one channel MLIB_FORMAT_GRAYSCALE image, say,
     * is shown without a colormap).
     */
    public void setFormat(int format) {
        this.format = format;
    }
}
