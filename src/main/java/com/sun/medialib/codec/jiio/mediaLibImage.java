package com.sun.medialib.codec.jiio;

/**
 * Describes an image for the codecs: the type of its data (the MLIB_BIT ...
 * MLIB_USHORT codes of the imaging package: 0 bit, 1 byte, 2 short, 3 int,
 * 4 float, 5 double, 6 unsigned short), the number of channels, its format,
 * size, stride, offset and the array that holds the pixels. The native
 * codecs read and fill these fields.
 */
public class mediaLibImage implements Constants {

    protected int type;
    protected int channels;
    protected int format;
    protected int width;
    protected int height;
    /** row length in array elements (in bytes for a bit image) */
    protected int stride;
    protected int offset;
    protected Object data;

    /**
     * Builds an image of the given type and size, with a new packed data
     * array of the kind the type needs.
     */
    public mediaLibImage(int type, int channels, int width, int height) {
        // Delegating first sets stride, which the array size below depends on. format and offset
        // are 0.
        this(type, channels, 0, width, height, 0, null);
        // A bit image 10 wide with 1 channel and 3 rows has stride (10+7)/8 = 2 and gets 6 bytes.
        // A byte image 10 wide with 3 channels gets 30 elements per row.
        int size = stride * height;
        switch (type) {
        case 0:
        case 1:
            data = new byte[size];
            break;
        case 2:
        case 6:
            data = new short[size];
            break;
        case 3:
            data = new int[size];
            break;
        case 4:
            data = new float[size];
            break;
        case 5:
            data = new double[size];
            break;
        default:
            // Type codes outside 0..6 throw before any array is made.
            throw new mediaLibException(4);
        }
    }

    /**
     * Builds an image over the given data array, whose rows are packed and
     * start at offset.
     */
    public mediaLibImage(int type, int channels, int format, int width,
                         int height, int offset, Object data) {
        this.type = type;
        this.channels = channels;
        this.format = format;
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.data = data;
        // Bit rows are rounded up to whole bytes so that no two rows share a byte. offset is not
        // added in, because it only marks where row 0 begins.
        this.stride = (type == 0) ? (width * channels + 7) / 8
                                  : width * channels;
    }

    /**
     * Builds an image of the given format whose data is to be delivered in
     * newFormat; a newFormat of -1 keeps format.
     */
    public mediaLibImage(int type, int channels, int format, int width,
                         int height, int offset, int newFormat, Object data) {
        this(type, channels, format, width, height, offset, data);
        if (newFormat != -1)
            this.format = newFormat;
    }

    public int getType()        { return type; }
    public int getChannels()    { return channels; }
    public int getWidth()       { return width; }
    public int getHeight()      { return height; }
    public Object getData()     { return data; }

    public void setFormat(int format) {
        this.format = format;
    }
}
