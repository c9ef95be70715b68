package com.sun.medialib.mlib;

/**
 * <p>This interface defines constants used throughout the mediaLib
 * wrapper.
 */
public interface Constants {
    /**
     * Zero is the only success code; every nonzero value below is a failure reason.
     */
    public static final int MLIB_SUCCESS =                    0x00000;
    public static final int MLIB_FAILURE =                    0x00001;
    /**
     * Shares the value 1 with MLIB_FAILURE, so code that receives the number cannot tell the two
     * apart.
     */
    public static final int MLIB_ZEROLENGTHINPUTVECTOR =      0x00001;
    public static final int MLIB_BADLENGTHINPUTVECTOR =       0x00002;
    public static final int MLIB_BADSIZEINPUTMATRIX =         0x00003;
    public static final int MLIB_BADTYPEINPUTIMAGE =          0x00004;
    public static final int MLIB_BADCHANNELINPUTIMAGE =       0x00005;
    public static final int MLIB_BADWIDTHINPUTIMAGE =         0x00006;
    public static final int MLIB_BADHEIGHTINPUTIMAGE =        0x00007;
    public static final int MLIB_BADSTRIDEINPUTIMAGE =        0x00008;
    public static final int MLIB_BADOFFSETINPUTIMAGE =        0x00009;
    public static final int MLIB_BADLENGTHINPUTIMAGE =        0x0000A;
    /**
     * The interpolation table constructor reports every rejected argument with this code.
     */
    public static final int MLIB_BADINPUTPARAMETER =          0x0000B;
    public static final int MLIB_BADTYPEINPUTCOLORMAP =       0x0000C;
	
    // mediaLibDataFormat constants
    public static final int MLIB_BIT               =  0;
    public static final int MLIB_BYTE              =  1;
    public static final int MLIB_SHORT             =  2;
    public static final int MLIB_INT               =  3;
    public static final int MLIB_FLOAT             =  4;
    public static final int MLIB_DOUBLE            =  5;
    /**
     * MLIB_USHORT is 6 rather than following MLIB_BYTE, so code must compare against the names and
     * never assume the codes run in width order.
     */
    public static final int MLIB_USHORT            =  6;	

    // mediaLibInterpolationType constants
    public static final int MLIB_NEAREST      =  0;
    public static final int MLIB_BILINEAR     =  1;
    public static final int MLIB_BICUBIC      =  2;
    public static final int MLIB_BICUBIC2     =  3;
	
    // mediaLibEdgeType constants
    public static final int MLIB_EDGE_DST_NO_WRITE        = 0x00000000;
    public static final int MLIB_EDGE_DST_FILL_ZERO       = 0x00000001;
    public static final int MLIB_EDGE_DST_COPY_SRC        = 0x00000002;
    public static final int MLIB_EDGE_OP_NEAREST          = 0x00000003;
    public static final int MLIB_EDGE_OP_DEGRADED         = 0x00000004;
    public static final int MLIB_EDGE_SRC_EXTEND          = 0x00000005;
    public static final int MLIB_EDGE_SRC_EXTEND_ZERO     = 0x00000006;
    public static final int MLIB_EDGE_SRC_EXTEND_MIRROR   = 0x00000007;
    public static final int MLIB_EDGE_SRC_PADDED          = 0x00000008;

	
    // mlibDataType minimum/maximum values
    public static final int MLIB_U1_MIN = 0;
    public static final int MLIB_U1_MAX = 1;
	
    public static final byte MLIB_S8_MIN = Byte.MIN_VALUE;
    public static final byte MLIB_S8_MAX = Byte.MAX_VALUE;

    public static final int MLIB_U8_MIN = 0;
    public static final int MLIB_U8_MAX = 255;
	
    public static final short MLIB_S16_MIN = Short.MIN_VALUE;
    public static final short MLIB_S16_MAX = Short.MAX_VALUE;

    public static final int MLIB_U16_MIN = 0;
    public static final int MLIB_U16_MAX = 65535;

    public static final int MLIB_S32_MIN = Integer.MIN_VALUE;
    public static final int MLIB_S32_MAX = Integer.MAX_VALUE;

    /**
     * Unsigned 32-bit limits are held in a long because 4294967295 does not fit in a Java int.
     */
    public static final long MLIB_U32_MIN = 0l;
    public static final long MLIB_U32_MAX = 4294967295l;

    /**
     * The float and double minimums are the most negative finite values, not Float.MIN_VALUE or
     * Double.MIN_VALUE, which are the smallest positive values.
     */
    public static final float MLIB_F32_MIN = - Float.MAX_VALUE;
    public static final float MLIB_F32_MAX = Float.MAX_VALUE;

    public static final double MLIB_D64_MIN = - Double.MAX_VALUE;
    public static final double MLIB_D64_MAX = Double.MAX_VALUE;

    // mlibBlendType constants
    public static final int MLIB_BLEND_ZERO = 0;
    public static final int MLIB_BLEND_ONE = 1;
    public static final int MLIB_BLEND_DST_COLOR = 2;
    public static final int MLIB_BLEND_SRC_COLOR = 3;
    public static final int MLIB_BLEND_ONE_MINUS_DST_COLOR = 4;
    public static final int MLIB_BLEND_ONE_MINUS_SRC_COLOR = 5;
    public static final int MLIB_BLEND_DST_ALPHA = 6;
    public static final int MLIB_BLEND_SRC_ALPHA = 7;
    public static final int MLIB_BLEND_ONE_MINUS_DST_ALPHA = 8;
    public static final int MLIB_BLEND_ONE_MINUS_SRC_ALPHA = 9;
    public static final int MLIB_BLEND_SRC_ALPHA_SATURATE = 10;
    public static final int MLIB_BLEND_GTK_SRC = 11; // special for GTK
    public static final int MLIB_BLEND_GTK_SRC_OVER = 12; // special for GTK
    public static final int MLIB_BLEND_GTK_SRC_OVER2 = 13; // special for GTK
	
    // mlibDFTScaleType constants
    public static final int MLIB_DFT_SCALE_NONE = 0;
    public static final int MLIB_DFT_SCALE_MXN = 1;
    public static final int MLIB_DFT_SCALE_SQRT = 2;
    /**
     * The inverse-DFT scale codes continue the forward numbering at 3, so one int can carry both
     * the direction and the scaling.
     */
    public static final int MLIB_IDFT_SCALE_NONE = 3;
    public static final int MLIB_IDFT_SCALE_MXN = 4;
    public static final int MLIB_IDFT_SCALE_SQRT = 5;
	
    // mlibMedianMask constants
    public static final int MLIB_MEDIAN_MASK_RECT = 0;
    public static final int MLIB_MEDIAN_MASK_PLUS = 1;
    public static final int MLIB_MEDIAN_MASK_X = 2;
    public static final int MLIB_MEDIAN_MASK_RECT_SEPARABLE = 3;
    
    // mlibDTWMaskType constants
    public static final int MLIB_DTW_ITAKURA = 0;
    public static final int MLIB_DTW_NONE = 0;
    public static final int MLIB_DTW_L1NORM = 0;
    public static final int MLIB_DTW_L2NORM = 1;
    
    // mediaLib version constant
    public static final String MLIB_VERSION	= "mediaLib:0220:20030513:";
}
