package com.sun.medialib.mlib;

//********************************************************************
//
/**
*	This class holds Dynamic Time Warp (DTW) data
*       for MLIB class; it is to be used with
*       mediaLibDTW() and <BR> MLIB_<..>Data_i.
*/
//
// FUNCTION:
//	This class holds Dynamic Time Warp (DTW) data
//      for MLIB class; it is to be used with
//      mediaLibDTW() and <BR> MLIB_<..>Data_i.
//

class mediaLibDTW implements Constants {

    /**
     * Scalar and Vector are the values compared with mark. Get_lobs checks only for Scalar, so any
     * other mark is treated as a vector template.
     */
    public static final int Scalar = 20,
                            Vector = 21;

    /**
     * Delta is clamped in each constructor to lref - 1. A band wider than the template would not
     * fit.
     */
    protected int delta;        // number of DP cells on each side of the global
                                // diagonal
    protected int dtype;        // type of Euclidean distance (Vector) or
                                // absolute value (Scalar)
    protected int lobs;         // # of samples in dobs array
    protected int lref;         // # of samples in dref

    // Accumulated distance buffers for the low slope and middle slope

    private float[] lo0;          // the low slope buffers
    /**
     * The four slope buffers have length lref + 4. Slots 0 and 1 start at Float.MAX_VALUE to act
     * as infinite distance outside the path.
     */
    private float[] mi0;
    private float[] lo1;
    private float[] mi1;
    private float[] preabs;       // preliminary absolute distances
    private float[] dref;         // distance data from templates
    private float[] dobs;         // distance data from additional observations
    private int num_data;         // Vector Data: number of values per vector
    private float[] path_buf;     // Store for the path; may not be created
                                  // by the creator.

    private int mark=0;            // Scalar   - user created template


    /**
     *   This method return the num_data.
     */
    public int get_ndata()  { return num_data; }

    /**
     *   This method return the lo0.
     */
    public float[] get_lo0() { return lo0; }

    /**
     *   This method return the lo1.
     */
    public float[] get_lo1() { return lo1; }

    /**
     *   This method return the mi0.
     */
    public float[] get_mi0() { return mi0; }

    /**
     *   This method return the mi1.
     */
    public float[] get_mi1() { return mi1; }

    /**
     *   This method return the preabs.
     */
    public float[] get_preabs() { return preabs; }

    /**
     *   This method return the path_buf.
     */
    public float[] get_path_buf() { return path_buf; }

    /**
     *   This method return the delta.
     */
    public int get_delta() { return( delta ); }

    /**
     *   This method return the dtype.
     */
    public int get_dtype() { return( dtype ); }

    /**
     *   This method return the mark.
     */
    public int get_mark() { return( mark ); }

    /**
     *   This method return the lobs.
     *   If this is a mark then just return the actual
     *   else adjust for number of data
     */
    public int get_lobs() {
	// get the real lobs without adjusting for number of data
        if( mark == Scalar ) {
		// For Scalar templates, lobs counts samples directly.
		return( lobs );
	}

	// adjust for number of data
        else {
		// For vector templates, dobs is flat, so this divides by num_data. For example, 30 floats
		// with num_data 3 give 10 observations; integer division drops any remainder.
		return ( lobs/num_data );
	}
    }

    /**
     *   This method return the lref.
     */
    public int get_lref() { return( lref ); }

    /**
     *   This method return the dref.
     */
    public float[] get_dref() { return dref; }

    /**
     *   This method return the dobs.
     */
    public float[] get_dobs() { return dobs; }

    /**
     *   This method sets the dobs.
     */
    public void set_dobs( float[] dobs_ ) { dobs = dobs_;
                                            // Lobs is the raw array length; get_lobs does any
                                            // division. A null dobs_ throws NullPointerException
                                            // after dobs has already been set to null.
                                            lobs = dobs_.length; }

    /**
     *   This method sets the path_buf.
     */
    public void set_path_buf( float[] buf ) { path_buf = buf; }

    /**
     *   This creates the DTW class when user creates a DTW scalar
     *   template.
     */
    public mediaLibDTW( int mark__, short[] template, int nscales,
                        int delta_, int edge1, int edge2 ) {

        int i;
        int lbuffer = 0;      // length of buffers

        // set the private variables

        this.mark = mark__;

        // first find the buffers and number of observation data
        // make sure buffer number is > 0

        lbuffer = template.length;

        // A template with no frames is rejected before any buffer is sized from it.
        if( lbuffer == 0 )  throw new mediaLibException( MLIB_ZEROLENGTHINPUTVECTOR );

        // Nscales below -110 is rejected, and above 200 it is clamped later. The exponent 1023 -
        // nscales then stays within 823 to 1133, a normal double.
        if(     edge1 != MLIB_DTW_NONE ||
                edge2 != MLIB_DTW_NONE ||
                delta_ < 0 || nscales < -110 )
        {
         throw new mediaLibException( MLIB_BADINPUTPARAMETER );
        }

        // Delta is clamped to lbuffer - 1. For example, 5 samples with delta 9 give delta 4.
        if( delta_ > (lbuffer - 1) ) delta_ = (lbuffer - 1);

        // create the template distance data and the low & middle slope buffers
        // scale the data

            dref = new float[lbuffer];

        this.delta = delta_;
        lref = lbuffer;
        lobs = 0;
        // With this clamp the scale is at least 2^-200. That value is below the float range, so
        // fscale becomes 0.
        if( nscales > 200 ) nscales = 200;

        // scale the template data
        float fscale = (float) Double.longBitsToDouble(((long)(1023 - nscales)) << 52);

        // get the buffers
        for( i = 0; i < lbuffer; i++ ) dref[i] = ((float)template[i])*fscale;

        // create the other buffers
        lo0     = new float[lbuffer + 4];
        lo1     = new float[lbuffer + 4];
        mi0     = new float[lbuffer + 4];
        mi1     = new float[lbuffer + 4];
        preabs  = new float[lbuffer];

        // These are the boundary cells of the slope buffers, set to Float.MAX_VALUE so that they
        // never win a minimum.
        lo0[0] = lo0[1] = lo1[0] = lo1[1] = mi0[0] = mi0[1] = mi1[0] =
            mi1[1] = Float.MAX_VALUE;

        // no num_data for scalar
    }

    /**
     *   This method creates the DTW class when user creates a DTW scalar
     *   template - the Data is already in float format.
     */
    public mediaLibDTW( int mark__, float[] template, int delta_, int edge1,
                        int edge2 )
    {

        int lbuffer;      // length of buffers

        // set the private variables

        this.mark = mark__;

        // first find the buffers and number of observation data
        // make sure buffer number is > 0

        lbuffer = template.length;

        // This float variant takes no nscales and applies no scaling. Dref keeps a reference to
        // the caller's array, so later writes by the caller change the template.
        if( lbuffer == 0 )  throw new mediaLibException( MLIB_ZEROLENGTHINPUTVECTOR );

        if(     edge1 != MLIB_DTW_NONE ||
                edge2 != MLIB_DTW_NONE ||
                delta_ < 0 )
        {
         throw new mediaLibException( MLIB_BADINPUTPARAMETER );
        }

        if( delta_ > (lbuffer - 1) ) delta_ = (lbuffer - 1);

        // create the template distance data and the low & middle slope buffers

            dref = template;

        this.delta = delta_;
        lref = lbuffer;
        lobs = 0;

        // create the other buffers
        lo0     = new float[lbuffer + 4];
        lo1     = new float[lbuffer + 4];
        mi0     = new float[lbuffer + 4];
        mi1     = new float[lbuffer + 4];
        preabs  = new float[lbuffer];

        lo0[0] = lo0[1] = lo1[0] = lo1[1] = mi0[0] = mi0[1] = mi1[0] =
           mi1[1] = Float.MAX_VALUE;

        // no num_data for scalar
    }

    /**
     *   This method creates the DTW class when user creates a DTW vector
     *   template.
     */
    public mediaLibDTW( int mark__, short[][] template, int dtype_,
                        int nscales, int delta_, int edge1, int edge2 )
    {

        int i, j;
        int lbuffer = 0;      // length of buffers

        // set the private variables

        this.mark = mark__;

        // first find the buffers and number of observation data
        // make sure buffer number is > 0

        lbuffer = template.length;

        if( lbuffer == 0 )  throw new mediaLibException( MLIB_ZEROLENGTHINPUTVECTOR );

        // Num_data is the shortest row length. Longer rows are cut to it when copied into the flat
        // dref.
        num_data = java.lang.Integer.MAX_VALUE;

        for( i = 0; i < lbuffer; i++ ) {
            if( template[i].length < num_data )
                num_data = template[i].length;
        }

        // A row of length zero makes num_data 0. That would produce an empty dref and divide by
        // zero in get_lobs, so it is rejected here.
        if( num_data == 0 )
            throw new mediaLibException( MLIB_ZEROLENGTHINPUTVECTOR );

        if(     edge1 != MLIB_DTW_NONE ||
                edge2 != MLIB_DTW_NONE ||
                delta_ < 0 || nscales < -110 ||
                ( dtype_ != MLIB_DTW_L1NORM && dtype_ != MLIB_DTW_L2NORM )
        )
        {
         throw new mediaLibException( MLIB_BADINPUTPARAMETER );
        }

        if( delta_ > (lbuffer - 1) ) delta_ = (lbuffer - 1);

        // create the template distance data and the low & middle slope buffers
        // scale the data

           dref = new float[lbuffer*num_data];

        this.delta = delta_;
        this.dtype = dtype_;
        lref = lbuffer;
        lobs = 0;
        if( nscales > 200 ) nscales = 200;

        // scale the template data
        float fscale = (float) Double.longBitsToDouble(((long)(1023 - nscales)) << 52);

        // get the buffers
        for( i = 0; i < lbuffer; i++ ) {
            // Frame i takes the range i*num_data to i*num_data + num_data - 1 in dref. For
            // example, with num_data 3, frame 2 fills 6 to 8.
            for( j = 0; j < num_data; j++ )
                dref[i*num_data + j] = ((float) template[i][j])*fscale;
        }

        // create the other buffers
        lo0    = new float[lbuffer + 4];
        lo1    = new float[lbuffer + 4];
        mi0    = new float[lbuffer + 4];
        mi1    = new float[lbuffer + 4];
        preabs = new float[lbuffer];

        lo0[0] = lo0[1] = lo1[0] = lo1[1] = mi0[0] = mi0[1] = mi1[0] =
        mi1[1] = Float.MAX_VALUE;
    }

    /**
     *   This method creates the DTW class when user creates a DTW vector
     *   template - the Data is already in float format.
     */
    public mediaLibDTW( int mark__, float[][] template, int dtype_,
                        int delta_, int edge1, int edge2 ) {

        int i, j;
        int lbuffer = 0;      // length of buffers

        // set the private variables

        this.mark = mark__;

        // first find the buffers and number of observation data
        // make sure buffer number is > 0

        lbuffer = template.length;

        if( lbuffer == 0 )
            throw new mediaLibException( MLIB_ZEROLENGTHINPUTVECTOR );

        num_data = java.lang.Integer.MAX_VALUE;

        for( i = 0; i < lbuffer; i++ ) {
            if( template[i].length < num_data )
                num_data = template[i].length;
        }

        if( num_data == 0 )
            throw new mediaLibException( MLIB_ZEROLENGTHINPUTVECTOR );

        if(   edge1 != MLIB_DTW_NONE ||
                edge2 != MLIB_DTW_NONE ||
                delta_ < 0 ||
                ( dtype_ != MLIB_DTW_L1NORM && dtype_ != MLIB_DTW_L2NORM )
        )
        {
         throw new mediaLibException( MLIB_BADINPUTPARAMETER );
        }

        if( delta_ > (lbuffer - 1) ) delta_ = (lbuffer - 1);

        // create the template distance data and the low & middle slope buffers

           dref = new float[lbuffer*num_data];

        this.delta = delta_;
        this.dtype = dtype_;
        lref = lbuffer;
        lobs = 0;

        // get the buffers
        for( i = 0; i < lbuffer; i++ ) {
            // The values are copied, so unlike the float scalar constructor, later changes to the
            // template do not reach dref.
            for( j = 0; j < num_data; j++ )
                dref[i*num_data + j] = template[i][j];
        }

        // create the other buffers

        lo0    = new float[lbuffer + 4];
        lo1    = new float[lbuffer + 4];
        mi0    = new float[lbuffer + 4];
        mi1    = new float[lbuffer + 4];
        preabs = new float[lbuffer];

        lo0[0] = lo0[1] = lo1[0] = lo1[1] = mi0[0] = mi0[1] = mi1[0] =
        mi1[1] = Float.MAX_VALUE;
    }

    /**
     *   This method throws an exception if this method was not provided
     *   the correct template type.
     */
    public void Check( int mark__ ) {
        // This passes only when the template was built with the same mark, which guards native
        // calls against the wrong template kind.
        if( this.mark == mark__ ) return;

        // A mismatched mark is reported as a ClassCastException, not as a mediaLibException.
        throw new java.lang.ClassCastException("java.lang.Object");
    }
}
