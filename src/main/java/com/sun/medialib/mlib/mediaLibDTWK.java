/*
 * Holds the reference sequence, the observation buffer and the working arrays for a DTW search,
 * with per-result arrays sized by kbest, and exposes all of them through accessors. Each
 * constructor checks its arguments, turns the reference into a flat float array and sizes every
 * buffer from lref and kbest. It then leaves lobs and k_found at zero until observations arrive
 * through set_dobs or set_lobs. Scalar objects hold one float per sample, while vector objects
 * hold num_data floats per sample, row after row. Check compares the stored mark so that a caller
 * can reject an object built for the other kind.
 */
package com.sun.medialib.mlib;

class mediaLibDTWK implements Constants {

    /**
     * Values for mark: get_lobs counts one float per observation for Scalar, and num_data floats
     * per observation for any other mark.
     */
    public static final int Scalar = 20;
    public static final int Vector = 21;
    /**
     * Set once by the constructor from its argument, and compared by Check.
     */
    private int mark = 0;
    /**
     * Set only by the two vector constructors, where it must be 0 or 1; the scalar constructors
     * leave it at 0.
     */
    protected int dtype;
    /**
     * Number of observation floats held now. During construction it briefly holds 2*lref+2 to size
     * the buffers, and is then reset to 0.
     */
    protected int lobs;
    protected int lref;
    private float[] dref;
    private float[] dobs;
    private int kbest;
    private int k_found;
    /**
     * Every constructor caps this at lref-1.
     */
    private int delta_y;
    /**
     * Floats per reference or observation sample; it stays 0 in the scalar constructors.
     */
    private int num_data;

    public int get_dtype() {
	return dtype;
    }
    /**
     * In vector mode lobs counts floats, so it is divided by num_data to give whole samples; lobs
     * 12 with num_data 3 gives 4.
     */
    public int get_lobs() {
	if (mark == mediaLibDTWK.Scalar) {
	    return lobs;
	} else {
	    return (lobs/num_data);
	}
    }
    public int get_lref() {
	return lref;
    }
    /**
     * Returns the stored array itself, not a copy, so writes through it change this object; the
     * same holds for every array getter here.
     */
    public float[] get_dref() {
	return dref;
    }
    public float[] get_dobs() {
	return dobs;
    }
    public int get_kbest() {
	return kbest;
    }
    public int get_k_found() {
	return k_found;
    }
    public int get_delta_y() {
	return delta_y;
    }
    public int get_ndata() {
	return num_data;
    }

    /**
     * Working buffers sized in the constructors from lref, kbest and the capacity 2*lref+2; the
     * path cost buffer is twice the size of the step cost buffer.
     */
    private float[] ptr_step_cost;
    private float[] ptr_path_cost;
    private float[] ptr_alongpath_cost;
    private float[] ptr_best_cost_stack;
    private int[] ptr_path_points_y;
    private int[] ptr_chain_code;
    private int[] ptr_common_tails;
    private int[] ptr_common_paths;

    public float[] get_ptr_step_cost() { return ptr_step_cost; }
    public float[] get_ptr_path_cost() { return ptr_path_cost; }
    public float[] get_ptr_alongpath_cost() { return ptr_alongpath_cost; }
    public float[] get_ptr_best_cost_stack() { return ptr_best_cost_stack; }
    public int[] get_ptr_path_points_y() { return ptr_path_points_y; }
    public int[] get_ptr_chain_code() { return ptr_chain_code; }
    public int[] get_ptr_common_tails() { return ptr_common_tails; }
    public int[] get_ptr_common_paths() { return ptr_common_paths; }

    /**
     * The constructor's buffer is replaced, not filled, and lobs becomes the new length in floats;
     * get_lobs later divides that by num_data and drops any remainder.
     */
    public void set_dobs(float[] dobs) {
	this.dobs = dobs;
	this.lobs = dobs.length;
    }
    /**
     * Changes only the count; dobs keeps its current array and length.
     */
    public void set_lobs(int lobs) {
	this.lobs = lobs;
    }
    public void set_k_found(int k_found) {
	this.k_found = k_found;
    }

    // arrays for pattern searching fairly specific to DTW
    private float[] best_value;
    private int[] best_step;
    private int[] best_chain_code;
    private int[] tail_k;
    private int[] prev_data;
    private int[] next_data;

    public float get_best_value(int i) { return best_value[i]; }
    public int get_best_step(int i) { return best_step[i]; }
    public int get_best_chain_code(int i) { return best_chain_code[i]; }
    public int get_tail_k(int i) { return tail_k[i]; }
    public int get_prev_data(int i) { return prev_data[i]; }
    public int get_next_data(int i) { return next_data[i]; }
    public void set_best_value(float value, int i) { best_value[i] = value; }
    public void set_best_step(int value, int i) { best_step[i] = value; }
    public void set_best_chain_code(int value, int i) { best_chain_code[i] = value; }
    public void set_tail_k(int value, int i) { tail_k[i] = value; }
    public void set_prev_data(int value, int i) { prev_data[i] = value; }
    public void set_next_data(int value, int i) { next_data[i] = value; }

    /**
     * Index state over the kbest slots, stored and returned unchanged by the accessors below.
     */
    private int first_index;
    private int last_index;
    private int number_of_items;
    private int cur_index;
    private int kpath;

    public int get_first_index(){ return first_index; }
    public int get_last_index(){ return last_index; }
    public int get_number_of_items(){ return number_of_items; }
    public int get_cur_index(){ return cur_index; }
    public int get_kpath(){ return kpath; }

    public void set_first_index(int i){ first_index = i; }
    public void set_last_index(int i){ last_index = i; }
    public void set_number_of_items(int i){ number_of_items = i; }
    public void set_cur_index(int i){ cur_index = i; }
    public void set_kpath(int i){ kpath = i; }

    /**
     * Scalar float reference, kept as the same array rather than copied, so later changes by the
     * caller show through get_dref. Throws NullPointerException on null,
     * MLIB_ZEROLENGTHINPUTVECTOR on an empty array, and MLIB_BADINPUTPARAMETER for nonzero
     * strides, negative delta_y or kbest below 1.
     */
    public mediaLibDTWK(int mark, float[] dref, int kbest, int delta_y,
		 int lref_stride, int lobs_stride) {
	this.mark = mark;
	if (dref == null)
	    throw new NullPointerException();
	int lref = dref.length;
	if (lref == 0)
	    throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
	if (lref_stride != 0 || lobs_stride != 0)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (delta_y<0 || kbest<1)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);

	// Capacity is twice the reference length plus two; for lref 4 it is 10, giving 40 step costs,
	// 80 path costs and kbest*11 chain codes.
	lobs = (lref<<1) + 2;
	ptr_step_cost = new float[lref*lobs];
	ptr_path_cost = new float[2*lref*lobs];
	ptr_alongpath_cost = new float[kbest*lobs];
	ptr_path_points_y = new int[kbest*lobs];
	ptr_chain_code = new int[kbest*(lobs+1)];
	ptr_common_tails = new int[kbest*3];
	ptr_common_paths = new int[kbest+1];
	ptr_best_cost_stack = new float[kbest];
	dobs = new float[lobs];
	best_value = new float[kbest];
	best_step = new int[kbest];
	best_chain_code = new int[kbest];
	tail_k = new int[kbest];
	prev_data = new int[kbest];
	next_data = new int[kbest];
	this.dref = dref;
	this.lref = lref;
	this.kbest = kbest;
	// No observations yet, so lobs goes back to 0 after sizing.
	this.lobs = 0;
	this.k_found = 0;
 	// With lref 5, a requested delta_y of 10 becomes 4.
 	this.delta_y = (delta_y > (lref-1)) ? lref-1:delta_y;
    }
    /**
     * Vector float reference in which each row is one sample; every row must share one nonzero
     * length, or MLIB_BADLENGTHINPUTVECTOR or MLIB_ZEROLENGTHINPUTVECTOR is thrown.
     */
    public mediaLibDTWK(int mark, float[][] dref, int kbest, int dtype,
		 int delta_y, int lref_stride, int lobs_stride) {
	this.mark = mark;
	if (dref == null)
	    throw new NullPointerException();
	int lref = dref.length;
	if (lref == 0)
	    throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
	// Row 0 sets the width that every other row is checked against; a null row throws
	// NullPointerException here or in the loop.
	num_data = dref[0].length;
	for (int idx = 1; idx < lref; ++idx) {
	    if (dref[idx].length != num_data)
	    throw new mediaLibException(MLIB_BADLENGTHINPUTVECTOR);
	}
	if (num_data == 0)
	    throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
	if (lref_stride != 0 || lobs_stride != 0)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (delta_y<0 || kbest<1 || (dtype!=0 && dtype!=1))
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);

	lobs = (lref<<1) + 2;
	ptr_step_cost = new float[lref*lobs];
	ptr_path_cost = new float[2*lref*lobs];
	ptr_alongpath_cost = new float[kbest*lobs];
	ptr_path_points_y = new int[kbest*lobs];
	ptr_chain_code = new int[kbest*(lobs+1)];
	ptr_common_tails = new int[kbest*3];
	ptr_common_paths = new int[kbest+1];
	ptr_best_cost_stack = new float[kbest];
	// Room for the same sample capacity, each sample num_data floats wide.
	dobs = new float[lobs*num_data];
	best_value = new float[kbest];
	best_step = new int[kbest];
	best_chain_code = new int[kbest];
	tail_k = new int[kbest];
	prev_data = new int[kbest];
	next_data = new int[kbest];
	// Rows are copied row-major, so sample r, element c sits at r*num_data+c; with num_data 3, row
	// 2 column 1 is index 7.
	this.dref = new float[lref*num_data];
	for (int row = 0; row < lref; ++row) {
	    for (int col = 0; col < num_data; ++col){
		this.dref[row*num_data+col] = dref[row][col];
	    }
	}
	this.dtype = dtype;
	this.lref = lref;
	this.kbest = kbest;
	this.lobs = 0;
	this.k_found = 0;
 	this.delta_y = (delta_y > (lref-1)) ? lref-1:delta_y;
    }

    /**
     * Short reference, multiplied by 2 to the power -mlibScaleExp into a new float array; the
     * exponent must lie in -111..126.
     */
    public mediaLibDTWK(int mark, short[] dref, int kbest, int mlibScaleExp,
		 int delta_y, int lref_stride, int lobs_stride) {
	this.mark = mark;
	if (dref == null)
	    throw new NullPointerException();
	int lref = dref.length;
	if (lref == 0)
	    throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
	if (lref_stride != 0 || lobs_stride != 0)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (delta_y<0 || kbest<1)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (mlibScaleExp < -111 || mlibScaleExp > 126)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);

	lobs = (lref<<1) + 2;
	ptr_step_cost = new float[lref*lobs];
	ptr_path_cost = new float[2*lref*lobs];
	ptr_alongpath_cost = new float[kbest*lobs];
	ptr_path_points_y = new int[kbest*lobs];
	ptr_chain_code = new int[kbest*(lobs+1)];
	ptr_common_tails = new int[kbest*3];
	ptr_common_paths = new int[kbest+1];
	ptr_best_cost_stack = new float[kbest];
	dobs = new float[lobs];
	best_value = new float[kbest];
	best_step = new int[kbest];
	best_chain_code = new int[kbest];
	tail_k = new int[kbest];
	prev_data = new int[kbest];
	next_data = new int[kbest];
	this.dref = new float[lref];
	// 2^(-mlibScaleExp) built from the double exponent bits
	long tmp = (1023L - mlibScaleExp) << 52;
	// Example: mlibScaleExp 15 gives 2^-15, so a short 16384 becomes 0.5. The allowed range keeps
	// the result between 2^-126 and 2^111, inside the normal float range.
	float rscale = (float) Double.longBitsToDouble(tmp);
	for (int idx = 0; idx < lref; ++idx)
	    this.dref[idx] = (float) ((short) dref[idx] * rscale);
	this.lref = lref;
	this.kbest = kbest;
	this.lobs = 0;
	this.k_found = 0;
 	this.delta_y = (delta_y > (lref-1)) ? lref-1:delta_y;
    }
    /**
     * Vector short reference, combining the row checks of the float[][] form with the scaling of
     * the short[] form.
     */
    public mediaLibDTWK(int mark, short[][] dref, int kbest, int dtype,
		 int mlibScaleExp, int delta_y, int lref_stride,
		 int lobs_stride) {
	this.mark = mark;
	if (dref == null)
	    throw new NullPointerException();
	int lref = dref.length;
	if (lref == 0)
	    throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
	num_data = dref[0].length;
	for (int idx = 1; idx < lref; ++idx) {
	    if (dref[idx].length != num_data)
	    throw new mediaLibException(MLIB_BADLENGTHINPUTVECTOR);
	}
	if (num_data == 0)
	    throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
	if (lref_stride != 0 || lobs_stride != 0)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (delta_y<0 || kbest<1)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (mlibScaleExp < -111 || mlibScaleExp > 126)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	if (dtype!=0 && dtype!=1)
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);

	lobs = (lref<<1) + 2;
	ptr_step_cost = new float[lref*lobs];
	ptr_path_cost = new float[2*lref*lobs];
	ptr_alongpath_cost = new float[kbest*lobs];
	ptr_path_points_y = new int[kbest*lobs];
	ptr_chain_code = new int[kbest*(lobs+1)];
	ptr_common_tails = new int[kbest*3];
	ptr_common_paths = new int[kbest+1];
	ptr_best_cost_stack = new float[kbest];
	dobs = new float[lobs*num_data];
	best_value = new float[kbest];
	best_step = new int[kbest];
	best_chain_code = new int[kbest];
	tail_k = new int[kbest];
	prev_data = new int[kbest];
	next_data = new int[kbest];
	this.dref = new float[lref*num_data];
	// 2^(-mlibScaleExp) built from the double exponent bits
	long tmp = (1023L - mlibScaleExp) << 52;
	float rscale = (float) Double.longBitsToDouble(tmp);
	for (int row = 0; row < lref; ++row) {
	    for (int col = 0; col < num_data; ++col) {
		this.dref[row*num_data+col] = 
		    (float) ((short) dref[row][col]*rscale);
	    }
	}
	this.lref = lref;
	this.kbest = kbest;
	this.dtype = dtype;
	this.lobs = 0;
	this.k_found = 0;
 	this.delta_y = (delta_y > (lref-1)) ? lref-1:delta_y;
    }

    /**
     * Throws ClassCastException with the message java.lang.Object when the given mark differs from
     * the one this object was built with.
     */
    public void Check(int mark){
        if (this.mark != mark) {
            throw new ClassCastException(
                "java.lang.Object");
        }
    }
}
