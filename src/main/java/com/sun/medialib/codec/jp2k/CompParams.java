package com.sun.medialib.codec.jp2k;

/**
 * The parameters of one component of a JPEG 2000 image.
 */
public class CompParams {
    /** the number of bits a sample */
    public int depth;
    /** 1 where the samples are signed, else 0 */
    public int sign;
}
