package com.sun.medialib.mlib;

//********************************************************************
//
/**
*	This class holds ADPCM data related to 
*       MLIB ADPCM class.
*/
 //
// FUNCTION:
//	This class holds ADPCM data related to 
//      MLIB ADPCM class.
//

class mediaLibADPCM {

    /**
     * The fields start with the values the native coder expects for a fresh stream. Resetting a
     * stream means restoring these values.
     */
    protected int ap = 0;
    protected int dml = 0;
    protected int dms = 0;
    protected byte td = 0;
    /**
     * Shifting left by 8 and then arithmetically right by 8 keeps the low 24 bits, sign-extended.
     * For example, 34816 fits, so yl is 34816.
     */
    protected int yl = ( (34816 << 8) >> 8);
    protected int yu = 544;
    /**
     * The array lengths 2, 6, 6, 2 and 2 are part of the state layout. Replacement arrays given to
     * the setters should keep the same lengths.
     */
    protected int[] a = {0, 0};
    protected int[] b = {0, 0, 0, 0, 0, 0};
    protected int[] dq = {0, 0, 0, 0, 0, 0};
    protected int[] pk = {0, 0};
    protected int[] sr = {0, 0}; 

    /**
    *   This method gets the ap data. 
    *
    *  @return      ap data. 
    */
    public int getAp() { return( ap ); }

    /**
    *   This method gets the dml data. 
    *
    *  @return      dml data. 
    */
    public int getDml(){ return( dml ); }

    /**
    *   This method gets the dms data. 
    *
    *  @return      dms data. 
    */
    public int getDms(){ return( dms ); }

    /**
    *   This method gets the td data. 
    *
    *  @return      td data. 
    */
    public byte getTd() { return( td ); }

    /**
    *   This method gets the yl data. 
    *
    *  @return      yl data. 
    */
    public int getYl(){ return( yl ); }

    /**
    *   This method gets the yu data. 
    *
    *  @return      yu data. 
    */
    public int getYu(){ return( yu ); }

    /**
    *   This method gets the a data. 
    *
    *  @return      a data. 
    */
    public int[] getA(){ return( a ); }

    /**
    *   This method gets the b data. 
    *
    *  @return      b data. 
    */
    public int[] getB(){ return( b ); }

    /**
    *   This method gets the dq data. 
    *
    *  @return      dq data. 
    */
    public int[] getDq(){ return( dq ); }

    /**
    *   This method gets the pk data. 
    *
    *  @return      pk data. 
    */
    public int[] getPk(){ return( pk ); }

    /**
    *   This method gets the sr data. 
    *
    *  @return      sr data. 
    */
    public int[] getSr(){ return( sr ); }

    /**
    *   This method sets the ap data. 
    */
    public void setAp( int ap_ ) { ap = ap_; }

    /**
    *   This method sets the dml data. 
    */
    public void setDml( int dml_ ){ dml = dml_; }

    /**
    *   This method sets the dms data. 
    */
    public void setDms( int dms_ ){ dms = dms_; }

    /**
    *   This method sets the td data. 
    */
    public void setTd( byte td_ ) { td = td_; }

    /**
    *   This method sets the yl data. 
    */
    public void setYl( int yl_ ){ yl = yl_; }

    /**
    *   This method sets the yu data. 
    */
    public void setYu( int yu_ ){ yu = yu_; }

    /**
    *   This method sets data of array a to a_. 
    */
    public void setA( int[] a_ ){ a = a_; }

    /**
    *   This method sets data of array b to b_. 
    */
    public void setB( int[] b_ ){ b = b_; }

    /**
    *   This method sets data of array dq to dq_. 
    */
    public void setDq( int[] dq_ ){ dq = dq_; }

    /**
    *   This method sets data of array pk to pk_. 
    */
    public void setPk( int[] pk_ ){ pk = pk_; }

    /**
    *   This method sets data of array sr to sr_. 
    */
    public void setSr( int[] sr_ ){ sr = sr_; }
}
