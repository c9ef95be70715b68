package com.sun.medialib.codec.jp2k;

/**
 * The coding parameters of a JPEG 2000 image.
 */
public class Params {
    /** the number of quality layers */
    public int layers;
    /**
     * the rate of each layer, in bits per pixel; a rate of 0 keeps all the
     * data (lossless with the reversible filter)
     */
    public double[] ilrates;
    /** the number of wavelet decomposition levels */
    public int levels;
    /** the tile width and height; 0 makes the whole image one tile */
    public int xtsize, ytsize;
    /** the progression order: 0 LRCP, 1 RLCP, 2 RPCL, 3 PCRL, 4 CPRL */
    public int progression;
    /** the wavelet filter: 0 the reversible 5/3, 1 the irreversible 9/7 */
    public int filter;
}
