package com.sun.medialib.mlib;

//
// mediaLibImageInterpTable allows to specify padding separately
// for left and top.
//

public class mediaLibImageInterpTable implements Constants {

  protected int width, height;
  protected int leftPadding, topPadding;
  protected int subsampleBitsH, subsampleBitsV;
  protected int precisionBits;
  protected int width_bits, vis_width_bits;
  protected int height_bits, vis_height_bits;
  protected float [] dataH_float;
  protected float [] dataV_float;
  protected double[] dataH_double;
  protected double[] dataV_double;

  /**
   * Access the width field.
   *
   * @return An <I>int</I> specifying the width.
   *
   */
  public int getWidth() {
    return width;
  }

  /**
   * Access the height field.
   *
   * @return An <I>int</I> specifying the height.
   *
   */
  public int getHeight() {
    return height;
  }

  /**
   * Access the leftPadding field.
   *
   * @return An <I>int</I> specifying the left padding.
   *
   */
  public int getLeftPadding() {
    return leftPadding;
  }

  /**
   * Access the topPadding field.
   *
   * @return An <I>int</I> specifying the top padding.
   *
   */
  public int getTopPadding() {
    return topPadding;
  }

  /**
   * Access the subsampleBitsH field.
   *
   * @return An <I>int</I> specifying the number of subsampleBitsH.
   *
   */
  public int getSubsampleBitsH() {
    return subsampleBitsH;
  }

  /**
   * Access the subsampleBitsV field.
   *
   * @return An <I>int</I> specifying the number of subsampleBitsV.
   *
   */
  public int getSubsampleBitsV() {
    return subsampleBitsV;
  }

  /**
   * Access the precisionBits field.
   *
   * @return An <I>int</I> specifying the l number of precisionBits.
   *
   */
  public int getPrecisionBits() {
    return precisionBits;
  }

  /**
   * Access the width_bits field.
   *
   * @return An <I>int</I> specifying the number of width_bits.
   *
   */
  public int getWidthBits() {
    return width_bits;
  }

  /**
   * Access the width_bits field for VIS.
   *
   * @return An <I>int</I> specifying the number of width_bits.
   *
   */
  public int getVISWidthBits() {
    return vis_width_bits;
  }


  /**
   * Access the height_bits field.
   *
   * @return An <I>int</I> specifying the number of height_bits.
   *
   */
  public int getHeightBits() {
    return height_bits;
  }

  /**
   * Access the height_bits field for VIS.
   *
   * @return An <I>int</I> specifying the number of height_bits.
   *
   */
  public int getVISHeightBits() {
    return vis_height_bits;
  }

  /**
   * Access the float horizontal table Data field.
   *
   * @return An <I>float[]</I> specifying the table.
   *
   */
  public float[] getHorizontalTableDataFloat() {
    return dataH_float;
  }

  /**
   * Access the float vertical table Data field.
   *
   * @return An <I>float[]</I> specifying the table.
   *
   */
  public float[] getVerticalTableDataFloat() {
    return dataV_float;
  }

  /**
   * Access the double horizontal table Data field.
   *
   * @return A <I>double[]</I> specifying the table.
   *
   */
  public double[] getHorizontalTableDataDouble() {
    return dataH_double;
  }

  /**
   * Access the double vertical table Data field.
   *
   * @return A <I>double[]</I> specifying the table.
   *
   */
  public double[] getVerticalTableDataDouble() {
    return dataV_double;
  }

  /* Constructor. Use for both horizontal and vertical tables. */
  public mediaLibImageInterpTable(int dataFormat,
				  int width, int height,
				  int leftPadding, int topPadding,
				  int subsampleBitsH, int subsampleBitsV,
				  int precisionBits,
				  Object dataH, Object dataV) {
    // arg1 - data format to access table data
    // arg2 - table width
    // arg3 - table height
    // arg4 - table left padding
    // arg5 - table top padding
    // arg6 - horizontal table subsample bits
    // arg7 - vertical table subsample bits
    // arg8 - table precision bits
    // arg9 - horizontal table data
    // arg10 - vertical table data

    int temp_count;

    // Each padding must leave at least two taps, so a width of 4 allows leftPadding from 0 to 2.
    if (leftPadding < 0 || leftPadding > (width-2) ||
	topPadding  < 0 || topPadding  > (height-2))
      throw new mediaLibException(mediaLibException.MLIB_BADINPUTPARAMETER);

    // Capped at 30 so that 1<<precisionBits in CopyData stays a positive int.
    if (precisionBits < 0 || precisionBits > 30)
      throw new mediaLibException(mediaLibException.MLIB_BADINPUTPARAMETER);

    if (dataFormat == MLIB_FLOAT || dataFormat == MLIB_DOUBLE) {
      // Floating-point tables are already real weights, so the scale becomes 1/(1<<0) = 1.
      this.precisionBits = 0;
    } else if (dataFormat == MLIB_BYTE || dataFormat == MLIB_USHORT ||
	       dataFormat == MLIB_SHORT || dataFormat == MLIB_INT){
      this.precisionBits = precisionBits;
    } else {
      throw new mediaLibException(mediaLibException.MLIB_BADINPUTPARAMETER);
    }

    temp_count = 0;
    // Counts ceil(log2(width)): a width of 4 gives 2 and a width of 5 gives 3. A width of 1 or
    // less gives 0.
    for (int i = (width - 1); i > 0; i >>= 1 ) temp_count ++;

    this.width = width;
    this.width_bits = temp_count;
    this.vis_width_bits = this.width_bits;

    // The VIS bit count is raised to at least 2 when the table width is exactly 2.
    if( this.width_bits == 1 ) this.vis_width_bits ++;

    this.leftPadding = leftPadding;
    this.subsampleBitsH = subsampleBitsH;
    this.dataH_double = CopyData(dataFormat, subsampleBitsH, width,
				 temp_count, this.precisionBits, dataH);

    // The float copy is taken from the already scaled double values, so the two arrays hold the
    // same weights.
    float[] dataFloats = new float[this.dataH_double.length];
    for(int i=0; i < this.dataH_double.length; i++) {
      dataFloats[i] = (float)this.dataH_double[i];
    }
    this.dataH_float = dataFloats;

    // With no vertical data, the vertical side shares the horizontal arrays and settings, and
    // height and topPadding are ignored.
    if (dataV == null) {	// copy horizontal data
      this.height = width;
      this.height_bits = temp_count;
      this.vis_height_bits = this.vis_width_bits;

      this.topPadding = leftPadding;
      this.subsampleBitsV = subsampleBitsH;
      // The arrays are shared, not copied, so a change made through one getter also shows through
      // the other.
      this.dataV_double = this.dataH_double;
      this.dataV_float = this.dataH_float;
    } else {

      temp_count = 0;
      for (int i = (height - 1); i > 0; i >>= 1 ) temp_count ++;

      this.height = height;
      this.height_bits = temp_count;
      this.vis_height_bits = this.height_bits;
      if( this.height_bits == 1 ) this.vis_height_bits ++;
      this.topPadding = topPadding;
      this.subsampleBitsV = subsampleBitsV;
      this.dataV_double = CopyData(dataFormat, subsampleBitsV, height,
				  temp_count, this.precisionBits, dataV);

      dataFloats = new float[this.dataV_double.length];
      for(int i=0; i < this.dataV_double.length; i++) {
        dataFloats[i] = (float)this.dataV_double[i];
      }
      this.dataV_float = dataFloats;
    }
  }

  /* Copy data from array object to an double array. */
  private double[] CopyData(int dataFormat,
			    int subsampleBitsH, int width,
			    int widthBits, int precisionBits, Object dataH) {

    int  length;
    int  dataLength;
    int  weight_count;
    int  x;
    double temp;
    double[] kernel;
    double scalef;

    // There are 2^subsampleBits phases; each phase has one row of width taps.
    weight_count = 1<<subsampleBitsH;
    scalef = 1.0/(1<<precisionBits);
    
    // Each phase row is padded to a power of two. For example, width 3 (2 bits) with 2 subsample
    // bits gives 4*4 = 16 entries, and the unused slots stay 0.0.
    dataLength = weight_count*(1<<widthBits);
    temp = 0.0;
    kernel = new double[dataLength];

    // This is checked after the kernel is allocated, so null data still fails before any copying.
    if (dataH == null) throw new NullPointerException();

    switch(dataFormat) {
    case MLIB_BYTE: 
      length = ((byte[]) dataH).length; break;
    case MLIB_USHORT: 
    case MLIB_SHORT:
      length = ((short[]) dataH).length; break;
    case MLIB_INT: 
      length = ((int[]) dataH).length; break;
    case MLIB_FLOAT: 
      length = ((float[]) dataH).length; break;
    case MLIB_DOUBLE: 
    // Any unknown format is read as double[]; the constructor has already rejected any format
    // other than byte, ushort, short, int, float and double.
    default:
      length = ((double[]) dataH).length; break;
    }

    // The input must be packed exactly: 2^subsampleBits phases times width taps, with no padding.
    if (length != (weight_count * width)) {
      throw new mediaLibException(mediaLibException.MLIB_BADLENGTHINPUTVECTOR);
    }

    for (int i=0; i < width; i++) {
      for (int j=0;j < weight_count; j++) {

	switch(dataFormat) {
	case MLIB_BYTE: 
	  // bytes are treated as unsigned
	  temp = (((byte[]) dataH)[i+j*width]&0xff); break;
	case MLIB_USHORT: 
	  // unsigned, as bytes are, so an entry of 0xFFFF stays 65535 before scaling
	  temp = (((short[]) dataH)[i+j*width]&0xffff); break;
	case MLIB_SHORT:
	  temp = (((short[]) dataH)[i+j*width]); break;
	case MLIB_INT: 
	  temp = (((int[]) dataH)[i+j*width]); break;
	case MLIB_FLOAT: 
	  temp = (((float[]) dataH)[i+j*width]); break;
	case MLIB_DOUBLE: 
	  temp = (((double[]) dataH)[i+j*width]); break;
	}

	// Converts fixed point to real. For example, 16384 with 14 precision bits becomes 1.0.
	temp *= scalef;
	// Input phase j starts at j*width, and it is stored at j<<widthBits so each phase begins on a
	// power-of-two boundary.
	x = i + (j<<widthBits);
	kernel[x] = temp;
      }
    }
    return kernel;
  }
}
