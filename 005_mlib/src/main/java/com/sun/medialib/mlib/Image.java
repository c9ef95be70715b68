package com.sun.medialib.mlib;

/**
 * Static entry point to the native image routines. Every method here except isAvailable and
 * getErrorMessage is native, so none of them can run unless the static initializer loaded the
 * library. Callers should check isAvailable first.
 */
public final class Image implements Constants {


    static private boolean available = false;
    static private String errorMessage = "";

    static {

        // If loading fails, the error is caught rather than rethrown, so loading this class never
        // fails on a missing library. The state is recorded in available and errorMessage instead.
        try {
            System.loadLibrary("mlib_java");
            // This is set only after loadLibrary returns normally. It stays false on any failure,
            // and the block below depends on it.
            available = true;
        }
        catch (UnsatisfiedLinkError e) {
            // The message is appended to the initial empty string, so errorMessage is non-empty
            // only when loading failed. It needs the mediaLibI18N resource bundle to resolve this
            // key.
            errorMessage += mediaLibI18N.getString("mediaLibwrapperException4");
        }

        // The ID initializers are native too. Calling them without the library would throw
        // UnsatisfiedLinkError from the static initializer and make the class unusable, even for
        // isAvailable.
        if (available) {
            // pass in dummy objects to initialize field IDs
            byte[][] tmpCmap = new byte[3][1];
            double[] tmpScale = new double[4];
            // Each init call receives a throwaway instance of the class whose field IDs it caches.
            // The instances are not kept after the call returns.
            initIDs(new mediaLibImage(1,1,1,1));
            // The null argument and the literal sizes are passed exactly as written. Changing them
            // changes what the dummy table's constructor receives, and that constructor must still
            // succeed during class loading.
            initinterptableIDs(new mediaLibImageInterpTable(5,2,2,0,0,1,1,
                                                            0,tmpScale,null));
            // This runs after initIDs and initinterptableIDs. Any exception thrown here escapes
            // the static initializer, because only UnsatisfiedLinkError from loadLibrary is caught
            // above.
            initcolormapIDs(new mediaLibImageColormap(0,1,1,3,1,0,tmpCmap));
        }
    }


    /**
     * Methods ending in Index also take a mediaLibImageColormap. Every such overload in this class
     * carries the colormap as an explicit argument.
     */
    public static native void AffineIndex(mediaLibImage dst,
                                          mediaLibImage src,
                                          double coeffs[],
                                          int flags,
                                          int hintnum,
                                          mediaLibImageColormap cmap);

    public static native void AffineTransform(mediaLibImage dest,
                                              mediaLibImage src,
                                              double affineMat[],
                                              int filter,
                                              int cmask);

    public static native void AffineTransformIndex(mediaLibImage dest,
                                                   mediaLibImage src,
                                                   double affineMat[],
                                                   int filter,
                                                   int cmask,
                                                   mediaLibImageColormap cmap);

    /**
     * The _Fp variants follow a general pattern. Where the integer form takes int arrays for
     * constants, colors or kernels, the _Fp form takes double arrays, as with ClearEdge_Fp,
     * ReplaceColor_Fp and Thresh1_Fp. Some pairs, such as ConstMul, take double arrays in both
     * forms.
     */
    public static native void AffineTransform_Fp(mediaLibImage dest,
                                                 mediaLibImage src,
                                                 double affineMat[],
                                                 int filter,
                                                 int cmask);

    public static native void AndNot(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void AndNot1(mediaLibImage dst,
                                      mediaLibImage src);

    public static native void AndNot2(mediaLibImage dst,
                                      mediaLibImage src);

    public static native void AutoCorrel(double[] baseToRef,
                                         mediaLibImage inputImg,
                                         int windx, int windy);

    public static native void AutoCorrel_Fp(double[] baseToRef,
                                            mediaLibImage inputImg,
                                            int windx, int windy);

    public static native void Ave(mediaLibImage dst,
                                  mediaLibImage src1,
                                  mediaLibImage src2);

    public static native void Ave(mediaLibImage dst,
                                  mediaLibImage src);

    public static native void Ave_Fp(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void Ave_Fp(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void BlendRGBA2ARGB(mediaLibImage dst,
                                             mediaLibImage src);

    public static native void BlendRGBA2BGRA(mediaLibImage dst,
                                             mediaLibImage src);

    /**
     * The Blend_X_Y family comes in pairs. The four-argument form takes two image arguments before
     * inputImg, and the three-argument form drops alb. Both forms end with the same int flag.
     */
    public static native void Blend_DA_DA(mediaLibImage alatest,
                                          mediaLibImage alb,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_DA(mediaLibImage alatest,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_DC(mediaLibImage alatest,
                                          mediaLibImage alb,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_DC(mediaLibImage alatest,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDA(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDA(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDC(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDC(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMSA(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMSA(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ONE(mediaLibImage alatest,
                                           mediaLibImage alb,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ONE(mediaLibImage alatest,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SA(mediaLibImage alatest,
                                          mediaLibImage alb,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SA(mediaLibImage alatest,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SAS(mediaLibImage alatest,
                                           mediaLibImage alb,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SAS(mediaLibImage alatest,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ZERO(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ZERO(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DA(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DA(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DC(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DC(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDA(mediaLibImage alatest,
                   mediaLibImage alb,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDC(mediaLibImage alatest,
                                              mediaLibImage alb,
                                              mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDC(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMSA(mediaLibImage alatest,
                                              mediaLibImage alb,
                                              mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMSA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ONE(mediaLibImage alatest,
                                             mediaLibImage alb,
                                             mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ONE(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDC(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDC(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMSA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMSA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ONE(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ONE(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDC(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDC(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMSA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMSA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ONE(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ONE(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DA(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DA(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DC(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DC(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDA(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDC(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDC(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMSA(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMSA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ONE(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ONE(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SA(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SA(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SAS(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SAS(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ZERO(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ZERO(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DC(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DC(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMSA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMSA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ONE(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ONE(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SAS(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SAS(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ZERO(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ZERO(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DC(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DC(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMSA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMSA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ONE(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ONE(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SAS(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SAS(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ZERO(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ZERO(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDC(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDC(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMSA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMSA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ONE(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ONE(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void ChannelCopy(mediaLibImage dst,
                                          mediaLibImage src,
                                          int channel);

    /**
     * The channel images are passed as an array. ChannelSplit below uses the same array shape with
     * the roles reversed, so the array is the first argument there.
     */
    public static native void ChannelMerge(mediaLibImage dst,
                                           mediaLibImage[] channels);

    public static native void ChannelSplit(mediaLibImage[] channels,
                                           mediaLibImage src);

    public static native void ClearEdge(mediaLibImage src,
                                        int widthl, int widthr,
                                        int[] edge);

    public static native void ClearEdge_Fp(mediaLibImage src,
                                           int widthl, int widthr,
                                           double[] edge);

    public static native void BlendColor(mediaLibImage dst,
                                         mediaLibImage src,
                                         int[] edgeColor,
                                         int interior);

    public static native void BlendColor_Fp(mediaLibImage dst,
                                            mediaLibImage src,
                                            double[] edgeColor,
                                            int interior);

    public static native void BlendColor(mediaLibImage alpha,
                                         int[] edgeColor,
                                         int interior);

    public static native void BlendColor_Fp(mediaLibImage alpha,
                                            double[] edgeColor,
                                            int interior);

    public static native void ColorHSL2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorHSL2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorHSV2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorHSV2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ReplaceColor(mediaLibImage dst,
                                           mediaLibImage src,
                                           int[] srcC, int[] dstC);

    /**
     * Single-image overloads like this one take no separate destination argument. The same pattern
     * appears in ReplaceColor_Fp, the Const* methods, Abs, Exp, Log, Invert, Not, Scale and the
     * Thresh* methods.
     */
    public static native void ReplaceColor(mediaLibImage src,
                                           int[] srcC, int[] dstC);

    public static native void ReplaceColor_Fp(mediaLibImage dst,
                                              mediaLibImage src,
                                              double[] srcC, double[] dstC);

    public static native void ReplaceColor_Fp(mediaLibImage src,
                                              double[] srcC, double[] dstC);

    public static native void ColorRGB2CIEMono(mediaLibImage dst,
                                               mediaLibImage src);

    public static native void ColorRGB2CIEMono_Fp(mediaLibImage dst,
                                                  mediaLibImage src);

    public static native void ColorRGB2HSL(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2HSL_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorRGB2HSV(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2HSV_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorRGB2Mono(mediaLibImage dst,
                                            mediaLibImage src,
                                            double[] coeffs);

    public static native void ColorRGB2Mono_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               double[] coeffs);

    public static native void ColorRGB2XYZ(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2XYZ_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorRGB2YCC(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2YCC_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorXYZ2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorXYZ2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorYCC2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorYCC2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void Composite(mediaLibImage dst,
                                        mediaLibImage fg,
                                        mediaLibImage bg,
                                        int numBits,
                                        int isAlphaPremultiplied,
                                        int numColors);

    public static native void Composite(mediaLibImage dst,
                                        mediaLibImage bg,
                                        int numBits,
                                        int isAlphaPremultiplied,
                                        int numColors);

    public static native void ConstAndNot(mediaLibImage dst,
                                          mediaLibImage src,
                                          int[] Constants);

    public static native void ConstAndNot(mediaLibImage src,
                                          int[] Constants);

    public static native void ConstDivShift(mediaLibImage dst,
                                             mediaLibImage src,
                                             int Constants[],
                                             int shift);

    public static native void ConstDivShift(mediaLibImage src3,
                                             int[] Constants,
                                             int shift);

    public static native void ConstMulShift(mediaLibImage dst,
                                             mediaLibImage src,
                                             int Constants[],
                                             int shift);

    public static native void ConstMulShift(mediaLibImage src3,
                                             int[] Constants,
                                             int shift);

    public static native void ConstNotAnd(mediaLibImage dst,
                                          mediaLibImage src,
                                          int[] Constants);

    public static native void ConstNotAnd(mediaLibImage src,
                                          int[] Constants);

    public static native void ConstNotOr(mediaLibImage dst,
                                         mediaLibImage src,
                                         int[] Constants);

    public static native void ConstNotOr(mediaLibImage src,
                                         int[] Constants);

    public static native void ConstNotXor(mediaLibImage dst,
                                          mediaLibImage src,
                                          int[] Constants);

    public static native void ConstNotXor(mediaLibImage src,
                                          int[] Constants);

    public static native void ConstOrNot(mediaLibImage dst,
                                         mediaLibImage src,
                                         int[] Constants);

    public static native void ConstOrNot(mediaLibImage src,
                                         int[] Constants);

    public static native void Conv2x2Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv3x3Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv4x4Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv5x5Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv7x7Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    /**
     * Here the kernel size is passed explicitly as widy and widx, and the anchor as poxy and posx.
     * The fixed-size ConvNxNIndex methods above take neither.
     */
    public static native void ConvMxNIndex(mediaLibImage inputImg,
                                           mediaLibImage refImg,
                                           int coeffs[],
                                           int scale,
                                           int shift,
                                           int widy,
                                           int widx,
                                           int poxy,
                                           int posx,
                                           mediaLibImageColormap cmap);

    public static native void CopyArea(mediaLibImage alpha,
                                       int fromX, int fromY,
                                       int numX, int numY,
                                       int toX, int toY);

    public static native void CopyMask(mediaLibImage dst,
                                       mediaLibImage src,
                                       mediaLibImage mask,
                                       int blankValues[]);

    public static native void CopyMask_Fp(mediaLibImage dst,
                                          mediaLibImage src,
                                          mediaLibImage mask,
                                          double blankValues[]);

    public static native void CopySubimage(mediaLibImage dst,
                                           mediaLibImage src,
                                           int x1, int x2, int y1, int y2,
                                           int subx, int suby);

    public static native void CrossCorrel(double[] baseToRef,
                                          mediaLibImage base,
                                          mediaLibImage ref);

    public static native void CrossCorrel_Fp(double[] baseToRef,
                                             mediaLibImage base,
                                             mediaLibImage ref);

    public static native void NormCrossCorrel(double[] baseToRef,
                                              mediaLibImage base,
                                              mediaLibImage ref,
                                              double[] maxb2r, double[] maxr2b);

    public static native void NormCrossCorrel_Fp(double[] baseToRef,
                                              mediaLibImage base,
                                              mediaLibImage ref,
                                              double[] maxb2r, double[] maxr2b);

    public static native void Div1_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Div2_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void DivAlpha(mediaLibImage dst,
                                       mediaLibImage src,
                                       int bitNum);

    public static native void DivAlpha(mediaLibImage src2,
                                       int bitNum);

    public static native void DivAlpha_Fp(mediaLibImage dst,
                                          mediaLibImage src,
                                          int bitNum);

    public static native void DivAlpha_Fp(mediaLibImage src2,
                                          int bitNum);

    public static native void DivConstShift(mediaLibImage dst,
                                            mediaLibImage src,
                                            int[] scaleFactor,
                                            int shift);

    public static native void DivConstShift(mediaLibImage src,
                                            int[] scaleFactor,
                                            int shift);

    public static native void DivShift1(mediaLibImage dstX,
                                        mediaLibImage src,
                                        int shift);

    public static native void DivShift2(mediaLibImage dstX,
                                        mediaLibImage src,
                                        int shift);

    /**
     * The histogram output is a two-dimensional int array, and it is passed in by the caller
     * rather than returned.
     */
    public static native void Histogram(int[][] dst, mediaLibImage src);

    /**
     * The table is typed Object, so the compiler does not check its element type. Whatever array
     * is passed goes to the native side unchanged.
     */
    public static native void LookUp(mediaLibImage dst,
                                     mediaLibImage src, Object Ctable);

    public static native void LookUp(mediaLibImage src2, Object Ctable);

    public static native void LookUpMask(mediaLibImage dst,
                                         mediaLibImage src, Object Ctable,
                                         int mask);

    /**
     * Results come back through caller-supplied arrays. Maximum and Minimum take int arrays, and
     * their _Fp variants take double arrays.
     */
    public static native void Maximum(int result[], mediaLibImage minF);

    public static native void Maximum_Fp(double result[], mediaLibImage minF);

    public static native void MedianFilter3x3_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift);

    public static native void MedianFilter5x5_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift);

    public static native void MedianFilter7x7_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift);

    public static native void MedianFilterMxN_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift,
                                                 int width,
                                                 int height);

    public static native void Minimum(int result[], mediaLibImage minF);

    public static native void Minimum_Fp(double result[], mediaLibImage minF);

    public static native void Moment2(double[] moments, mediaLibImage src);

    public static native void Moment2_Fp(double[] moments, mediaLibImage src);

    public static native void MulAlpha(mediaLibImage dst,
                                       mediaLibImage src,
                                       int alphaBits);

    public static native void MulAlpha(mediaLibImage src2,
                                       int alphaBits);

    public static native void MulAlpha_Fp(mediaLibImage dst,
                                          mediaLibImage src,
                                          int alphaBits);

    public static native void MulAlpha_Fp(mediaLibImage src2,
                                          int alphaBits);

    public static native void NotAnd(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void NotAnd(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void NotOr(mediaLibImage dst,
                                    mediaLibImage src1,
                                    mediaLibImage src2);

    public static native void NotOr(mediaLibImage dst,
                                    mediaLibImage src);

    public static native void NotXor(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void NotXor(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void OrNot(mediaLibImage dst,
                                    mediaLibImage src1,
                                    mediaLibImage src2);

    public static native void OrNot1(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void OrNot2(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void RankFilter3x3(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank);

    public static native void RankFilter3x3_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank);

    public static native void RankFilter3x3_US(mediaLibImage dst,
                                               mediaLibImage src,
                                               int cmask, int mask);

    public static native void RankFilter5x5(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank);

    public static native void RankFilter5x5_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank);

    public static native void RankFilter5x5_US(mediaLibImage dst,
                                               mediaLibImage src,
                                               int cmask, int mask);

    public static native void RankFilter7x7(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank);

    public static native void RankFilter7x7_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank);

    public static native void RankFilter7x7_US(mediaLibImage dst,
                                               mediaLibImage src,
                                               int cmask, int mask);

    public static native void RankFilterMxN(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank,
                                            int width,
                                            int height);

    public static native void RankFilterMxN_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank,
                                               int width,
                                               int height);

    public static native void RankFilterMxN_US(mediaLibImage dstX,
                                               mediaLibImage src,
                                               int cmask, int mask,
                                               int width, int height);

    public static native void Rotate(mediaLibImage dstX,
                                     mediaLibImage src,
                                     double angle,
                                     double CenterX, double CenterY,
                                     int filter, int cmask);

    public static native void RotateIndex(mediaLibImage dstX,
                                          mediaLibImage src,
                                          double angle,
                                          double CenterX, double CenterY,
                                          int filter, int cmask,
                                          mediaLibImageColormap cmap);

    public static native void Rotate_Fp(mediaLibImage dstX,
                                        mediaLibImage src,
                                        double angle,
                                        double CenterX, double CenterY,
                                        int filter, int cmask);

    public static native void ScalarBlend(mediaLibImage alatest,
                                           mediaLibImage alb,
                                           mediaLibImage inputImg,
                                           int alpha[]);

    public static native void ScalarBlend(mediaLibImage alatest,
                                           mediaLibImage inputImg,
                                           int alpha[]);

    public static native void ScalarBlend_Fp(mediaLibImage alatest,
                                             mediaLibImage alb,
                                             mediaLibImage inputImg,
                                             double alpha[]);

    public static native void ScalarBlend_Fp(mediaLibImage alatest,
                                             mediaLibImage inputImg,
                                             double alpha[]);

    public static native void Scale(mediaLibImage dst,
                                    mediaLibImage src,
                                    int kx[], int ax[],
                                    int shift);

    public static native void Scale(mediaLibImage src2,
                                    int kx[], int ax[],
                                    int shift);

    public static native void SqrShift(mediaLibImage dst,
                                       mediaLibImage src,
                                       int shift);

    public static native void SqrShift(mediaLibImage src2,
                                       int shift);

    public static native void Sqr_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Sqr_Fp(mediaLibImage src);

    public static native void StdDev(double[] stdDev, mediaLibImage src, double[] mean);

    public static native void StdDev_Fp(double[] stdDev, mediaLibImage src, double[] mean);

    public static native void Sub1(mediaLibImage inputImg, mediaLibImage refImg);

    public static native void Sub1_Fp(mediaLibImage subImage,
                                      mediaLibImage mask);

    public static native void Sub2(mediaLibImage inputImg, mediaLibImage refImg);

    public static native void Sub2_Fp(mediaLibImage subImage, mediaLibImage mask);

    public static native void XProj(double[] proj, mediaLibImage src);

    public static native void XProj_Fp(double[] proj, mediaLibImage src);

    public static native void YProj(double[] proj, mediaLibImage src);

    public static native void YProj_Fp(double[] proj, mediaLibImage src);

    public static native void Zoom(mediaLibImage dstX,
                                   mediaLibImage src,
                                   double zoomX, double zoomY,
                                   int filter, int cmask);

    public static native void ZoomIn2X(mediaLibImage dstX,
                                       mediaLibImage src,
                                       int mask, int edgeCondition);

    public static native void ZoomIn2XIndex(mediaLibImage dstX,
                                            mediaLibImage src,
                                            int mask, int edgeCondition,
                                            mediaLibImageColormap Colormap);

    public static native void ZoomIn2X_Fp(mediaLibImage dstX,
                                          mediaLibImage src,
                                          int mask, int edgeCondition);

    public static native void ZoomIndex(mediaLibImage dstX,
                                        mediaLibImage src,
                                        double zoomX, double zoomY,
                                        int filter, int cmask,
                                        mediaLibImageColormap cmap);

    public static native void ZoomOut2X(mediaLibImage dstX,
                                        mediaLibImage src,
                                        int mask, int edgeCondition);

    public static native void ZoomOut2XIndex(mediaLibImage dstX,
                                             mediaLibImage src,
                                             int mask, int edgeCondition,
                                             mediaLibImageColormap Colormap);

    public static native void ZoomOut2X_Fp(mediaLibImage dstX,
                                           mediaLibImage src,
                                           int mask, int edgeCondition);

    public static native void Zoom_Fp(mediaLibImage dstX,
                                      mediaLibImage src,
                                      double zoomX, double zoomY,
                                      int filter, int cmask);

    public static native void ZoomBlend(mediaLibImage dest,
                                         mediaLibImage src,
                                         double zoomX, double zoomY,
                                         int filter, int cmask,
                                         int imgBlend,
                                         int cmaskBlend,
                                         int alphaBlend);

    public static native void ZoomTranslateBlend(mediaLibImage dest,
                                          mediaLibImage src,
                                          double zoomX, double zoomY,
                                          double translateX, double translateY,
                                          int filter, int cmask,
                                          int imgBlend,
                                          int cmaskBlend,
                                          int alphaBlend);

    public static native void ZoomTranslateTableBlend(mediaLibImage dest,
                                       mediaLibImage src,
                                       double zoomX, double zoomY,
                                       double translateX, double translateY,
                                       mediaLibImageInterpTable interpTable,
                                       int cmaskBlend,
                                       int imgBlend,
                                       int alphaBlend);

    public static native void Abs(mediaLibImage dst, mediaLibImage src);

    public static native void Abs(mediaLibImage src2);

    public static native void Abs_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Abs_Fp(mediaLibImage src2);

    public static native void Add(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Add(mediaLibImage dst, mediaLibImage src);

    public static native void Add_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Add_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Affine(mediaLibImage ref, mediaLibImage base, double coeffs[], int flags, int hintnum);

    public static native void Affine2(mediaLibImage ref, mediaLibImage base, double coeffs[], 
		    int flags, int hintnum, int bgColor[]);

    public static native void Affine_Fp(mediaLibImage ref, mediaLibImage base, double coeffs[], int flags, int hintnum);

    public static native void Affine2_Fp(mediaLibImage ref, mediaLibImage base, double coeffs[], 
		    int flags, int hintnum, double bgColor[]);

    public static native void And(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void And(mediaLibImage dst, mediaLibImage src);

    public static native void Blend(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2, mediaLibImage weights);

    public static native void Blend1(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Blend1_Fp(mediaLibImage inputImg, mediaLibImage refImg, mediaLibImage alphaInWatermark);

    public static native void Blend2(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Blend2_Fp(mediaLibImage inputImg, mediaLibImage refImg, mediaLibImage alphaInWatermark);

    public static native void Blend_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2, mediaLibImage weights);

    public static native void BlendMulti(mediaLibImage out, mediaLibImage image[], mediaLibImage alpha[], int factors[]);

    public static native void BlendMulti_Fp(mediaLibImage out, mediaLibImage image[], mediaLibImage alpha[], double factors[]);

    public static native void ChannelExtract(mediaLibImage src2, mediaLibImage src1, int channel);

    public static native void ChannelInsert(mediaLibImage src2, mediaLibImage src1, int channel);

    public static native void Clear(mediaLibImage image, int level[]);

    public static native void Clear_Fp(mediaLibImage image, double level[]);

    public static native void ColorConvert1(mediaLibImage dst, mediaLibImage src, double mat[]);

    public static native void ColorConvert1_Fp(mediaLibImage dst, mediaLibImage src, double mat[]);

    public static native void ColorConvert2(mediaLibImage dst, mediaLibImage src, double mat[], double offset[]);

    public static native void ColorConvert2_Fp(mediaLibImage dst, mediaLibImage src, double mat[], double offset[]);

    public static native void ColorErrorDiffusion3x3(mediaLibImage indx, mediaLibImage input, int level[], int mode, mediaLibImageColormap cmap);

    public static native void ColorOrderedDither8x8(mediaLibImage indx, mediaLibImage input, int level[], int mode, mediaLibImageColormap cmap);

    public static native void ColorTrue2Index(mediaLibImage indx, mediaLibImage input, mediaLibImageColormap cmap);

    /**
     * This is one of two methods that return an object. It builds a mediaLibImageColormap natively
     * from bit counts, shifts and a table typed Object.
     */
    public static native mediaLibImageColormap ColorTrue2IndexInit(int bitsR,
                                                                   int bitsG,
                                                                   int bitsB,
                                                                   int shiftR,
                                                                   int shiftG,
                                                                   int shiftB,
								   Object table);

    public static native void ConstAdd(mediaLibImage dst, mediaLibImage src, int cnsts[]);

    public static native void ConstAdd(mediaLibImage src2, int cnsts[]);

    public static native void ConstAdd_Fp(mediaLibImage dst, mediaLibImage src, double cnsts[]);

    public static native void ConstAdd_Fp(mediaLibImage src2, double cnsts[]);

    public static native void ConstAnd(mediaLibImage dst, mediaLibImage src, int Constants[]);

    public static native void ConstAnd(mediaLibImage src, int Constants[]);

    public static native void ConstDiv(mediaLibImage dst, mediaLibImage src, double cnsts[]);

    public static native void ConstDiv(mediaLibImage src2, double cnsts[]);

    public static native void ConstDiv_Fp(mediaLibImage dst, mediaLibImage src, double cnsts[]);

    public static native void ConstDiv_Fp(mediaLibImage src2, double cnsts[]);

    public static native void ConstMul(mediaLibImage dst, mediaLibImage src, double cnsts[]);

    public static native void ConstMul(mediaLibImage src2, double cnsts[]);

    public static native void ConstMul_Fp(mediaLibImage dst, mediaLibImage src, double cnsts[]);

    public static native void ConstMul_Fp(mediaLibImage src2, double cnsts[]);

    public static native void ConstOr(mediaLibImage dst, mediaLibImage src, int cnsts[]);

    public static native void ConstOr(mediaLibImage src2, int cnsts[]);

    public static native void ConstSub(mediaLibImage dst, mediaLibImage src, int cnsts[]);

    public static native void ConstSub(mediaLibImage src2, int cnsts[]);

    public static native void ConstSub_Fp(mediaLibImage dst, mediaLibImage src, double cnsts[]);

    public static native void ConstSub_Fp(mediaLibImage src2, double cnsts[]);

    public static native void ConstXor(mediaLibImage dst, mediaLibImage src, int cnsts[]);

    public static native void ConstXor(mediaLibImage src2, int cnsts[]);

    public static native void Conv2x2(mediaLibImage _kernel, mediaLibImage inputImg, int kernel[], int scale, int post, int cmask);

    public static native void Conv2x2_Fp(mediaLibImage _kernel, mediaLibImage inputImg, double kernel[], int cmask, int flags);

    public static native void Conv3x3(mediaLibImage _kernel, mediaLibImage inputImg, int kernel[], int scale, int post, int cmask);

    public static native void Conv3x3_Fp(mediaLibImage _kernel, mediaLibImage inputImg, double kernel[], int cmask, int flags);

    public static native void Conv4x4(mediaLibImage _kernel, mediaLibImage inputImg, int kernel[], int scale, int post, int cmask);

    public static native void Conv4x4_Fp(mediaLibImage _kernel, mediaLibImage inputImg, double kernel[], int cmask, int flags);

    public static native void Conv5x5(mediaLibImage _kernel, mediaLibImage inputImg, int kernel[], int scale, int post, int cmask);

    public static native void Conv5x5_Fp(mediaLibImage _kernel, mediaLibImage inputImg, double kernel[], int cmask, int flags);

    public static native void Conv7x7(mediaLibImage _kernel, mediaLibImage inputImg, int kernel[], int scale, int post, int cmask);

    public static native void Conv7x7_Fp(mediaLibImage _kernel, mediaLibImage inputImg, double kernel[], int cmask, int flags);

    /**
     * This returns an int, unlike the convolution methods, which return nothing. The converted
     * kernel is written into k, and rk supplies the double kernel.
     */
    public static native int ConvKernelConvert(int k[], double rk[], int dm, int cmask, int flag);

    public static native void ConvMxN(mediaLibImage _inputImg, mediaLibImage refImg, int kern[], int refx, int refy, int kw, int kh, int scale, int post, int cmask);

    public static native void ConvMxN_Fp(mediaLibImage _inputImg, mediaLibImage refImg, double kern[], int refx, int refy, int kw, int kh, int scale, int cmask);

    public static native void ConvolveMxN(mediaLibImage _inputImg, mediaLibImage refImg, double kern[], int refx, int refy, int kw, int kh, int flags, int cmask);

    public static native void ConvolveMxN_Fp(mediaLibImage _inputImg, mediaLibImage refImg, double kern[], int refx, int refy, int kw, int kh, int flags, int cmask);

    public static native void Copy(mediaLibImage dst, mediaLibImage src);

    public static native void DataTypeConvert(mediaLibImage dst, mediaLibImage src);

    public static native void Dilate4(mediaLibImage dest, mediaLibImage source);

    public static native void Dilate4_Fp(mediaLibImage dest, mediaLibImage source);

    public static native void Dilate8(mediaLibImage dest, mediaLibImage source);

    public static native void Dilate8_Fp(mediaLibImage dest, mediaLibImage source);

    public static native void DivShift(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2, int shift);

    public static native void Div_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Erode4(mediaLibImage dest, mediaLibImage source);

    public static native void Erode4_Fp(mediaLibImage dest, mediaLibImage source);

    public static native void Erode8(mediaLibImage dest, mediaLibImage source);

    public static native void Erode8_Fp(mediaLibImage dest, mediaLibImage source);

    public static native void Exp(mediaLibImage dst, mediaLibImage src);

    public static native void Exp(mediaLibImage src2);

    public static native void Exp_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Exp_Fp(mediaLibImage src2);

    public static native void Extrema2(int minimum[], int maximum[], mediaLibImage _inputImg, int sx, int ex, int sy, int ey);

    public static native void Extrema2_Fp(double minimum[], double maximum[], mediaLibImage _inputImg, int sx, int ex, int sy, int ey);

    /**
     * All the output arrays, including the two-dimensional minXPos and minYPos, are supplied by
     * the caller. maxCount is passed alongside them.
     */
    public static native void ExtremaLocations(int minima[], int maxima[], mediaLibImage inputImg, int sx, int ex, int sy, int ey, boolean maxPos, int maxCount, int maxXPos[], int maxYPos[], int minXPos[][], int minYPos[][]);

    public static native void ExtremaLocations_Fp(double minima[], double maxima[], mediaLibImage inputImg, int sx, int ex, int sy, int ey, boolean maxPos, int maxCount, int maxXPos[], int maxYPos[], int minXPos[][], int minYPos[][]);

    public static native void FlipAntiDiag(mediaLibImage src2, mediaLibImage src1);

    public static native void FlipAntiDiag_Fp(mediaLibImage src2, mediaLibImage src1);

    public static native void FlipMainDiag(mediaLibImage src2, mediaLibImage src1);

    public static native void FlipMainDiag_Fp(mediaLibImage src2, mediaLibImage src1);

    public static native void FlipX(mediaLibImage dst, mediaLibImage src);

    public static native void FlipX_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void FlipY(mediaLibImage dst, mediaLibImage src);

    public static native void FlipY_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void FourierTransform(mediaLibImage dst, mediaLibImage src, int type);

    public static native void Gradient3x3(mediaLibImage dx, mediaLibImage dy, double kernel[], double kerny[], int flags, int cmask);

    public static native void Gradient3x3_Fp(mediaLibImage dx, mediaLibImage dy, double kernel[], double kerny[], int flags, int cmask);

    public static native void GradientMxN(mediaLibImage dx, mediaLibImage dy, double kernel[], double kerny[], int widx, int widy, int posx, int posy, int flags, int cmask);

    public static native void GradientMxN_Fp(mediaLibImage dx, mediaLibImage dy, double kernel[], double kerny[], int widx, int widy, int posx, int posy, int flags, int cmask);

    public static native void GridWarp(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, int flags, int cmask);

    public static native void GridWarp2(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, int flags, int cmask, int pad[]);

    public static native void GridWarp_Fp(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, int filter, int cmask);

    public static native void GridWarp2_Fp(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, int filter, int cmask, double pad[]);

    public static native void Histogram2(int[][] dst, mediaLibImage src, int lower[], int bnums[], int xstart, int xend, int ystart, int yend);

    public static native void Invert(mediaLibImage dst, mediaLibImage src);

    public static native void Invert(mediaLibImage src2);

    public static native void Invert_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Invert_Fp(mediaLibImage src2);

    public static native void Log(mediaLibImage dst, mediaLibImage src);

    public static native void Log(mediaLibImage src2);

    public static native void Log_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Log_Fp(mediaLibImage src2);

    public static native void LookUp2(mediaLibImage dst, mediaLibImage src, Object Ctable, int offset[]);

    public static native void Max(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Max(mediaLibImage dst, mediaLibImage src);

    public static native void Max_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Max_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MaxFilter3x3(mediaLibImage dst, mediaLibImage src);

    public static native void MaxFilter3x3_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MaxFilter5x5(mediaLibImage dst, mediaLibImage src);

    public static native void MaxFilter5x5_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MaxFilter7x7(mediaLibImage dst, mediaLibImage src);

    public static native void MaxFilter7x7_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Mean(double means[], mediaLibImage input);

    public static native void Mean_Fp(double means[], mediaLibImage input);

    public static native void MedianFilter3x3(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int threshold);

    public static native void MedianFilter3x3_Fp(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int threshold);

    public static native void MedianFilter5x5(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int threshold);

    public static native void MedianFilter5x5_Fp(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int threshold);

    public static native void MedianFilter7x7(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int threshold);

    public static native void MedianFilter7x7_Fp(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int threshold);

    public static native void MedianFilterMxN(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int thresh, int width, int height);

    public static native void MedianFilterMxN_Fp(mediaLibImage dst, mediaLibImage src, int cmask, int mask, int thresh, int width, int height);

    public static native void Min(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Min(mediaLibImage dst, mediaLibImage src);

    public static native void Min_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Min_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MinFilter3x3(mediaLibImage dst, mediaLibImage src);

    public static native void MinFilter3x3_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MinFilter5x5(mediaLibImage dst, mediaLibImage src);

    public static native void MinFilter5x5_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MinFilter7x7(mediaLibImage dst, mediaLibImage src);

    public static native void MinFilter7x7_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void MulShift(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2, int shift);

    public static native void MulShift(mediaLibImage dst, mediaLibImage src, int shift);

    public static native void Mul_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Mul_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Not(mediaLibImage dst, mediaLibImage src);

    public static native void Not(mediaLibImage src2);

    public static native void Or(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Or(mediaLibImage dst, mediaLibImage src);

    public static native void PolynomialWarp(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, int flags, int cmask);

    public static native void PolynomialWarp2(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, int flags, int cmask, int pad[]);

    public static native void PolynomialWarp_Fp(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, int flags, int cmask);

    public static native void PolynomialWarp2_Fp(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, int flags, int cmask, double pad[]);

    /**
     * Both the output and the input are typed Object, so no array type is checked at compile time.
     */
    public static native void Reformat(Object out, Object in, int count, int size, int cnum, int dnum, int sour[], int sstride, int dstride, int lend, int map[], int mapStride, int mapWidth);

    public static native void Rotate180(mediaLibImage dst, mediaLibImage src);

    public static native void Rotate180_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Rotate270(mediaLibImage dst, mediaLibImage src);

    public static native void Rotate270_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Rotate90(mediaLibImage dst, mediaLibImage src);

    public static native void Rotate90_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void SConv3x3(mediaLibImage _xkernel, mediaLibImage _ykernel, int kerny[], int kernx[], int scale, int post, int cmask);

    public static native void SConv3x3_Fp(mediaLibImage _xkernel, mediaLibImage _ykernel, double kerny[], double kernx[], int flags, int cmask);

    public static native void SConv5x5(mediaLibImage _xkernel, mediaLibImage _ykernel, int kerny[], int kernx[], int scale, int post, int cmask);

    public static native void SConv5x5_Fp(mediaLibImage _xkernel, mediaLibImage _ykernel, double kerny[], double kernx[], int flags, int cmask);

    public static native void SConv7x7(mediaLibImage _xkernel, mediaLibImage _ykernel, int kerny[], int kernx[], int scale, int post, int cmask);

    public static native void SConv7x7_Fp(mediaLibImage _xkernel, mediaLibImage _ykernel, double kerny[], double kernx[], int flags, int cmask);

    /**
     * Like ConvKernelConvert, this returns an int and writes the separable kernels into kx and ky
     * from rkx and rky.
     */
    public static native int SConvKernelConvert(int kx[], int ky[], double rkx[], double rky[], int size, int dm, int flag);

    public static native void Scale2(mediaLibImage dst, mediaLibImage src, double kx[], double ax[]);

    public static native void Scale2(mediaLibImage src2, double kx[], double ax[]);

    public static native void Scale_Fp(mediaLibImage dst, mediaLibImage src, double kx[], double ax[]);

    public static native void Scale_Fp(mediaLibImage src2, double kx[], double ax[]);

    public static native void Sobel(mediaLibImage _inputImg, mediaLibImage refImg, int flags, int cmask);

    public static native void Sobel_Fp(mediaLibImage _inputImg, mediaLibImage refImg, int flags, int cmask);

    public static native void Sub(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Sub_Fp(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Thresh1(mediaLibImage dst, mediaLibImage src, int low[], int high[], int values[]);

    public static native void Thresh1(mediaLibImage src2, int low[], int high[], int values[]);

    public static native void Thresh1_Fp(mediaLibImage dst, mediaLibImage src, double low[], double high[], double values[]);

    public static native void Thresh1_Fp(mediaLibImage src2, double low[], double high[], double values[]);

    public static native void Thresh2(mediaLibImage dst, mediaLibImage src, int low[], int high[]);

    public static native void Thresh2(mediaLibImage src2, int low[], int high[]);

    public static native void Thresh2_Fp(mediaLibImage dst, mediaLibImage src, double low[], double high[]);

    public static native void Thresh2_Fp(mediaLibImage src2, double low[], double high[]);

    public static native void Thresh3(mediaLibImage dst, mediaLibImage src, int low[], int high[]);

    public static native void Thresh3(mediaLibImage src2, int low[], int high[]);

    public static native void Thresh3_Fp(mediaLibImage dst, mediaLibImage src, double low[], double high[]);

    public static native void Thresh3_Fp(mediaLibImage src2, double low[], double high[]);

    public static native void Thresh4(mediaLibImage dst, mediaLibImage src, int low[], int high[], int values[], int cond[]);

    public static native void Thresh4(mediaLibImage src2, int low[], int high[], int values[], int cond[]);

    public static native void Thresh4_Fp(mediaLibImage dst, mediaLibImage src, double low[], double high[], double values[], double cond[]);

    public static native void Thresh4_Fp(mediaLibImage src2, double low[], double high[], double values[], double cond[]);

    public static native void Thresh5(mediaLibImage dst, mediaLibImage src, int low[], int high[], int values[]);

    public static native void Thresh5(mediaLibImage src2, int low[], int high[], int values[]);

    public static native void Thresh5_Fp(mediaLibImage dst, mediaLibImage src, double low[], double high[], double values[]);

    public static native void Thresh5_Fp(mediaLibImage src2, double low[], double high[], double values[]);

    public static native void Xor(mediaLibImage dst, mediaLibImage src1, mediaLibImage src2);

    public static native void Xor(mediaLibImage dst, mediaLibImage src);

    public static native void ZoomTranslate(mediaLibImage dest, mediaLibImage src, double zoomWidth, double zoomHeight, double transX, double transY, int flags, int cmask);

    public static native void ZoomTranslate_Fp(mediaLibImage dest, mediaLibImage src, double zoomWidth, double zoomHeight, double transX, double transY, int flags, int cmask);

    public static native void AffineTable(mediaLibImage dst, mediaLibImage src, double coeffs[], mediaLibImageInterpTable interpTable, int cmask);

    public static native void AffineTable2(mediaLibImage dst, mediaLibImage src, double coeffs[], mediaLibImageInterpTable interpTable, int cmask, int pad[]);

    public static native void AffineTable_Fp(mediaLibImage dst, mediaLibImage src, double coeffs[], mediaLibImageInterpTable interpTable, int cmask);

    public static native void AffineTable2_Fp(mediaLibImage dst, mediaLibImage src, double coeffs[], mediaLibImageInterpTable interpTable, int cmask, double pad[]);

    public static native void ZoomTranslateTable(mediaLibImage dest, mediaLibImage src, double zoomX, double zoomY, double translateX, double translateY, mediaLibImageInterpTable interpTable, int cmask);

    public static native void ZoomTranslateTable_Fp(mediaLibImage dest, mediaLibImage src, double zoomX, double zoomY, double translateX, double translateY, mediaLibImageInterpTable interpTable, int cmask);

    public static native void GridWarpTable(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, mediaLibImageInterpTable interpTable, int cmask);

    public static native void GridWarpTable2(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, mediaLibImageInterpTable interpTable, int cmask, int pad[]);

    public static native void GridWarpTable_Fp(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, mediaLibImageInterpTable interpTable, int cmask);

    public static native void GridWarpTable2_Fp(mediaLibImage dest, mediaLibImage src, float xc[], float yc[], double w, double h, int warpGridWidth, int warpGridHeight, int destX, int destY, int destWidth, int destHeight, mediaLibImageInterpTable interpTable, int cmask, double pad[]);

    public static native void ZoomTranslateToGray(mediaLibImage dest, mediaLibImage src, double zoomX, double zoomY, double translateX, double translateY, int filter, int cmask, int ddx[], int ddy[]);

    public static native void PolynomialWarpTable(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, mediaLibImageInterpTable interpTable, int cmask);

    public static native void PolynomialWarpTable2(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, mediaLibImageInterpTable interpTable, int cmask, int pad[]);

    public static native void PolynomialWarpTable_Fp(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, mediaLibImageInterpTable interpTable, int cmask);

    public static native void PolynomialWarpTable2_Fp(mediaLibImage dest, mediaLibImage src, double xCoeffs[], double yCoeffs[], double preShiftX, double preShiftY, double postShiftX, double postShiftY, double preScaleX, double preScaleY, double postScaleX, double postScaleY, mediaLibImageInterpTable interpTable, int cmask, double pad[]);

    public static native void SubsampleBinaryToGray(mediaLibImage dest, mediaLibImage src, double zoomWidth, double zoomHeight, byte colormap[]);

    public static native void FilteredSubsample(mediaLibImage dest, mediaLibImage src, int xStart, int xScanline, int xSubsample, int yScanline, double kerny[], double kernx[], int flags, int cmask, int rescale);

    public static native void FilteredSubsample_Fp(mediaLibImage dest, mediaLibImage src, int xStart, int xScanline, int xSubsample, int yScanline, double kerny[], double kernx[], int flags, int cmask, int rescale);

    public static native void SubsampleAverage(mediaLibImage dest, mediaLibImage src, double zoomWidth, double zoomHeight);

    public static native void SubsampleAverage_Fp(mediaLibImage dest, mediaLibImage src, double zoomWidth, double zoomHeight);

    /**
     * This returns a new colormap. The colormap argument is typed Object and passed through as
     * given.
     */
    public static native mediaLibImageColormap ColorDitherInit(int colors[], int rbits, int gbits, int bbits, int dbits, int ditherMatrixSize, Object colormap);

    public static native void ColorErrorDiffusionMxN(mediaLibImage indx, mediaLibImage input, int level[], int xLevel, int xOffs, int xScanl, int yScanl, int flags, mediaLibImageColormap cmap);

    public static native void ColorOrderedDitherMxN(mediaLibImage indx, mediaLibImage input, int ditherMatrix[][], int xDitherOffset, int yDitherOffset, int transType, mediaLibImageColormap cmap);



    /**
     * Set once in the static initializer and never changed afterwards. If this returns false,
     * every native method in the class will fail when called.
     */
    public static boolean isAvailable() {
        return available;
    }

    /**
     * Returns the empty string when loading succeeded. Otherwise it returns the localized message
     * appended during static initialization.
     */
    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Native like the image methods, so it also requires the library to have loaded.
     */
    public static native String getVersion();

    /* native methods for initializing global field IDs from dummy objects */
    private static native void initIDs(mediaLibImage dummyImage);
    /**
     * These three methods are private and are called only from the static initializer above, once
     * per class load, and only when the library loaded.
     */
    private static native void initcolormapIDs(mediaLibImageColormap dummyCMap);
    private static native void initinterptableIDs(mediaLibImageInterpTable dummyTab);

}
