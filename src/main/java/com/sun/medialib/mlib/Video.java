/*
 * Binds Java callers to routines in the native library mlib_java. Nearly every method is a static
 * native declaration whose body lives in that library; the few Java bodies only forward to another
 * method of this class. By name, the declarations fall into families: color conversion and
 * packing, block copy and interpolation, forward and inverse transforms with quantization,
 * resampling, and wavelet and reversible color transforms, most of them overloaded on array
 * element type. Data moves only through caller-owned arrays plus int offsets, strides and sizes.
 * The class declares no fields, so calls share no Java state.
 */
package com.sun.medialib.mlib;

/**
 * Final and with no declared constructor, so the compiler adds a public no-argument one. Every
 * method is static, so no instance is ever needed. Implementing Constants makes that interface's
 * fields usable unqualified inside this class and reachable as Video.NAME from callers.
 */
public final class Video implements Constants {

    static {
        // Runs once, on the first active use of Video, before any of its methods can execute, so
        // every native method below can count on the library being loaded. The JVM maps the base
        // name through System.mapLibraryName, for example to libmlib_java.so on Linux or
        // mlib_java.dll on Windows, and searches java.library.path. A failure throws
        // UnsatisfiedLinkError out of class initialization. Being an Error, it propagates as is,
        // and the class is then left unusable, so later references throw NoClassDefFoundError.
        System.loadLibrary("mlib_java");
    }

    /**
     * Linked lazily, like every native method here: the JVM looks up the JNI symbol on the first
     * call. A library that lacks the symbol therefore fails with UnsatisfiedLinkError at that
     * call, not when the class loads. Overloaded natives are told apart by long JNI names that
     * encode the parameter types, so renaming a method or changing any parameter type here changes
     * the symbol the library must export.
     */
    public static native String  getVersion();

    /**
     * Mixes a byte[] and a short[] block. Java's byte is signed, so any value above 127 stored in
     * curr_block reads back negative in Java code: (byte) 200 is -56, and (curr_block[i] & 0xFF)
     * restores 200. The offset, stride and mode ints are handed to native code without any check
     * on the Java side.
     */
    public native static void AddBlock(byte[] curr_block, short[] mc_block,
                                       int offset, int stride, int mode);

    /**
     * The 4:4:4 form shares one yuv_stride and one yuv_offset across the y, u and v arrays. The
     * 4:2:2, 4:1:1 and 4:2:0 forms that follow split these into y_ and uv_ values, so their chroma
     * arrays can carry a row pitch and start index of their own. Java checks none of the sizes,
     * strides or offsets against the array lengths before the call.
     */
    public native static void ColorYUV2RGB444(byte[] rgb, byte[] y, byte[] u,
                                              byte[] v, int width, int height,
                                              int rgb_stride, int yuv_stride,
                                              int rgb_offset, int yuv_offset);

    /**
     * All eight trailing parameters are int, so the compiler cannot catch a swapped pair. The
     * order is width and height, then rgb_stride, y_stride, uv_stride, then rgb_offset, y_offset,
     * uv_offset, with the destination's value leading each group.
     */
    public native static void ColorYUV2RGB422(byte[] rgb, byte[] y, byte[] u,
                                              byte[] v, int width, int height,
                                              int rgb_stride, int y_stride,
                                              int uv_stride, int rgb_offset,
                                              int y_offset, int uv_offset);

    /**
     * Same parameter list as ColorYUV2RGB422. Only the method name, and so the native symbol it
     * links to, differs; every argument keeps the same position.
     */
    public native static void ColorYUV2RGB411(byte[] rgb, byte[] y, byte[] u,
                                              byte[] v, int width, int height,
                                              int rgb_stride, int y_stride,
                                              int uv_stride, int rgb_offset,
                                              int y_offset, int uv_offset);

    /**
     * Shares the ColorYUV2RGB422 parameter layout. The ABGR form of this 4:2:0 signature is the
     * base that the _W, _WX2, _WX3, _X2 and _X3 declarations below extend or copy.
     */
    public native static void ColorYUV2RGB420(byte[] rgb, byte[] y, byte[] u,
                                              byte[] v, int width, int height,
                                              int rgb_stride, int y_stride,
                                              int uv_stride, int rgb_offset,
                                              int y_offset, int uv_offset);

    /**
     * Repeats the ColorYUV2RGB444 layout with the destination renamed abgr, including the single
     * yuv_stride and yuv_offset shared by the three source arrays.
     */
    public native static void ColorYUV2ABGR444(byte[] abgr, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int abgr_stride, int yuv_stride,
                                               int abgr_offset, int yuv_offset);

    /**
     * Same ordering as ColorYUV2RGB422 with abgr in the destination slots: array first, then its
     * stride leading the stride group and its offset leading the offset group.
     */
    public native static void ColorYUV2ABGR422(byte[] abgr, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int abgr_stride, int y_stride,
                                               int uv_stride, int abgr_offset,
                                               int y_offset, int uv_offset);

    /**
     * Identical list to ColorYUV2ABGR422; the 4:1:1 and 4:2:2 ABGR forms are distinguished by name
     * only.
     */
    public native static void ColorYUV2ABGR411(byte[] abgr, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int abgr_stride, int y_stride,
                                               int uv_stride, int abgr_offset,
                                               int y_offset, int uv_offset);

    /**
     * This 4:2:0 ABGR list is what the five suffixed 4:2:0 ABGR declarations below either copy
     * exactly or extend with window ints.
     */
    public native static void ColorYUV2ABGR420(byte[] abgr, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int abgr_stride, int y_stride,
                                               int uv_stride, int abgr_offset,
                                               int y_offset, int uv_offset);

    /**
     * ARGB counterpart of ColorYUV2ABGR444 with an identical parameter list. Choosing between ARGB
     * and ABGR output happens by method name alone, so the compiler accepts a call to either with
     * the same arguments.
     */
    public native static void ColorYUV2ARGB444(byte[] argb, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int argb_stride, int yuv_stride,
                                               int argb_offset, int yuv_offset);

    /**
     * Same list as ColorYUV2ABGR422 with argb names; the 4:1:1 and 4:2:0 ARGB forms that follow
     * repeat it.
     */
    public native static void ColorYUV2ARGB422(byte[] argb, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int argb_stride, int y_stride,
                                               int uv_stride, int argb_offset,
                                               int y_offset, int uv_offset);

    public native static void ColorYUV2ARGB411(byte[] argb, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int argb_stride, int y_stride,
                                               int uv_stride, int argb_offset,
                                               int y_offset, int uv_offset);

    public native static void ColorYUV2ARGB420(byte[] argb, byte[] y, byte[] u,
                                               byte[] v, int width, int height,
                                               int argb_stride, int y_stride,
                                               int uv_stride, int argb_offset,
                                               int y_offset, int uv_offset);

    /**
     * Takes every ColorYUV2ABGR420 argument in the same order, then four more ints as the final
     * parameters: left, top, right and bottom. Java passes these through unchecked, with no
     * comparison against width, height or each other.
     */
    public native static void ColorYUV2ABGR420_W(byte[] abgr, byte[] y, byte[] u,
                                                 byte[] v, int width, int height,
                                                 int abgr_stride, int y_stride,
                                                 int uv_stride, int abgr_offset,
                                                 int y_offset, int uv_offset,
                                                 int left, int top, int right,
                                                 int bottom);

    /**
     * Identical parameter list to ColorYUV2ABGR420_W, window ints included; only the name selects
     * the native routine.
     */
    public native static void ColorYUV2ABGR420_WX2(byte[] abgr, byte[] y, byte[] u,
                                                   byte[] v, int width, int height,
                                                   int abgr_stride, int y_stride,
                                                   int uv_stride, int abgr_offset,
                                                   int y_offset, int uv_offset,
                                                   int left, int top, int right,
                                                   int bottom);

    /**
     * Same list again as ColorYUV2ABGR420_W; the three windowed forms differ by name suffix only.
     */
    public native static void ColorYUV2ABGR420_WX3(byte[] abgr, byte[] y, byte[] u,
                                                   byte[] v, int width, int height,
                                                   int abgr_stride, int y_stride,
                                                   int uv_stride, int abgr_offset,
                                                   int y_offset, int uv_offset,
                                                   int left, int top, int right,
                                                   int bottom);

    /**
     * Takes exactly the ColorYUV2ABGR420 parameters, with no window ints. ColorYUV2ABGR420_X3
     * below has the same list, so the _X suffix forms and the plain 4:2:0 form are interchangeable
     * at the call site.
     */
    public native static void ColorYUV2ABGR420_X2(byte[] abgr, byte[] y, byte[] u,
                                                  byte[] v, int width, int height,
                                                  int abgr_stride, int y_stride,
                                                  int uv_stride, int abgr_offset,
                                                  int y_offset, int uv_offset);

    public native static void ColorYUV2ABGR420_X3(byte[] abgr, byte[] y, byte[] u,
                                                  byte[] v, int width, int height,
                                                  int abgr_stride, int y_stride,
                                                  int uv_stride, int abgr_offset,
                                                  int y_offset, int uv_offset);

    /**
     * Block copy data to RefSrc from Ref
     */
    public native static void CopyRef(short[] RefSrc, byte[] Ref,
                                      int offsetSrc, int offset, int stride,
                                      int width, int height);

    /**
     * The fixed-size forms drop width and height from the generic CopyRef signature and keep
     * RefSrc, Ref, offsetSrc, offset and stride in the same order. Only one stride is passed for
     * both arrays.
     */
    public native static void CopyRef16x16(short[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride);

    /**
     * Like the other fixed sizes, this takes no width or height; the block shape is fixed by the
     * name.
     */
    public native static void CopyRef16x8(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride);
    public native static void CopyRef8x16(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride);
    public native static void CopyRef8x8(short[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride);
    /**
     * The smallest of the five fixed sizes offered for each CopyRef overload family; any other
     * shape has to go through the generic CopyRef with explicit width and height.
     */
    public native static void CopyRef8x4(short[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride);

    /**
     * Copy data to RefSrc from block Ref
     */
    public native static void CopyRef(byte[] RefSrc, byte[] Ref,
                                      int offsetSrc, int offset, int stride,
                                      int width, int height);

    /**
     * Overloads the short[] form above on RefSrc's element type only. The compiler picks by the
     * static type of the first argument. A bare null there matches both and fails to compile
     * without a cast such as (byte[]) null.
     */
    public native static void CopyRef16x16(byte[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride);

    public native static void CopyRef16x8(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride);

    public native static void CopyRef8x16(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride);
    /**
     * Same parameters as the short[] CopyRef8x8, so switching a caller between the two families
     * only needs the destination array's type to change.
     */
    public native static void CopyRef8x8(byte[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride);
    public native static void CopyRef8x4(byte[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride);

    /**
     * Block copy data to RefSrc1 from
     * "(RefSrc1 + ((Ref + (H?1:0): Ref + stride)+ 1) >> 1]"
     */
    public native static void CopyRefAve(byte[] RefSrc1, byte[] Ref,
                                         int offsetSrc1, int offset, int stride,
                                         int width, int height);
    /**
     * Fixed-size CopyRefAve forms drop width and height, like CopyRef's. Unlike CopyRef, there is
     * no short[] overload, so RefSrc1 is always byte[].
     */
    public native static void CopyRefAve16x16(byte[] RefSrc1, byte[] Ref,
                                              int offsetSrc1, int offset,
                                              int stride);
    public native static void CopyRefAve16x8(byte[] RefSrc1, byte[] Ref,
                                             int offsetSrc1, int offset,
                                             int stride);
    public native static void CopyRefAve8x16(byte[] RefSrc1, byte[] Ref,
                                             int offsetSrc1, int offset,
                                             int stride);
    public native static void CopyRefAve8x8(byte[] RefSrc1, byte[] Ref,
                                            int offsetSrc1, int offset,
                                            int stride);
    /**
     * Ends the CopyRefAve family: one generic form plus the same five fixed sizes CopyRef offers.
     */
    public native static void CopyRefAve8x4(byte[] RefSrc1, byte[] Ref,
                                            int offsetSrc1, int offset,
                                            int stride);

    /**
     * H.263 overlapped block motion compensation.
     */
    public native static void H263OverlappedMC(short[] dst, byte[] ref,
                                               int ref_offset, int stride,
                                               int mvX, int mvY,
                                               int mvTopX, int mvTopY,
                                               int mvBottomX, int mvBottomY,
                                               int mvLeftX, int mvLeftY,
                                               int mvRightX, int mvRightY);

    /**
     * The byte[] overload adds dst_offset between dst and ref_offset and ends with an int r that
     * the short[] overload lacks; the short[] form passes no dst offset at all. The ten
     * motion-vector ints come in the same order in both: mvX, mvY, then the top, bottom, left and
     * right pairs, X before Y in each.
     */
    public native static void H263OverlappedMC(byte[] dst, byte[] ref,
                                               int dst_offset, int ref_offset,
                                               int stride,
                                               int mvX, int mvY,
                                               int mvTopX, int mvTopY,
                                               int mvBottomX, int mvBottomY,
                                               int mvLeftX, int mvLeftY,
                                               int mvRightX, int mvRightY,
                                               int r);

    /**
     * Interpolates data and saves result to RefSrc.
     */
    public native static void InterpX(short[] RefSrc, byte[] Ref,
                                      int offsetSrc, int offset, int stride,
                                      int width, int height, int r);

    /**
     * Fixed-size InterpX forms drop width and height and keep r last. The short[] and byte[]
     * families differ only in RefSrc's element type, chosen by overload resolution. A short[]
     * element can hold values from -32768 to 32767, while a byte[] element holds only -128 to 127.
     */
    public native static void InterpX16x16(short[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);

    public native static void InterpX16x8(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpX8x16(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpX8x8(short[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);
    public native static void InterpX8x4(short[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);

    /**
     * Same parameter list as the generic InterpX. X, Y and XY are told apart by name only, so a
     * call meant for one compiles unchanged against the others.
     */
    public native static void InterpY(short[] RefSrc, byte[] Ref,
                                      int offsetSrc, int offset, int stride,
                                      int width, int height, int r);

    public native static void InterpY16x16(short[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);

    public native static void InterpY16x8(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpY8x16(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpY8x8(short[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);
    public native static void InterpY8x4(short[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);

    /**
     * Generic XY form with the same eight parameters as InterpX and InterpY, r last.
     */
    public native static void InterpXY(short[] RefSrc, byte[] Ref,
                                       int offsetSrc, int offset, int stride,
                                       int width, int height, int r);

    public native static void InterpXY16x16(short[] RefSrc, byte[] Ref,
                                            int offsetSrc, int offset,
                                            int stride, int r);

    public native static void InterpXY16x8(short[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);
    public native static void InterpXY8x16(short[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);
    public native static void InterpXY8x8(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpXY8x4(short[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);

    /**
     * byte[] destination variant. Each of the three generic forms (InterpX, InterpY, InterpXY) and
     * their five fixed sizes exists for both RefSrc types, thirty-six declarations in all.
     */
    public native static void InterpX(byte[] RefSrc, byte[] Ref,
                                      int offsetSrc, int offset, int stride,
                                      int width, int height, int r);
    public native static void InterpX16x16(byte[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);
    public native static void InterpX16x8(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpX8x16(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpX8x8(byte[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);
    public native static void InterpX8x4(byte[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);

    /**
     * Same layout as the short[] InterpY. Only RefSrc's declared type separates the two overloads.
     */
    public native static void InterpY(byte[] RefSrc, byte[] Ref,
                                      int offsetSrc, int offset, int stride,
                                      int width, int height, int r);
    public native static void InterpY16x16(byte[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);
    public native static void InterpY16x8(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpY8x16(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpY8x8(byte[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);
    public native static void InterpY8x4(byte[] RefSrc, byte[] Ref,
                                         int offsetSrc, int offset,
                                         int stride, int r);

    /**
     * Generic byte[] XY form. Its fixed sizes below follow the same 16x16, 16x8, 8x16, 8x8, 8x4
     * order as every other family in this class.
     */
    public native static void InterpXY(byte[] RefSrc, byte[] Ref,
                                       int offsetSrc, int offset, int stride,
                                       int width, int height, int r);
    public native static void InterpXY16x16(byte[] RefSrc, byte[] Ref,
                                            int offsetSrc, int offset,
                                            int stride, int r);
    public native static void InterpXY16x8(byte[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);
    public native static void InterpXY8x16(byte[] RefSrc, byte[] Ref,
                                           int offsetSrc, int offset,
                                           int stride, int r);
    public native static void InterpXY8x8(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    public native static void InterpXY8x4(byte[] RefSrc, byte[] Ref,
                                          int offsetSrc, int offset,
                                          int stride, int r);
    /**
     * Takes four byte arrays, each followed by its own offset, then one stride, w and h shared by
     * all four. Unlike the other interpolation methods, it has no r parameter.
     */
    public native static void InterpX_Y_XY(
                        byte[] block,   int block_offset,
                        byte[] interpX, int interpX_offset,
                        byte[] interpY, int interpY_offset,
                        byte[] interpXY,int interpXY_offset,
                        int stride, int w, int h);

    /*** extreme interpolations*/
    public native static void InterpAveX(byte[] Ref1, byte[] block,
                                         int offsetRef1, int offset, int stride,
                                         int width, int height, int r);
    /**
     * InterpAve forms name the first array Ref1 and pair it with offsetRef1, and the second array
     * block with offset. The fixed sizes again drop width and height and keep r last. All arrays
     * are byte[], with no short[] overloads.
     */
    public native static void InterpAveX16x16(byte[] Ref1, byte[] block,
                                              int offsetRef1, int offset,
                                              int stride, int r);
    public native static void InterpAveX16x8(byte[] Ref1, byte[] block,
                                             int offsetRef1, int offset,
                                             int stride, int r);
    public native static void InterpAveX8x16(byte[] Ref1, byte[] block,
                                             int offsetRef1, int offset,
                                             int stride, int r);
    public native static void InterpAveX8x8(byte[] Ref1, byte[] block,
                                            int offsetRef1, int offset,
                                            int stride, int r);
    public native static void InterpAveX8x4(byte[] Ref1, byte[] block,
                                            int offsetRef1, int offset,
                                            int stride, int r);

    /**
     * Same list as the generic InterpAveX; only the direction in the name differs.
     */
    public native static void InterpAveY(byte[] Ref1, byte[] block,
                                         int offsetRef1, int offset, int stride,
                                         int width, int height, int r);
    public native static void InterpAveY16x16(byte[] Ref1, byte[] block,
                                              int offsetRef1, int offset,
                                              int stride, int r);
    public native static void InterpAveY16x8(byte[] Ref1, byte[] block,
                                             int offsetRef1, int offset,
                                             int stride, int r);
    public native static void InterpAveY8x16(byte[] Ref1, byte[] block,
                                             int offsetRef1, int offset,
                                             int stride, int r);
    public native static void InterpAveY8x8(byte[] Ref1, byte[] block,
                                            int offsetRef1, int offset,
                                            int stride, int r);
    public native static void InterpAveY8x4(byte[] Ref1, byte[] block,
                                            int offsetRef1, int offset,
                                            int stride, int r);

    /**
     * Generic XY form of the averaging family, with fixed sizes following in the usual order.
     */
    public native static void InterpAveXY(byte[] Ref1, byte[] block,
                                          int offsetRef1, int offset, int stride,
                                          int width, int height, int r);
    public native static void InterpAveXY16x16(byte[] Ref1, byte[] block,
                                               int offsetRef1, int offset,
                                               int stride, int r);
    public native static void InterpAveXY16x8(byte[] Ref1, byte[] block,
                                              int offsetRef1, int offset,
                                              int stride, int r);
    public native static void InterpAveXY8x16(byte[] Ref1, byte[] block,
                                              int offsetRef1, int offset,
                                              int stride, int r);
    public native static void InterpAveXY8x8(byte[] Ref1, byte[] block,
                                             int offsetRef1, int offset,
                                             int stride, int r);
    public native static void InterpAveXY8x4(byte[] Ref1, byte[] block,
                                             int offsetRef1, int offset,
                                             int stride, int r);

    /**
     * Computes an ABS-Difference and summs over all elements of the block.
     */
    public native static int SumAbsDiff(byte[] block1, byte[] block2,
                                        int offset1, int offset2, int stride,
                                        int width, int height);

    /**
     * Peforms 8x8 discrete cosine transform. The returns are 16-bit data.
     */
    public native static void DCT8x8(short[] data, int offset,
                                     byte[] block, int boffset, int stride);
    /**
     * Same as DCT8x8 with the same arguments.
     */
    public static void DCT(short[] data, int offset, byte[] block, int boffset,
                           int stride) {
        // Forwards unchanged, so anything DCT8x8 throws, including UnsatisfiedLinkError on a first
        // call with a library that lacks it, surfaces from this call. Java tells this DCT apart
        // from the three-argument one by argument count and types.
        DCT8x8(data, offset, block, boffset, stride);
    }

    /**
     * Computes 8x8 discrete cosine transform, does not requantize. The returns
     * are 16-bit data.
     */
    public native static void DCT8x8(short[] data, int offset, short[] block);
    /**
     * Computes 8x8 discrete cosine transform, does not requantize. The returns
     * are 16-bit data.
     */
    public static void DCT(short[] data, int offset, short[] block) {
        // This form passes no block offset or stride, unlike the five-argument DCT above, whose
        // block is a byte[] with boffset and stride.
        DCT8x8(data, offset, block);
    }

    /**
     * Computes 8x8 discrete cosine transform, does requantize. The returns
     * are 8-bit data.
     */
    public native static void DCT8x8Quantize(short[] data, int in_offset,
                                             byte[] code, int out_offset,
                                             double[] table,
                                             int dct_qscale);

    /**
     * Performs 8x8 discrete cosine transform and quantization. The
     * returned coefficients can be in the range of signed 12 bit values.
     * Returned data is 16-bit data.
     */
    public native static void DCT8x8Quantize_B12(short[] data, int offset,
                                                 short[] code, double[] table);

    /**
     * Computes 4x4 forward discrete cosine transform.
     */
    public native static void DCT4x4(short[] data, short[] block);

    /**
     * Computes 16x16 forward discrete cosine transform. The DCT is computed
     * on intra-coded blocks of type MBLK_INTRA16x16.
     */
    public native static void DCT16x16(short[] data, short[] block);

    /**
     * Computes 2x2 forward discrete cosine transform (DCT). This DCT is used
     * for DC coefficient of chroma blocks in macroblock type MBLOCK_INTRA16x16.
     */
    public native static void DCT2x2(short[] data, short[] block);


    /**
     * IDCT/DCT8x8_B10: 1 divide & 1 multiply
    **/
    public native static void IDCT_IEEE(short[] data, short[] block);

    /**
     * Performs 8x8 inverse discrete cosine transform. The input can be
     * signed 16 bit value.
     */
    public native static void IDCT8x8(byte[] block, short[] data, int offset,
                                      int stride);

    /**
     * Same as IDCT8x8 with the same arguments.
     */
    public static void IDCT(byte[] block, short[] data, int offset, int stride) {
        // Forwards to the byte[] IDCT8x8 overload. The argument order here is block first, then
        // data, the reverse of the DCT wrappers, where data leads.
        IDCT8x8(block, data, offset, stride);
    }

    /**
     * Performs 8x8 inverse discrete cosine transform. The input can be
     * signed 16 bit value.
     */
    public native static void IDCT8x8(short[] block, short[] data);

    /**
     * Same as IDCT8x8 with the same arguments.
     */
    public static void IDCT(short[] block, short[] data) {
        // Forwards to the short[] IDCT8x8 overload. With both IDCT forms named alike, the static
        // type of block (byte[] or short[]) and the argument count decide which native runs.
        IDCT8x8(block, data);
    }

    /**
     * Performs 8x8 inverse discrete cosine transform for quantized mpeg1
     * dct coefficients.
     */
    public native static void IDCT8x8_Q1(byte[] block, short[] data, int offset,
                                         int stride);

    /**
     * Performs 8x8 inverse discrete cosine transform for quantized mpeg1
     * dct coefficients.
     */
    public native static void IDCT8x8_Q1(short[] block, short[] data);

    /*
     * Performs 8x8 inverse discrete cosine transform for quantized mpeg2
     * dct coefficients with mismatch control.
     */
    public native static void IDCT8x8_Q1_Mismatch(short[] block, short[] data);

    /**
     * Performs 8x8 inverse discrete cosine transform for quantized mpeg
     * dct coefficients with mismatch control.
     */
    public native static void IDCT8x8_DC(byte[] block, short[] data, int offset,
                                         int stride);

    /**
     * Performs 8x8 inverse discrete cosine transform for quantized mpeg
     * dct coefficients with mismatch control.
     */
    public native static void IDCT8x8_DC(short[] block, short[] data);

    /**
     * If data is 12 bit, the result block is 12 bits
     * else data is 10 bit, the result block is 10 bits
     */
    public native static void IDCT8x8_B12(short[] block, short[] data);

    /**
     * If data is 10 bit, the result block is 10 bits
     */
    public native static void DCT16x16_B10(short[] block, short[] data);

    /**
     * If data is 10 bit, the result block is 10 bits
     */
    public native static void DCT8x8_B10(short[] data, int offset,
					 short[] block);

    /**
     * If data is 12 bit, the result block is 12 bits
     */
    public native static void DCT8x8_B12(short[] data, int offset,
					 short[] block);

    /**
     * Performs nearest-neighbor up sample for 4:2:2 format. This function
     * also works for chroma of up-sampling 4:1:1 to 4:2:2, provided that
     * the data memory is allocated for provided chroma dimension.
     *
     * The returned data is in 8-bit for one component (Y or Cb or Cr).
     * The 4:2:2 contains Y Cb Cr decouples planes. Each plane requires one call
     * to this function.
     */
    public native static void UpSample422_Nearest(byte[] src, int src_offset,
						  byte[] dst, int dst_offset,
						  int src_stride);

    /**
     * Performs nearest neighbor up sample for 4:2:0 format. Each Cb/Cr
     * component is up-sampled in x and y directions at the same time.
     *
     * The returned data is in 8-bit for Cb and Cr component.
     */
    public native static void UpSample420_Nearest(byte[] src, int src_offset,
						  byte[] dst0, int dst0_offset,
						  byte[] dst1, int dst1_offset,
						  int src_stride);

    /**
     * Performs up sample for 4:2:2 format. This function
     * also works for chroma of up-sampling 4:1:1 to 4:2:2, provided that
     * the data memory is allocated for provided chroma dimension.
     */
    public native static void UpSample422(byte[] src, int src_offset,
					  byte[] dst, int dst_offset,
					  int src_stride);

    /**
     * Performs up sample for 4:2:0 format. Each chroma component is up-sampled
     * in x and y directions at the same time.
     */
    public native static void UpSample420(byte[] src, int src_offset,
					  byte[] yUp, int yUp_offset, byte[] u,
					  int u_offset, byte[] v, int v_offset,
					  byte[] yDown, int yDown_offset,
					  int src_stride);

    /**
     * Performs down sample for 4:2:2 format. This function
     * also works for chroma of down-sampling 4:2:2 to 4:1:1, provided that
     * the data memory is allocated for provided chroma dimension.
     *
     */
    public native static void DownSample422(byte[] src, int src_offset,
					    byte[] dst, int dst_offset,
					    int src_stride);

    /**
     * Performs down sample for 4:2:0 format. Each chroma component is down-sampled
     * in x and y directions at the same time.
     *
     * The returned data is in 8-bit for Cb and Cr component.
     */
    public native static void DownSample420(byte[] src, int src_offset,
					    byte[] dst0, int dst0_offset,
					    byte[] dst1, int dst1_offset,
					    int src_stride);


    /**
     * Backward cosine transform
     */
    public native static void P64Loop(short[] dst, byte[] src,
                                         int offsetSrc, int len);
    /**
     * The byte[] dst overload takes offsetSrc and then offsetDst. The short[] dst form above takes
     * only offsetSrc. Both end with len.
     */
    public native static void P64Loop(byte[] dst, byte[] src,
                                         int offsetSrc, int offsetDst,
                                         int len);

    /**
     * Backward downsampling transform
     */
    public native static void P64Decimate(byte[] dst, byte[] src,
                                         int offsetSrc,int offsetDst,
                                         int dstStride, int srcStride, int width,
                                         int height);

    /**
     * Sources come first here, each followed by its offset, and the packed rgb array last; the
     * RGB2 and BGR2 forms reverse this and lead with the packed array. One dataLength covers all
     * four arrays.
     */
    public native static void ColorJFIFYCC2RGB444(byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  byte[] rgb,   int rgb_offset,
                                                  int dataLength);

    /**
     * Packed rgb array and its offset lead, then y1, u and v, each with its own offset. This is
     * the exact mirror of the parameter order in ColorJFIFYCC2RGB444.
     */
    public native static void ColorRGB2JFIFYCC444(byte[] rgb,   int rgb_offset,
                                                  byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  int dataLength);

    /**
     * The BGR form keeps the packed parameter's name rgb. Its parameter list matches
     * ColorRGB2JFIFYCC444 exactly, so only the method name chooses between them.
     */
    public native static void ColorBGR2JFIFYCC444(byte[] rgb,   int rgb_offset,
                                                  byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  int dataLength);

    /**
     * Same parameter list as ColorJFIFYCC2RGB444 and ColorJFIFYCC2RGB422; the three differ by name
     * only.
     */
    public native static void ColorJFIFYCC2RGB422_Nearest(byte[] y1,  int y1_offset,
                                                          byte[] u,   int u_offset,
                                                          byte[] v,   int v_offset,
                                                          byte[] rgb,   int rgb_offset,
                                                          int dataLength);

    /**
     * The nearest 4:2:0 form takes two luma arrays (y1, y2) and two packed arrays (rgb0, rgb1) but
     * a single u and v pair, in the order y1, u, v, rgb0, y2, rgb1.
     */
    public native static void ColorJFIFYCC2RGB420_Nearest(
        byte[] y1,   int y1_offset,
        byte[] u,    int u_offset,
        byte[] v,    int v_offset,
        byte[] rgb0,   int rgb0_offset,
        byte[] y2,   int y2_offset,
        byte[] rgb1,   int rgb1_offset,
        int dataLength);

    /**
     * Matches the nearest 4:2:2 list exactly. The nearest and non-nearest 4:2:2 calls take the
     * same arguments in the same positions.
     */
    public native static void ColorJFIFYCC2RGB422(byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  byte[] rgb,   int rgb_offset,
                                                  int dataLength);

    /**
     * The non-nearest 4:2:0 form takes four packed arrays and four luma arrays with one u and v
     * pair. The order is y1, u, v, rgb0, y2, rgb1, rgb2, rgb3, y3, y4, which interleaves rather
     * than groups them, so each array must be placed by position with care.
     */
    public native static void ColorJFIFYCC2RGB420(byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  byte[] rgb0,  int rgb0_offset,
                                                  byte[] y2,  int y2_offset,
                                                  byte[] rgb1,  int rgb1_offset,
                                                  byte[] rgb2,  int rgb2_offset,
                                                  byte[] rgb3,  int rgb3_offset,
                                                  byte[] y3,  int y3_offset,
                                                  byte[] y4,  int y4_offset,
                                                  int dataLength);

    /**
     * Same layout as ColorRGB2JFIFYCC444: packed array first, then three plane arrays, each with
     * its own offset.
     */
    public native static void ColorRGB2JFIFYCC422(byte[] rgb,   int rgb_offset,
                                                  byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  int dataLength);


    /**
     * As with the 4:4:4 pair, the BGR form's packed array is still named rgb, and its list is
     * identical to ColorRGB2JFIFYCC422.
     */
    public native static void ColorBGR2JFIFYCC422(byte[] rgb,   int rgb_offset,
                                                  byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  int dataLength);


    /**
     * Mirrors the nearest 4:2:0 decoder layout: two packed arrays and two luma arrays share one u
     * and v pair, ordered rgb0, y1, u, v, rgb1, y2.
     */
    public native static void ColorRGB2JFIFYCC420(byte[] rgb0,  int rgb0_offset,
                                                  byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  byte[] rgb1,  int rgb1_offset,
                                                  byte[] y2,  int y2_offset,
                                                  int dataLength);

    /**
     * Identical to ColorRGB2JFIFYCC420 in every parameter position; the name alone selects the BGR
     * routine.
     */
    public native static void ColorBGR2JFIFYCC420(byte[] rgb0,  int rgb0_offset,
                                                  byte[] y1,  int y1_offset,
                                                  byte[] u,   int u_offset,
                                                  byte[] v,   int v_offset,
                                                  byte[] rgb1,  int rgb1_offset,
                                                  byte[] y2,  int y2_offset,
                                                  int dataLength);


    /**
     * Color space converter
     */
    public native static void ReversibleColorRGB2YUV(byte[] ir, byte[] ig,
                                                     byte[] ib, byte[] oy,
                                                     byte[] ou, byte[] ov,
                                                     int dataLength);
    /**
     * The four overloads differ only in element types, input then output: byte→byte, short→byte,
     * short→short and int→short. Java chooses by the static types of all six arrays, so the three
     * inputs must share one type and the three outputs another.
     */
    public native static void ReversibleColorRGB2YUV(short[] ir, short[] ig,
                                                     short[] ib, byte[] oy,
                                                     byte[] ou, byte[] ov,
                                                     int dataLength);
    public native static void ReversibleColorRGB2YUV(short[] ir, short[] ig,
                                                     short[] ib, short[] oy,
                                                     short[] ou, short[] ov,
                                                     int dataLength);
    public native static void ReversibleColorRGB2YUV(int[] ir, int[] ig,
                                                     int[] ib, short[] oy,
                                                     short[] ou, short[] ov,
                                                     int dataLength);

    /**
     * Color space converter
     */
    public native static void ReversibleColorYUV2RGB(byte[] iy, byte[] iu,
                                                     byte[] iv, byte[] or,
                                                     byte[] og, byte[] ob,
                                                     int dataLength);
    /**
     * Inverse overloads run byte→byte, byte→short, short→short and short→int. Each RGB2YUV
     * overload thus has one here whose input type equals its output type and whose output type
     * equals its input type; for example, short→byte forward pairs with byte→short here.
     */
    public native static void ReversibleColorYUV2RGB(byte[] iy, byte[] iu,
                                                     byte[] iv, short[] or,
                                                     short[] og, short[] ob,
                                                     int dataLength);
    public native static void ReversibleColorYUV2RGB(short[] iy, short[] iu,
                                                     short[] iv, short[] or,
                                                     short[] og, short[] ob,
                                                     int dataLength);
    public native static void ReversibleColorYUV2RGB(short[] iy, short[] iu,
                                                     short[] iv, int[] or,
                                                     int[] og, int[] ob,
                                                     int dataLength);

    /**
     * The forward overloads go short→byte, short→short, int→short and int→int. levels is an int[],
     * not a single int, in every wavelet overload.
     */
    public native static void WaveletForwardTwoTenTrans(short[] input,
                                          byte[] dst, int width, int height,
                                          int[] levels);
    public native static void WaveletForwardTwoTenTrans(short[] input,
                                          short[] dst, int width, int height,
                                          int[] levels);
    public native static void WaveletForwardTwoTenTrans(int[] input,
                                          short[] dst, int width, int height,
                                          int[] levels);
    public native static void WaveletForwardTwoTenTrans(int[] input,
                                          int[] dst, int width, int height,
                                          int[] levels);
    /**
     * The inverse overloads go byte→short, short→short, short→int and int→int. Each forward
     * overload therefore has an inverse that takes its output type and produces its input type;
     * int→short forward pairs with short→int here.
     */
    public native static void WaveletInverseTwoTenTrans(byte[] input,
                                          short[] dst, int width, int height,
                                          int[] levels);
    public native static void WaveletInverseTwoTenTrans(short[] input,
                                          short[] dst, int width, int height,
                                          int[] levels);
    public native static void WaveletInverseTwoTenTrans(short[] input,
                                          int[] dst, int width, int height,
                                          int[] levels);
    public native static void WaveletInverseTwoTenTrans(int[] input,
                                          int[] dst, int width, int height,
                                          int[] levels);
    /**
     * The two-array forms take an input and an output of the same element type and no length,
     * offset or size parameter.
     */
    public native static void SignMagnitudeConvert(short[] input,
                                          short[] output);
    public native static void SignMagnitudeConvert(int[] input,
                                          int[] output);
    /**
     * The single-array forms take no separate output array, unlike the two-array overloads above.
     */
    public native static void SignMagnitudeConvert(short[] input);
    public native static void SignMagnitudeConvert(int[] input);
    /**
     * On the Java side, the only link between QuantizeInit and Quantize is the caller's double[]
     * table, since this class keeps no state between calls. Reuse the same array object across
     * related calls if they are meant to share it.
     */
    public native static void QuantizeInit(double[] table,
                                           short[] hmatrix);
    /**
     * Takes the block, an int scale and the table. There is no separate output array, so block and
     * table are the only arrays the call receives.
     */
    public native static void Quantize(short[] block, int scale,
                                           double[] table);
    /**
     * Has exactly the same signature as QuantizeInit, so a call to the wrong one of the pair
     * compiles without complaint.
     */
    public native static void DeQuantizeInit(double[] table,
                                           short[] hmatrix);
    /**
     * Unlike Quantize, DeQuantize takes no scale parameter; block and table are its only
     * arguments.
     */
    public native static void DeQuantize(short[] block,
                                           double[] table);
    /**
     * Output comes first here and input second, the reverse of DCT8x8Quantize, where the short[]
     * input leads. Only output_offset is passed; the short[] input has no offset parameter.
     */
    public native static void DeQuantizeIDCT8x8(byte[] output,
                                           short[] input,
                                           int output_offset, double[] table,
                                           int dct_qscale);
    /**
     * The B12 form lists input before output, the opposite of DeQuantizeIDCT8x8 directly above. It
     * takes no offsets or qscale.
     */
    public native static void DeQuantizeIDCT8x8_B12(short[] input,
                                           short[] output,
                                           double[] table);



    /**
     * Same shape as ColorRGB2JFIFYCC422 with the packed argb array first, then y1, u and v, each
     * with its own offset, and dataLength last.
     */
    public native static void ColorARGB2JFIFYCC422(byte[] argb, int argb_offset,
                                     byte[] y1,   int y1_offset,
                                     byte[] u,    int u_offset,
                                     byte[] v,    int v_offset, int dataLength);

    /**
     * Identical list to the ARGB 4:2:2 form; the name alone picks the channel order.
     */
    public native static void ColorABGR2JFIFYCC422(byte[] abgr, int abgr_offset,
                                     byte[] y1,   int y1_offset,
                                     byte[] u,    int u_offset,
                                     byte[] v,    int v_offset, int dataLength);

    /**
     * Like ColorRGB2JFIFYCC420: two packed arrays and two luma arrays share one u and v pair,
     * ordered argb0, y1, u, v, argb1, y2.
     */
    public native static void ColorARGB2JFIFYCC420(byte[] argb0,   int argb0_offset,
                                     byte[] y1,      int y1_offset,
                                     byte[] u,       int u_offset,
                                     byte[] v,       int v_offset,
                                     byte[] argb1,   int argb1_offset,
                                     byte[] y2,      int y2_offset,
                                     int dataLength);

    /**
     * The ABGR 4:2:0 form repeats that order with abgr names.
     */
    public native static void ColorABGR2JFIFYCC420(byte[] abgr0,   int abgr0_offset,
                                     byte[] y1,      int y1_offset,
                                     byte[] u,       int u_offset,
                                     byte[] v,       int v_offset,
                                     byte[] abgr1,   int abgr1_offset,
                                     byte[] y2,      int y2_offset,
                                     int dataLength);

    /**
     * Source array first and destination second, each followed by its offset, with one dataLength
     * shared by both. ColorARGB2RGB below swaps which side holds the argb array.
     */
    public native static void ColorRGB2ARGB(byte[] rgb,     int rgb_offset,
                                            byte[] argb, int argb_offset,
                                            int dataLength);

    public native static void ColorARGB2RGB(byte[] argb, int argb_offset,
                                            byte[] rgb,     int rgb_offset,
                                            int dataLength);

    /**
     * The ABGR counterparts use the same two-array, shared-dataLength layout as the ARGB ones.
     */
    public native static void ColorRGB2ABGR(byte[] rgb,     int rgb_offset,
                                            byte[] abgr, int abgr_offset,
                                            int dataLength);

    public native static void ColorABGR2RGB(byte[] abgr, int abgr_offset,
                                            byte[] rgb,     int rgb_offset,
                                            int dataLength);

    /**
     * Three plane inputs with offsets, then the packed argb output, as in ColorJFIFYCC2RGB444.
     */
    public native static void ColorJFIFYCC2ARGB444(byte[] y1,  int y1_offset,
                                  byte[] u,   int u_offset,
                                  byte[] v,   int v_offset,
                                  byte[] argb, int argb_offset,
                                  int dataLength);

    /**
     * Packed argb array first, then the three plane arrays, mirroring ColorJFIFYCC2ARGB444.
     */
    public native static void ColorARGB2JFIFYCC444(byte[] argb,  int argb_offset,
                                  byte[] y1, int y1_offset,
                                  byte[] u,  int u_offset,
                                  byte[] v,  int v_offset,
                                  int dataLength);

    /**
     * ABGR form of ColorJFIFYCC2ARGB444, with the same positions.
     */
    public native static void ColorJFIFYCC2ABGR444(byte[] y1,  int y1_offset,
                                  byte[] u,   int u_offset,
                                  byte[] v,   int v_offset,
                                  byte[] abgr, int abgr_offset,
                                  int dataLength);

    /**
     * ABGR form of ColorARGB2JFIFYCC444, with the same positions.
     */
    public native static void ColorABGR2JFIFYCC444(byte[] abgr,  int abgr_offset,
                                  byte[] y1, int y1_offset,
                                  byte[] u,  int u_offset,
                                  byte[] v,  int v_offset,
                                  int dataLength);

    /**
     * Takes four source planes, y1, u, v and k, each with its own offset, then the packed cmyk
     * array. ColorCMYK2JFIFYCCK444 reverses the roles and puts cmyk first.
     */
    public native static void ColorJFIFYCCK2CMYK444(byte[] y1,  int y1_offset,
                                   byte[] u,   int u_offset,
                                   byte[] v,   int v_offset,
                                   byte[] k,   int k_offset,
                                   byte[] cmyk,  int cmyk_offset,
                                   int dataLength);

    public native static void ColorCMYK2JFIFYCCK444(byte[] cmyk,  int cmyk_offset,
                                   byte[] y1,  int y1_offset,
                                   byte[] u,   int u_offset,
                                   byte[] v,   int v_offset,
                                   byte[] k,   int k_offset,
                                   int dataLength);

    /**
     * In the Merge methods the source arrays come first and dst last. In the Split methods the
     * single src comes first and the destinations follow. Each array is immediately followed by
     * its own offset, and one dataLength ends every call.
     */
    public native static void ColorMerge2(byte[] src1, int s1_offset,
                                      byte[] src2, int s2_offset,
                                      byte[] dst, int d_offset, int dataLength);

    /**
     * Three-source form; apart from the extra src3 and s3_offset pair, it matches ColorMerge2.
     */
    public native static void ColorMerge3(byte[] src1, int s1_offset,
                                      byte[] src2, int s2_offset,
                                      byte[] src3, int s3_offset,
                                      byte[] dst, int d_offset, int dataLength);

    public native static void ColorMerge4(byte[] src1, int s1_offset,
                                      byte[] src2, int s2_offset,
                                      byte[] src3, int s3_offset,
                                      byte[] src4, int s4_offset,
                                      byte[] dst, int d_offset, int dataLength);

    /**
     * Split reverses Merge's roles: src and s_offset first, then one array and offset pair per
     * destination.
     */
    public native static void ColorSplit2(byte[] src, int s_offset,
                                      byte[] dst1, int d1_offset,
                                      byte[] dst2, int d2_offset, int dataLength);

    public native static void ColorSplit3(byte[] src, int s_offset,
                                      byte[] dst1, int d1_offset,
                                      byte[] dst2, int d2_offset,
                                      byte[] dst3, int d3_offset, int dataLength);

    public native static void ColorSplit4(byte[] src, int s_offset,
                                      byte[] dst1, int d1_offset,
                                      byte[] dst2, int d2_offset,
                                      byte[] dst3, int d3_offset,
                                      byte[] dst4, int d4_offset, int dataLength);

    /**
     * short[] overloads keep the byte forms' positions exactly. A short element holds -32768 to
     * 32767, so values up to 32767 read back in Java without the & 0xFF masking that byte data
     * needs.
     */
    public native static void ColorMerge2(short[] src1, int s1_offset,
                                      short[] src2, int s2_offset,
                                      short[] dst, int d_offset, int dataLength);

    public native static void ColorMerge3(short[] src1, int s1_offset,
                                      short[] src2, int s2_offset,
                                      short[] src3, int s3_offset,
                                      short[] dst, int d_offset, int dataLength);
    public native static void ColorMerge4(short[] src1, int s1_offset,
                                      short[] src2, int s2_offset,
                                      short[] src3, int s3_offset,
                                      short[] src4, int s4_offset,
                                      short[] dst, int d_offset, int dataLength);

    /**
     * short[] Split forms, matching the byte Split forms position for position.
     */
    public native static void ColorSplit2(short[] src, int s_offset,
                                      short[] dst1, int d1_offset,
                                      short[] dst2, int d2_offset, int dataLength);

    public native static void ColorSplit3(short[] src, int s_offset,
                                      short[] dst1, int d1_offset,
                                      short[] dst2, int d2_offset,
                                      short[] dst3, int d3_offset, int dataLength);

    public native static void ColorSplit4(short[] src, int s_offset,
                                      short[] dst1, int d1_offset,
                                      short[] dst2, int d2_offset,
                                      short[] dst3, int d3_offset,
                                      short[] dst4, int d4_offset, int dataLength);
   /***** SHORT VERSIONS *******/


    public native static void UpSample422_Nearest(short[] src, int src_offset,
                                         short[] dst, int dst_offset,
                                         int src_stride);
    /**
     * Same shape as the byte form: one source and two destinations, each with its own offset, and
     * src_stride last.
     */
    public native static void UpSample420_Nearest(short[] src, int src_offset,
                                         short[] dst0, int dst0_offset,
                                         short[] dst1, int dst1_offset,
                                         int src_stride);
    /**
     * short[] form of UpSample422, with src, dst and src_stride in the same order as the byte
     * version.
     */
    public native static void UpSample422(short[] src, int src_offset,
                                         short[] dst, int dst_offset,
                                         int src_stride);
    /**
     * Takes the same number of arrays as the byte UpSample420, but the byte form names its four
     * non-source arrays yUp, u, v and yDown, while this one names them dstY, dstU, dstV and dst1.
     */
    public native static void UpSample420(short[] src, int src_offset,
                                         short[] dstY, int dstY_offset,
                                         short[] dstU, int dstU_offset,
                                         short[] dstV, int dstV_offset,
                                         short[] dst1, int dst1_offset,
                                         int src_stride);
    /**
     * short[] DownSample422, positionally identical to the byte form.
     */
    public native static void DownSample422(short[] src, int src_offset,
                                         short[] dst, int dst_offset,
                                         int src_stride);
    /**
     * Two destination arrays with their own offsets, then src_stride, as in the byte
     * DownSample420.
     */
    public native static void DownSample420(short[] src, int src_offset,
                                         short[] dst0, int dst0_offset,
                                         short[] dst1, int dst1_offset,
                                         int src_stride);

    /**
     * short[] overload with the same positions as the byte ColorJFIFYCC2RGB444. Overload
     * resolution needs all four arrays to be short[] to land here.
     */
    public native static void ColorJFIFYCC2RGB444(short[] y1,  int y1_offset,
                                                  short[] u,   int u_offset,
                                                  short[] v,   int v_offset,
                                                  short[] rgb,  int rgb_offset,
                                                  int dataLength);

    /**
     * short[] counterpart of the byte ColorRGB2JFIFYCC444, with the packed array first.
     */
    public native static void ColorRGB2JFIFYCC444(short[] rgb,  int rgb_offset,
                                                  short[] y1,  int y1_offset,
                                                  short[] u,   int u_offset,
                                                  short[] v,   int v_offset,
                                                  int dataLength);

    /**
     * The short[] BGR form again names its packed array rgb and matches ColorRGB2JFIFYCC444's
     * short list exactly.
     */
    public native static void ColorBGR2JFIFYCC444(short[] rgb,  int rgb_offset,
                                                  short[] y1,  int y1_offset,
                                                  short[] u,   int u_offset,
                                                  short[] v,   int v_offset,
                                                  int dataLength);

    /**
     * Takes an int[] destination and three byte planes, then width, height, y_stride, a single
     * c_stride shared by u and v, dst_stride, a_x, a_y and other. The 4:1:1 and 4:2:2 seq-to-YUYV
     * forms use the same list.
     */
    public native static void ColorYUV420seq_to_YUYV422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    public native static void ColorYUV411seq_to_YUYV422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    public native static void ColorYUV422seq_to_YUYV422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    /**
     * The 4:4:4 seq form drops a_x and a_y and ends with other directly after dst_stride.
     * Arguments copied from a 4:2:0, 4:1:1 or 4:2:2 call would shift by two positions and fail to
     * compile only because of the count.
     */
    public native static void ColorYUV444seq_to_YUYV422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int other);

    /**
     * Takes one packed byte[] source rather than three planes, with srcStride before dstStride and
     * two trailing ints named other1 and other2.
     */
    public native static void ColorYUV444int_to_YUYV422int
        (int[] dst, byte[] src,
         int width, int height, int srcStride,
         int dstStride, int other1, int other2);

    /**
     * alpha is a byte, so values above 127 need a cast: (byte) 255 is -1 and (byte) 128 is -128.
     * The strides come dstStride then srcStride here, opposite to ColorABGRint_to_ARGBint just
     * below, which takes srcStride first.
     */
    public native static void ColorRGBseq_to_ABGRint
        (int[] dst, byte[] r, byte[] g, byte[] b,
         byte[] a, byte alpha, int width, int height,
         int dstStride, int srcStride, int a_x, int a_y);

    /**
     * int[] to int[]. The strides run srcStride then dstStride, and the call ends with a_x and
     * a_y.
     */
    public native static void ColorABGRint_to_ARGBint
        (int[] dst, int[] src, int width, int height,
         int srcStride, int dstStride, int a_x, int a_y);

    /**
     * ColorRGBAint_to_ABGRint and ColorBGRAint_to_ABGRint share this exact list. The wrappers
     * ColorBGRAint_to_ARGBint and ColorRGBAint_to_ARGBint at the end forward to them in that
     * order.
     */
    public native static void ColorRGBAint_to_ABGRint
        (int[] dst, int[] src, int width, int height,
         int srcStride, int dstStride, int a_x, int a_y);

    public native static void ColorBGRAint_to_ABGRint
        (int[] dst, int[] src, int width, int height,
         int srcStride, int dstStride, int a_x, int a_y);

    /**
     * Unlike its neighbours, the destination here is byte[] rather than int[]. The strides come
     * dstStride then srcStride, and the last two ints are y_first and lsbFirst.
     */
    public native static void ColorRGBint_to_BGRAint
        (byte[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int dstStride,
         int srcStride, int a_x, int a_y, int y_first, int lsbFirst);

    /**
     * In all four RGBX and XRGB natives, srcStride precedes dstStride, and each ends with lsbFirst
     * and direction, plain ints rather than booleans. The BGRX and XBGR wrappers at the end reach
     * these four.
     */
    public native static void ColorRGBXint_to_ARGBint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * Same parameter list as ColorRGBXint_to_ARGBint. ColorXBGRint_to_ABGRint at the end forwards
     * here.
     */
    public native static void ColorXRGBint_to_ARGBint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * Target of ColorBGRXint_to_ARGBint, which passes its arguments in the same positions.
     */
    public native static void ColorRGBXint_to_ABGRint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * Target of ColorXBGRint_to_ARGBint, which passes its arguments in the same positions.
     */
    public native static void ColorXRGBint_to_ABGRint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * Mask-taking overload. After the two int[] images come an int[] a_data, then width, height,
     * three strides (dst, src, mask), the dst, src and a coordinate pairs, lsbFirst, major_alpha
     * and maskSize.
     */
    public native static void ColorBlendABGR_ResetAlpha
        (int[] dst, int[] src,
         int[] a_data, int width, int height, int dstStride,
         int srcStride, int maskStride, int d_x, int d_y,
         int s_x, int s_y, int a_x, int a_y, int lsbFirst, int major_alpha,
         int maskSize);

    /**
     * This overload has no a_data, major_alpha or maskSize, yet still takes maskStride and the
     * a_x, a_y pair; Java selects it by the shorter argument list.
     */
    public native static void ColorBlendABGR_ResetAlpha
        (int[] dst, int[] src,
         int width, int height, int dstStride,
         int srcStride, int maskStride, int d_x, int d_y,
         int s_x, int s_y, int a_x, int a_y, int lsbFirst);

    /**
     * Takes dstStride before srcStride. ColorBGRint_to_ARGBint at the end forwards here after
     * putting its own srcStride, dstStride parameters into this order.
     */
    public native static void ColorRGBint_to_ABGRint
        (int[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int dstStride,
         int srcStride, int a_x, int a_y, int y_first, int direction);

    /**
     * Same list as ColorRGBint_to_ABGRint, and ColorRGBint_to_ARGBint at the end forwards here
     * with the same stride reordering.
     */
    public native static void ColorBGRint_to_ABGRint
        (int[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int dstStride,
         int srcStride, int a_x, int a_y, int y_first, int direction);

    /**
     * Six seq-to-packed methods, the 4:1:1, 4:2:0 and 4:2:2 forms for both ARGB and ABGR, share
     * this list: int[] dst, y, u, v, a byte[] a, a byte alpha, width, height, y_stride, c_stride,
     * dst_stride, a_x, a_y and other.
     */
    public native static void ColorYUV411seq_to_ARGBint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    public native static void ColorYUV411seq_to_ABGRint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    /**
     * Same list as the 4:1:1 form above; the 4:2:0 and 4:1:1 calls take identical arguments.
     */
    public native static void ColorYUV420seq_to_ARGBint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    public native static void ColorYUV420seq_to_ABGRint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    /**
     * Same list again; only the chroma layout in the name changes.
     */
    public native static void ColorYUV422seq_to_ARGBint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    public native static void ColorYUV422seq_to_ABGRint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    /**
     * int[] source and destination. srcStride precedes dstStride, and the list ends with two ints
     * named dummy1 and dummy2, which callers must still supply.
     */
    public native static void ColorYUYV422int_to_ARGBint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int dummy1, int dummy2);

    /**
     * ABGR form with the same list as ColorYUYV422int_to_ARGBint.
     */
    public native static void ColorYUYV422int_to_ABGRint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int dummy1, int dummy2);

    /**
     * Like the 4:4:4 seq-to-YUYV form, this drops a_x and a_y and ends with other right after
     * dst_stride.
     */
    public native static void ColorYUV444seq_to_ARGBint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int other);

    public native static void ColorYUV444seq_to_ABGRint
        (int[] dst, byte[] y, byte[] u, byte[] v,
         byte[] a, byte alpha, int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int other);

    /**
     * Takes a byte[] source with an int[] destination, srcStride before dstStride, then a_x, a_y,
     * lsbFirst and direction.
     */
    public native static void ColorYUV444int_to_ARGBint
        (int[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * Same list as ColorYUV444int_to_ARGBint.
     */
    public native static void ColorYUV444int_to_ABGRint
        (int[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * UYVY form of ColorYUV444seq_to_YUYV422int with an identical list, without a_x and a_y.
     */
    public native static void ColorYUV444seq_to_UYVY422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int other);

    /**
     * Same list as ColorYUV444int_to_YUYV422int: byte[] source, srcStride before dstStride, then
     * other1 and other2.
     */
    public native static void ColorYUV444int_to_UYVY422int
        (int[] dst, byte[] src,
         int width, int height, int srcStride,
         int dstStride, int other1, int other2);

    /**
     * The UYV 4:4:4 sources use the same list as the YUV ones. Only the names tell the input
     * orders apart.
     */
    public native static void ColorUYV444int_to_YUYV422int
        (int[] dst, byte[] src,
         int width, int height, int srcStride,
         int dstStride, int other1, int other2);

    /**
     * Same list as the three 4:4:4-int-to-4:2:2 methods above.
     */
    public native static void ColorUYV444int_to_UYVY422int
        (int[] dst, byte[] src,
         int width, int height, int srcStride,
         int dstStride, int other1, int other2);

    /**
     * Same list as ColorYUYV422int_to_ARGBint, dummy1 and dummy2 included.
     */
    public native static void ColorUYVY422int_to_ARGBint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int dummy1, int dummy2);

    /**
     * ABGR form of the UYVY source, identical in parameters to ColorUYVY422int_to_ARGBint.
     */
    public native static void ColorUYVY422int_to_ABGRint
        (int[] dst, int[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int dummy1, int dummy2);

    /**
     * Same list as ColorYUV444int_to_ARGBint: byte[] source, srcStride before dstStride, then a_x,
     * a_y, lsbFirst and direction.
     */
    public native static void ColorUYV444int_to_ARGBint
        (int[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * ABGR form of the UYV 4:4:4 source with the same parameters.
     */
    public native static void ColorUYV444int_to_ABGRint
        (int[] dst, byte[] src,
         byte[] a, byte alpha, int width, int height, int srcStride,
         int dstStride, int a_x, int a_y, int lsbFirst, int direction);

    /**
     * Same list as ColorYUV420seq_to_YUYV422int, so switching between YUYV and UYVY output needs
     * only a name change.
     */
    public native static void ColorYUV420seq_to_UYVY422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    /**
     * 4:1:1 seq to UYVY, with the same twelve parameters as the 4:2:0 form.
     */
    public native static void ColorYUV411seq_to_UYVY422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

    /**
     * 4:2:2 seq to UYVY, completing the set that mirrors the seq-to-YUYV methods.
     */
    public native static void ColorYUV422seq_to_UYVY422int
        (int[] dst, byte[] y, byte[] u, byte[] v,
         int width, int height,
         int y_stride, int c_stride, int dst_stride,
         int a_x, int a_y, int other);

   /**
    * Takes three int[] arrays (dst, src, alpha) and three strides named dfs, sfs and afs. Then
    * come three coordinate pairs for dst, src and alpha, and finally pkd_mask, alp_idx and alp_tp.
    */
   public native static void ColorBlendABGR(int[] dst, int[] src, int[] alpha,
                                            int width, int height, int dfs,
                                            int sfs, int afs,
                                            int x_dst, int y_dst,
                                            int x_src, int y_src,
                                            int x_alp, int y_alp,
                                            int pkd_mask, int alp_idx, int alp_tp);

   /**
    * This overload passes no alpha array, yet still takes afs and the x_alp, y_alp pair, and ends
    * with rgb_order instead of the three trailing ints of the other form.
    */
   public native static void ColorBlendABGR(int[] dst, int[] src,
                                            int width, int height, int dfs,
                                            int sfs, int afs,
                                            int x_dst, int y_dst,
                                            int x_src, int y_src,
                                            int x_alp, int y_alp,
                                            int rgb_order);

    /**
     * The destination's width and height come right after the arrays and before the strides, while
     * the source's src_w and src_h come after the strides. Then option, rgb_order and alp_idx.
     */
    public native static void ColorResizeABGR(int[] dst, int[] src, int dst_w, int dst_h,
                                              int dfs, int sfs,
                                              int src_w, int src_h,
                                              int option,
                                              int rgb_order,
                                              int alp_idx);


    /**
     * No native BGR-to-ARGB method exists. Reversing the order of both the source and the
     * destination gives the same per-pixel channel mapping, so this reuses the RGB-to-ABGR method.
     * The native method takes dstStride before srcStride.
     */
    public static void ColorBGRint_to_ARGBint(int[] dst,
                                              byte[] src,
                                              byte[] a, byte alpha, int width,
                                              int height, int srcStride,
                                              int dstStride, int a_x, int a_y,
                                              int y_first, int direction) {
        // Worked example: a call with srcStride 30 and dstStride 40 reaches ColorRGBint_to_ABGRint
        // with 40 in its dstStride slot and 30 in its srcStride slot. Every other argument keeps
        // its position.
        ColorRGBint_to_ABGRint(dst, src, a, alpha, width, height, dstStride,
                               srcStride, a_x, a_y, y_first, direction);
    }

    /**
     * Mirrors ColorBGRint_to_ARGBint with the native targets exchanged, so between them the two
     * wrappers route each source order to the other native ABGR routine.
     */
    public static void ColorRGBint_to_ARGBint(int[] dst, byte[] src,
                                              byte[] a, byte alpha, int width,
                                              int height, int srcStride,
                                              int dstStride, int a_x, int a_y,
                                              int y_first, int direction) {
        // Both method names swap B and R. The native method takes dstStride first.
        ColorBGRint_to_ABGRint(dst, src, a, alpha, width, height, dstStride,
                               srcStride, a_x, a_y, y_first, direction);
    }

    public static void ColorRGBAint_to_ARGBint(int[] dst, int[] src,
                                               int width, int height, int srcStride,
                                               int dstStride, int a_x, int a_y) {
        // ColorBGRAint_to_ABGRint takes srcStride before dstStride, the same order as this
        // wrapper's own parameters. So unlike the RGB and BGR wrappers, nothing is reordered:
        // srcStride 16 arrives as srcStride 16.
        ColorBGRAint_to_ABGRint(dst, src, width, height, srcStride, dstStride,
                                a_x, a_y);
    }

    /**
     * Mirror of ColorRGBAint_to_ARGBint, forwarding to the other RGBA and BGRA native.
     */
    public static void ColorBGRAint_to_ARGBint(int[] dst, int[] src,
                                               int width, int height, int srcStride,
                                               int dstStride, int a_x, int a_y) {
        // Passes every argument in place, since ColorRGBAint_to_ABGRint also lists srcStride
        // before dstStride.
        ColorRGBAint_to_ABGRint(dst, src, width, height, srcStride, dstStride,
                                a_x, a_y);
    }

    /**
     * Forwards to the native whose name swaps both sides, RGBX to ABGR. a, alpha, lsbFirst and
     * direction pass through untouched.
     */
    public static void ColorBGRXint_to_ARGBint(int[] dst, int[] src,
                                               byte[] a, byte alpha, int width,
                                               int height, int srcStride,
                                               int dstStride, int a_x, int a_y,
                                               int lsbFirst, int direction) {
        // The RGBX natives take srcStride before dstStride, matching this wrapper's parameter
        // order, so no reordering is done.
        ColorRGBXint_to_ABGRint(dst, src, a, alpha, width, height, srcStride,
                                dstStride, a_x, a_y, lsbFirst, direction);
    }

    /**
     * Counterpart of ColorBGRXint_to_ARGBint, reaching the ARGB-producing RGBX native.
     */
    public static void ColorBGRXint_to_ABGRint(int[] dst, int[] src,
                                               byte[] a, byte alpha, int width,
                                               int height, int srcStride,
                                               int dstStride, int a_x, int a_y,
                                               int lsbFirst, int direction) {
        // Positions are unchanged; only the method name differs from the wrapper's own.
        ColorRGBXint_to_ARGBint(dst, src, a, alpha, width, height, srcStride,
                                dstStride, a_x, a_y, lsbFirst, direction);
    }

    /**
     * XBGR wrappers follow the same pattern as the BGRX ones, targeting the XRGB natives with both
     * channel orders swapped in the name.
     */
    public static void ColorXBGRint_to_ARGBint(int[] dst, int[] src,
                                               byte[] a, byte alpha, int width,
                                               int height, int srcStride,
                                               int dstStride, int a_x, int a_y,
                                               int lsbFirst, int direction) {
        // Arguments pass in place, since ColorXRGBint_to_ABGRint also takes srcStride first.
        ColorXRGBint_to_ABGRint(dst, src, a, alpha, width, height, srcStride,
                                dstStride, a_x, a_y, lsbFirst, direction);
    }
    /**
     * Counterpart of ColorXBGRint_to_ARGBint; it reaches the ARGB-producing XRGB native.
     */
    public static void ColorXBGRint_to_ABGRint(int[] dst, int[] src,
                                               byte[] a, byte alpha, int width,
                                               int height, int srcStride,
                                               int dstStride, int a_x, int a_y,
                                               int lsbFirst, int direction) {
        // Positions are unchanged here as well; each of the eight wrappers ends in exactly one
        // native call and returns nothing of its own.
        ColorXRGBint_to_ARGBint(dst, src, a, alpha, width, height, srcStride,
                                dstStride, a_x, a_y, lsbFirst, direction);
    }
}
