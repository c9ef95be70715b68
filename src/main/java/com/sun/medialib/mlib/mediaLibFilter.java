/*
 * Holds filter coefficients in float or double form, together with one scaling value and a mark
 * that Check compares against.
 */
package com.sun.medialib.mlib;

class mediaLibFilter implements Constants {

    public static final int FIR           = 8;
    public static final int FIR_Stereo    = 9;
    public static final int IIR_Biquad    = 10;
    public static final int IIR_Biquad_Stereo = 11;
    public static final int IIR_P4 = 12;
    public static final int IIR_P4_Stereo = 13;
    public static final int LMSFilter     = 14;
    public static final int LMSFilter_Stereo     = 15;
    public static final int Emphasize     = 16;
    public static final int Emphasize_Stereo     = 17;


    protected float[] flt;
    protected double[] dflt;
    /**
     * Stays 1 unless the float constructor with a scaling value is used; getAlpha and getBeta both
     * return it.
     */
    protected float alpha_beta = 1.0f;
    /**
     * Stays 1 unless the double constructor with a scaling value sets it.
     */
    protected double dalpha_beta = 1.0;

    public float[] getFlt() {
        return flt;
    }
    public double[] getDoubleFlt() {
        return dflt;
    }
    public float getBeta() {
        return alpha_beta;
    }
    public double getDoubleBeta() {
        return dalpha_beta;
    }
    public float getAlpha() {
        return alpha_beta;
    }

    private int mark = 0;

    /**
     * Each constructor sets only one of flt and dflt, and the other stays null.
     */
    public mediaLibFilter(int mark, float[] flt) {
	this.mark = mark;
	this.flt = flt;
    }

    public mediaLibFilter(int mark, double[] flt) {
	this.mark = mark;
	this.dflt = flt;
    }

    public mediaLibFilter(int mark, float[] flt, float alpha_beta) {
	this.mark = mark;
	this.flt = flt;
	this.alpha_beta = alpha_beta;
    }

    public mediaLibFilter(int mark, double[] flt, double alpha_beta) {
	this.mark = mark;
	this.dflt = flt;
	this.dalpha_beta = alpha_beta;
    }

    /**
     * Throws ClassCastException when the given mark differs from the stored one.
     */
    public void Check(int mark){
        if (this.mark != mark) {
            throw new ClassCastException(
                "java.lang.Object");
        }
    }
}
