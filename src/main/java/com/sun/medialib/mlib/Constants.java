package com.sun.medialib.mlib;

//********************************************************************
//
/**
 * This interface declares the constants used in the mediaLib
 * java package.
 */
//
// FUNCTION:
//	This interface declares the constants used in the mediaLib
//	java package.
//
public interface Constants {

    /*
 ******************************************************************************
 ***************************  RETURN VALUES  **********************************
 ******************************************************************************
*/

/**
 * Success code returned by mediaLib functions.
 */
    public static final int MLIB_SUCCESS =
    0;
/**
 * Failure code returned by mediaLib functions.
 */
    public static final int MLIB_FAILURE =
    1;


/*
 ******************************************************************************
 **********************************  TYPES  ***********************************
 ******************************************************************************
*/


/**
 * Format unknown image type
 */
    public static final int MLIB_FORMAT_UNKNOWN =
    0;
/**
 * Indexed image type
 */
    public static final int MLIB_FORMAT_INDEXED =
    1;
/**
 * Grayscale image type
 */
    public static final int MLIB_FORMAT_GRAYSCALE =
    2;
/**
 * RGB image type
 */
    public static final int MLIB_FORMAT_RGB =
    3;
/**
 * BGR image type
 */
    public static final int MLIB_FORMAT_BGR =
    4;
/**
 * ARGB image type
 */
    public static final int MLIB_FORMAT_ARGB =
    5;
/**
 * ABGR image type
 */
    public static final int MLIB_FORMAT_ABGR =
    6;
/**
 * Packed ARGB image type (32 bits integer)
 */
    public static final int MLIB_FORMAT_PACKED_ARGB =
    7;
/**
 * Packed ABGR image type (32 bits integer)
 */
    public static final int MLIB_FORMAT_PACKED_ABGR =
    8;
/**
 * Grayscale + alpha (transparency) image type
 */
    public static final int MLIB_FORMAT_GRAYSCALE_ALPHA =
    9;
/**
 * RGBA image type
 */
    public static final int MLIB_FORMAT_RGBA =
    10;
/**
 * CMYK image type
 */
    public static final int MLIB_FORMAT_CMYK =
    11;
/**
 * YCC (Photo CD representation) image type
 */
    public static final int MLIB_FORMAT_YCC =
    12;
/**
 * YCCA (Photo CD representation + transparency) image type
 */
    public static final int MLIB_FORMAT_YCCA =
    13;
/**
 * YCCK (Photo CD representation + black band) image type
 */
    public static final int MLIB_FORMAT_YCCK =
    14;
/**
 * BGRA image type
 */
    public static final int MLIB_FORMAT_BGRA =
    15;

/*
 ******************************************************************************
 *******************************  ERROR TYPES  ********************************
 ******************************************************************************
 */

  public static final int MLIB_ZEROLENGTHINPUTVECTOR =
  1;
  /**
   * The error codes start at 1 and so share their numbers with MLIB_FAILURE and with the format
   * codes. The kind of value an int holds must come from where it was produced, never from the
   * number alone.
   */
  public static final int MLIB_BADLENGTHINPUTVECTOR =
  2;
  public static final int MLIB_BADSIZEINPUTMATRIX =
  3;
  public static final int MLIB_BADTYPEINPUTIMAGE =
  4;
  public static final int MLIB_BADCHANNELINPUTIMAGE =
  5;
  public static final int MLIB_BADWIDTHINPUTIMAGE =
  6;
  public static final int MLIB_BADHEIGHTINPUTIMAGE =
  7;
  public static final int MLIB_BADSTRIDEINPUTIMAGE =
  8;
  public static final int MLIB_BADOFFSETINPUTIMAGE =
  9;
  public static final int MLIB_BADLENGTHINPUTIMAGE =
  10;
  public static final int MLIB_BADINPUTPARAMETER =
  11;
  public static final int MLIB_BADTYPEINPUTCOLORMAP =
  12;


/*
 ******************************************************************************
 **************************  COEFFICIENT TYPES  *******************************
 ******************************************************************************
*/

/**
 *  The values that can be used for the dataTypeA variable.
 */
    public static final int MLIB_BIT  = 0,
    MLIB_BYTE = 1,
    MLIB_SHORT = 2,
    MLIB_INT = 3,
    MLIB_FLOAT = 4,
    MLIB_DOUBLE = 5,
    MLIB_USHORT = 6;

    /*
    **************************************************************************
    ********************************  FILTERS  *******************************
    **************************************************************************
     */

    /**
     *  The values that can be used for the filter variable.
     */
    public static final int MLIB_NEAREST  = 0,
    MLIB_BILINEAR = 1,
    MLIB_BICUBIC  = 2,
    MLIB_BICUBIC2 = 3;

    /**
     *  The values that can be used for the edge variable.
     */
    public static final int MLIB_EDGE_DST_NO_WRITE   = 0,
    MLIB_EDGE_DST_FILL_ZERO  = 1,
    MLIB_EDGE_DST_COPY_SRC   = 2,
    MLIB_EDGE_OP_NEAREST     = 3,
    MLIB_EDGE_OP_DEGRADED    = 4,
    MLIB_EDGE_SRC_EXTEND     = 5,
    MLIB_EDGE_SRC_EXTEND_ZERO = 6,
    MLIB_EDGE_SRC_EXTEND_MIRROR = 7,
    MLIB_EDGE_SRC_PADDED     = 8,
    MLIB_EDGE_SRC_EXTEND_INDEF = 9;

    /*
 ******************************************************************************
 ********************************  LIMITS  ************************************
 ******************************************************************************
*/

/**
 * Minimum value of unsigned bit.
 */
    public static final int MLIB_U1_MIN = 0;

/**
 * Maximum value of unsigned bit.
 */
    public static final int MLIB_U1_MAX = 1;

/**
 * Minimum value of signed 8 bit data.
 */
    public static final byte MLIB_S8_MIN  = (byte) 0x80;   // 80
/**
 * Maximum value of signed 8 bit data.
 */
    public  static final byte MLIB_S8_MAX  = (byte)  0x7f;   // 7f

/**
 * Minimum value of unsigned 8 bit data.
 */
    public static final int MLIB_U8_MIN = 0x00;
/**
 * Maximum value of unsigned 8 bit data.
 */
    public static final int MLIB_U8_MAX = 0xff;

/**
 * Minimum value of signed 16 bit data.
 */
    public static final short MLIB_S16_MIN  =(short) 0x8000;
/**
 * Maximum value of signed 16 bit data.
 */
    public static final short MLIB_S16_MAX  =(short) 0x7fff;

/**
 * Minimum value of unsigned 16 bit data.
 */
    public static final int MLIB_U16_MIN =  0x00000;
/**
 * Maximum value of unsigned 16 bit data.
 */
    public static final int MLIB_U16_MAX =  0x0ffff;


/**
 * Minimum value of signed 32 bit data.
 */
    public static final int MLIB_S32_MIN =  0x80000000;
/**
 * Maximum value of signed 32 bit data.
 */
    public static final int MLIB_S32_MAX =  0x7fffffff;


/**
 * Minimum value of unsigned 32 bit data.
 */
    public static final long MLIB_U32_MIN =  0x0;
/**
 * Maximum value of unsigned 32 bit data.
 */
    public static final long MLIB_U32_MAX =  0xffffffffL;

/**
 * Minimum value of signed 64 bit data.
 */
    public static final long MLIB_S64_MIN = (long)0x8000000000000000L;
/**
 * Maximum value of signed 64 bit data.
 */
    public static final long MLIB_S64_MAX = (long)0x7fffffffffffffffL;

/**
 * Minimum value of 32-bit float data.
 */

    public static final float MLIB_F32_MIN = -Float.MAX_VALUE;
/**
 * Maximum value of 32-bit float data.
 */
    public static final float MLIB_F32_MAX =  Float.MAX_VALUE;

/**
 * Minimum value of 64-bit float data.
 */
    public static final double MLIB_D64_MIN = -Double.MAX_VALUE;
/**
 * Maximum value of 64-bit float data.
 */
    public static final double MLIB_D64_MAX = Double.MAX_VALUE;


/*
 ******************************************************************************
 ********************************  BLEND ************************************
 ******************************************************************************
*/


// The BLEND_FUNC values  determine how the source and destination colors are
// combined.

/**
 * Blend function - ZERO
 */
public static final int MLIB_BLEND_ZERO =	     0;
/**
 * Blend function - ONE
 */
public static final int MLIB_BLEND_ONE =		     1;
/**
 * Blend function - DST_COLOR
 */
public static final int MLIB_BLEND_DST_COLOR =	     2;
/**
 * Blend function - SRC_COLOR
 */
public static final int MLIB_BLEND_SRC_COLOR =	     3;
/**
 * Blend function - ONE_MINUS_DST_COLOR
 */
public static final int MLIB_BLEND_ONE_MINUS_DST_COLOR = 4;
/**
 * Blend function - ONE_MINUS_SRC_COLOR
 */
public static final int MLIB_BLEND_ONE_MINUS_SRC_COLOR = 5;
/**
 * Blend function - DST_ALPHA
 */
public static final int MLIB_BLEND_DST_ALPHA =	     6;
/**
 * Blend function - SRC_ALPHA
 */
public static final int MLIB_BLEND_SRC_ALPHA =	     7;
/**
 * Blend function - ONE_MINUS_DST_ALPHA
 */
public static final int MLIB_BLEND_ONE_MINUS_DST_ALPHA = 8;
/**
 * Blend function - ONE_MINUS_SRC_ALPHA
 */
public static final int MLIB_BLEND_ONE_MINUS_SRC_ALPHA = 9;
/**
 * Blend function - SRC_ALPHA_SATURATE
 */
public static final int MLIB_BLEND_SRC_ALPHA_SATURATE =	10;
/**
 * Blend function - GTK_SRC
 */
public static final int MLIB_BLEND_GTK_SRC =		       11;
/**
 * Blend function - GTK_SRC_OVER
 */
public static final int MLIB_BLEND_GTK_SRC_OVER =	       12;
/**
 * Blend function - GTK_SRC_OVER2
 */
public static final int MLIB_BLEND_GTK_SRC_OVER2=	       13;

/**
 * The forward DFT scale modes are 0 to 2 and the inverse modes continue at 3 to 5. A single int
 * therefore picks both the direction and the scaling, and the two sets must never overlap.
 */
public static final int MLIB_DFT_SCALE_NONE =		       0;
public static final int MLIB_DFT_SCALE_MXN =		       1;
public static final int MLIB_DFT_SCALE_SQRT =		       2;

public static final int MLIB_IDFT_SCALE_NONE =		       3;
public static final int MLIB_IDFT_SCALE_MXN =		       4;
public static final int MLIB_IDFT_SCALE_SQRT =		       5;

/**
 * The median mask shapes are numbered 0 to 3 and are chosen per call. They are a separate
 * numbering from the filter and edge codes that use the same values.
 */
public static final int MLIB_MEDIAN_MASK_RECT = 	       0;
public static final int MLIB_MEDIAN_MASK_PLUS = 	       1;
public static final int MLIB_MEDIAN_MASK_X  = 		       2;
public static final int MLIB_MEDIAN_MASK_RECT_SEPARABLE  =     3;

/**
 * ITAKURA, NONE and L1NORM all equal 0. A check against any one of them accepts the others too, so
 * the DTW constructors that demand MLIB_DTW_NONE for the edges also accept ITAKURA.
 */
public static final int MLIB_DTW_ITAKURA =		       0;
public static final int MLIB_DTW_NONE =			       0;
public static final int MLIB_DTW_L1NORM =		       0;
/**
 * L2NORM is the only nonzero DTW code. The vector constructors accept exactly 0 or 1 for dtype.
 */
public static final int MLIB_DTW_L2NORM =		       1;

/*
 ******************************************************************************
 **************************  MEDIALIB VERSION  ********************************
 ******************************************************************************
*/
  public static final String MLIB_VERSION =  "com.sun.medialib.mlib:0250:20070906:java";


}
