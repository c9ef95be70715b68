package com.sun.medialib.codec.jp2k;

/**
 * The size of a JPEG 2000 image: its width and height in pixels and the
 * number of its components.
 */
public class Size {
    /** the image width */
    public int xsize;
    /** the image height */
    public int ysize;
    /** the number of components */
    public int csize;
}
