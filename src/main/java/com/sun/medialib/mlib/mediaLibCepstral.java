package com.sun.medialib.mlib;

class mediaLibCepstral implements Constants {

    protected int order;
    protected double[] buffer;
    protected double[] zeros;
    protected double[] real;
    protected double[] img;

    /**
    *   This method gets the buffer data
    *
    *  @return      buffer data
    */
    public double[] getBuffer() { return( buffer ); }

    /**
    *   This method gets the zeros data
    *
    *  @return      zeros data
    */
    public double[] getZeros() { return( zeros ); }

    /**
    *   This method gets the real data
    *
    *  @return      real data
    */
    public double[] getReal() { return( real ); }

    /**
    *   This method gets the img data
    *
    *  @return      img data
    */
    public double[] getImg() { return( img ); }




    /**
     * The buffers hold 2 to the power order elements. For example, order 10 gives 1024 doubles per
     * array, and order 30 allocates about 1 GiB of doubles per array.
     */
    mediaLibCepstral( int order_ ) {

	// order < 0 or order > 30
        if( order_ < 0 || order_ > 30 ) {
            // The range check comes before any shift or allocation, so an order outside 0 to 30
            // never reaches 1 << order_.
            throw new mediaLibException( MLIB_BADINPUTPARAMETER );
        }

	order = order_;
	buffer = new double[1 << order_];
	zeros = new double[1 << order_];
        real = new double[1 << order_];
        img = new double[1 << order_];
    }
}
