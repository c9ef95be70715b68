/*
 * Exposes native volume operations as static methods of a final class that also inherits the
 * Constants codes. Loading the class runs a static block that binds the mlib_java library and then
 * calls initIDs once with one object of each volume data class. Only after that can the other
 * native methods be called: those that find maxima along rays, map short samples to bytes, and
 * cast rays through blocked or general volumes. Callers pick the variant by method name and array
 * type.
 */
package com.sun.medialib.mlib;

//********************************************************************
//
/* 
 *   MLIB_VOLUME: External Interface
 */

public final class Volume implements Constants {

/**
 * Get the version of the native library.
 */
public static native String getVersion();

/**
 * Takes one instance each of the block, ray and general volume classes; it is private and called
 * only from the static block below.
 */
static private native void initIDs( 
		mediaLibVolumeBlk Blk, 
		mediaLibVolumeRays Rays, 
		mediaLibVolumeGen Gen);

static {

        // One-element arrays used only to construct the three objects passed to initIDs; one array
        // fills several constructor arguments of the same type.
        final byte[] sampleByte = new byte[1];
        final byte[][] sampleByteArray = new byte[1][1];
        final double[][] sampleDoubleArray = new double[1][1];
        final int[] sampleIntArray = new int[1];
        final double[] sampleDoubleArray2 = new double[1];

	// Must come before initIDs, because calling a native method before its library is loaded
	// throws UnsatisfiedLinkError.
	java.lang.System.loadLibrary("mlib_java");

	initIDs( new mediaLibVolumeBlk(sampleByte,1,1), 
		new mediaLibVolumeRays(
			sampleByteArray,sampleDoubleArray,
			sampleDoubleArray,sampleIntArray,
			sampleDoubleArray2,sampleDoubleArray2),
		new mediaLibVolumeGen(sampleByteArray,1,1,
			sampleIntArray,sampleIntArray,
			sampleDoubleArray2,sampleDoubleArray2));

}

    /**
     * Byte and short overloads share one name, so Java picks the native entry by the source
     * array's type.
     */
    public static native void FindMax(byte[] src, mediaLibVolumeRays ray);
    public static native void FindMax(short[] src, mediaLibVolumeRays ray);


    /**
     * Adds a byte mask and a channel index to FindMax; the BMask forms below take a mask without a
     * channel.
     */
    public static native void FindMaxCMask( byte[] src, mediaLibVolumeRays ray,
                                            byte[] mask, int channel);
    public static native void FindMaxCMask( short[] src, mediaLibVolumeRays ray,
                                            byte[] mask, int channel);

    public static native void FindMaxBMask(byte[] src, mediaLibVolumeRays ray,
							byte[] mask);
    public static native void FindMaxBMask(short[] src, mediaLibVolumeRays ray,
                        		byte[] mask);

    /**
     * Reads short samples from src and writes bytes into dst; width, ramps, alpha and bgval go to
     * native code unchanged.
     */
    public static native void WindowLevel( byte[] dst, short[] src, int width, int ramps, int alpha,
                                int bgval);

 /**
  * The background value bgv is typed Object, so its runtime type is not checked here; the name's
  * last two tokens give the data types, and the Blocked forms take a mediaLibVolumeBlk.
  */
 public static native void RayCast_Blocked_Divergent_Nearest_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Divergent_Nearest_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Parallel_Nearest_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Parallel_Nearest_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Divergent_Trilinear_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Divergent_Trilinear_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Parallel_Trilinear_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 public static native void RayCast_Blocked_Parallel_Trilinear_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeBlk blk, Object bgv);

 /**
  * General forms take a mediaLibVolumeGen instead; only this family has U8_Bit variants.
  */
 public static native void RayCast_General_Divergent_Nearest_U8_Bit(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Divergent_Nearest_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Divergent_Nearest_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Parallel_Nearest_U8_Bit(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Parallel_Nearest_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Parallel_Nearest_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Divergent_Trilinear_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Divergent_Trilinear_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Parallel_Trilinear_U8_U8(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

 public static native void RayCast_General_Parallel_Trilinear_S16_S16(
        mediaLibVolumeRays ray, mediaLibVolumeGen gen, Object bgv);

}
