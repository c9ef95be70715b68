/*
 * Builds and holds a color lookup table together with an inverse structure that maps a color back
 * to a table index, or loads a plain three-plane color map from a raster file. The setup path does
 * several things in order: it checks its arguments, picks an inverse method, stores the fields and
 * validates them. The method depends on the output type, the optional dimensions, the bit count
 * and the table size. The setup then builds one of four structures: a grid of cells holding the
 * index of the entry nearest each cell center, a tree keyed by component bits, a per-axis table
 * for generated ramps, or a small threshold table for one-bit output. The grid and tree builders
 * read the instance fields, so those fields must be set before they run, and the grid builders
 * share their state through one int array and one long array of running positions, distance steps
 * and search ranges. Getters expose the results, and the static checks compare a built object with
 * the types and channel count a caller expects.
 */
package com.sun.medialib.mlib;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
   This class loads in a colormap from a Sun raster file or builds
   a colormap, its inverse colormap and supporting information
   from the given parameters.
*/
public class mediaLibImageColormap implements Constants {

    /** the colormap length */
    protected int maplength;

    /** 
     * the actual colormap for the red component as a byte array
     * or short array colormaps
     */
    protected Object rmap;

    /** 
     * the actual colormap for the green component as a byte array
     * or short array colormaps
     */
    protected Object gmap;

    /** 
     * the actual colormap for the blue component as a byte array
     * or short array colormaps
     */
    protected Object bmap;

    /**
     * the number of the channels
     */
    protected int    channels;

    /**
     * the type of input 
     */
    protected int    intype;

    /**
     * the type of output  
     */
    protected int    outtype;

    /**
     * the index size 
     */
    protected int    indexsize;

    /**
     * the offset  
     */
    protected int    offset;

    /**
     * the number of significant bits in the colors
     */
    protected int    bits;

    /**
     * the method for finding the inverse color map
     */
    protected int    method;

    /**
     * the number of entries in the colormap
     */
    protected int    lutlength;

    /**
     * the colormap LUTs, byte[][] or short[][]
     */
    protected Object lut;

     /**
     * Conversion table to find colormap index
     */
    protected Object table;

    /**
     * the colormap entries packed four per entry
     */
    protected Object normal_table;

    /** 
     * the colormap entries as doubles
     */
    protected Object double_lut;

    /** 
     * the colormap dimensions for LUT_COLOR_DIMENSIONS
     */
    protected int[] dim;

    /*
     * methods to find the inverse colormap
     */
    private static final int LUT_COLOR_CUBE_SEARCH  = 0;
    /**
     * Method code chosen when the cube would be too large or bits is 0 and the table is longer
     * than the switch_table limit; the setup then builds a tree of nodes keyed by component bits.
     */
    private static final int LUT_BINARY_TREE_SEARCH = 1;
    /**
     * Method code with no prebuilt structure; the setup also falls back to it when building the
     * cube or tree runs out of memory.
     */
    private static final int LUT_STUPID_SEARCH	    = 2;
    /**
     * Method code for tables generated from the dim sizes, whose inverse is a sum of per-axis
     * lookups.
     */
    private static final int LUT_COLOR_DIMENSIONS   = 3;
    /**
     * Method code for one-channel output of type 0, which uses a small table of two levels and a
     * threshold.
     */
    private static final int LUT_COLOR_BIT	    = 4;

    /*
     * max color cube bits
     */
    private static final int MAX_COLOR_CUBE_BITS  = 24;

    /*
     * Colormap size to choose methods
     */
    private static final int LUT_BYTE_COLORS_3CHANNELS  = 700;
    /**
     * Table lengths up to these limits use the plain search instead of the tree; the setup picks
     * the row by component width (byte or short) and the column by channel count (3 or 4).
     */
    private static final int LUT_BYTE_COLORS_4CHANNELS  = 1500;

    /**
     * For short components both channel counts share the same limit.
     */
    private static final int LUT_SHORT_COLORS_3CHANNELS = 1000;
    private static final int LUT_SHORT_COLORS_4CHANNELS = 1000;

    /**
     * The switch table values.
     */
    private static final int [][] switch_table = {{LUT_BYTE_COLORS_3CHANNELS, LUT_BYTE_COLORS_4CHANNELS },
						  {LUT_SHORT_COLORS_3CHANNELS, LUT_SHORT_COLORS_4CHANNELS }};

    /*
     * Sun raster file header values
     */
    private static final int RAS_MAGIC       = 0x59a66a95;
    /**
     * The loader accepts only this data type value and the RMT_EQUAL_RGB map type; any other value
     * ends the load with a message on standard error.
     */
    private static final int RT_STANDARD     = 1; 	  
    private static final int RMT_NONE	     = 0;
    private static final int RMT_EQUAL_RGB   = 1; 	  
    private static final int RMT_RAW	     = 2; 	  

    /**
     * Constructs an object with the given colormap.
     *
     * @param maplength the colormap length
     * @param rmap the red colormap
     * @param gmap the green colormap
     * @param bmap the blue colormap
     */
    public mediaLibImageColormap(int maplength, Object rmap, Object gmap,
				 Object bmap)
    {
	// Only the three maps and their length are kept; lut and the other fields stay at their
	// defaults, so validate throws NullPointerException for an object built this way.
	this.maplength = maplength;
	this.rmap      = rmap;
	this.gmap      = gmap;
	this.bmap      = bmap;
    }

    /**
     * Constructs an object with a colormap loads in from a Sun
     * raster file
     */
    public mediaLibImageColormap(URL RasterFileURL)
    {
	// Load errors are printed to standard error, not thrown, so on failure the maps stay null.
	loadColormapForSunImage(RasterFileURL);
    }

    /**
     * Constructs an object with a colormap loads in from a Sun
     * raster file
     */
    public mediaLibImageColormap(File RasterFile)
    {
	// The file is turned into a URL and loaded through the same path as the URL constructor.
	loadColormapForSunImage(RasterFile);
    }


    /**
     * Builds the three-channel inverse table as a cube of (1 << bits) cells per axis, each cell
     * holding the index plus offset of the entry nearest its center. Every cell starts owned by
     * entry 0, with its squared distance kept in a parallel dist array. Each later entry then
     * walks outward from its own cell through the nested loop methods and takes every cell it is
     * strictly closer to, so ties keep the lower index. Byte input works on 0..255, while short
     * input is moved to unsigned and halved to 0..32767, so its steps use one shift less.
     */
    private Object ColorCubeInit_3()
    {
	// size is the component width in bits; var[0] below is the number of dropped low bits, size -
	// bits.
	int size = intype == 1 ? 8 : 16;
	/* variables for search method initialization */
	int [] var = new int[40];
	// var holds the state the nested loops share. var[11] is the cells per axis, var[35] and
	// var[36] the red and green strides, var[9] the cell width, var[10] its square and var[30]
	// twice that. lvars holds the running squared distances.
	long[] lvars = new long[4];
	// Example: bits 5 gives 32*32*32 = 32768 cells.
	int tblsize = (1 << bits)*(1 << bits)*(1 << bits);

	// These slots are fixed for the whole build; the walk slots are rewritten for every entry.
	var[0] = size - bits;
	var[11] = 1 << bits;
	var[35] = var[11] * var[11];
	var[36] = var[11];

	/* squared distances to the nearest color found so far */
	Object dist;
	// Byte distances fit an int (at most 3*255*255), so this branch uses an int dist array.
	if (intype == 1) {
	    var[9] = 1 << var[0];
	    var[10] = 1 << 2*var[0];
	    var[30] = var[10] + var[10];
	    byte [][] cmap = (byte [][]) lut;

	    // Each step along an axis adds the current first difference and then grows that difference
	    // by delta. This works because the squared distance to a center moving by step changes by
	    // an amount that itself rises by 2*step*step. Example for bits 2: step 64, step2 4096,
	    // delta 8192 and n 4. Entry (0,0,0) gives mini 3*32*32 = 3072 at cell (0,0,0) and delb
	    // 8192, so cell (0,0,1) gets 3072 + 8192 = 11264, which equals 32*32 + 32*32 + 96*96.
	    int	   step = var[9];
	    int	   step2 = var[10];
	    int	   delta = var[30];
	    int	   n = var[11];
	    int	   nn = var[0];

	    dist = new int[tblsize];
	    int[] dist_ = (int[]) dist;

	    /* the distances start from the first colormap entry */
	    int	   a = cmap[0][0] & 0xff;
	    int	   b = cmap[1][0] & 0xff;
	    int	   c = cmap[2][0] & 0xff;
	    // aa, bb and cc are the offsets from the first entry to the center of cell 0 at step/2,
	    // and mini is their squared sum.
	    long    aa = a - step/2;
	    long    bb = b - step/2;
	    long    cc = c - step/2;
	    long    mini = aa*aa + bb*bb + cc*cc;
	    int	   delr, delg, delb;

	    // delr, delg and delb are the first differences from cell 0 to cell 1 on each axis,
	    // 2*(step*step - a*step), since a << nn is a*step. With no dropped bits, step/2 is 0 and
	    // the difference is 1 - 2*a.
	    if (nn != 0) {
	        delr = 2*(step2 - (a << nn));
	        delg = 2*(step2 - (b << nn));
	        delb = 2*(step2 - (c << nn));
	    } else {
	        delr = step - 2*a;
	        delg = step - 2*b;
	        delb = step - 2*c;
	    }

	    // pos runs red-major: cell (k, j, l) sits at k*n*n + j*n + l, the same layout the index
	    // table and the nested loops use.
	    int pos = 0;
	    int distr = delr;
	    for (int k = 0; k < n; k++) {
	        long cvg = mini;
	        int distg = delg;
	        for (int j = 0; j < n; j++) {
		    long cvb = cvg;
		    int distb = delb;
		    for (int l = 0; l < n; l++) {
		        dist_[pos++] = (int) cvb;
		        cvb += distb;
		        distb += delta;
		    }
		    cvg += distg;
		    distg += delta;
	        }
	        mini += distr;
	        distr += delta;
	    }
	} else {
	    // Short values are halved below, so the cell width and its square use var[0] - 1. Here
	    // var[0] is at least 8, since the cube is chosen only when 3*bits is at most 24.
	    var[9] = 1 << (var[0] - 1);
	    var[10] = 1 << (2*var[0] - 2);
	    var[30] = var[10] + var[10];
	    short [][] scmap = (short [][]) lut;

	    int	   step = var[9];
	    int	   step2 = var[10];
	    int	   delta = var[30];
	    int	   n = var[11];
	    int	   nn = var[0];

	    // A short distance can reach 3*32767*32767, beyond the int range, so this branch keeps a
	    // long array; the comparisons in the third loop pick int or long by intype.
	    dist = new long[tblsize];
	    long[] dist_ = (long[]) dist;

	    /* the distances start from the first colormap entry */
	    int	   a = (scmap[0][0] - (short)0x8000) >> 1;
	    int	   b = (scmap[1][0] - (short)0x8000) >> 1;
	    int	   c = (scmap[2][0] - (short)0x8000) >> 1;
	    long    aa = a - step/2;
	    long    bb = b - step/2;
	    long    cc = c - step/2;
	    long    mini = aa*aa + bb*bb + cc*cc;
	    int	   delr, delg, delb;

	    if (nn != 0) {
	        // Halved values shift by nn-1 because a halved cell is 1 << (nn-1) wide.
	        delr = 2*(step2 - (a << (nn-1)));
	        delg = 2*(step2 - (b << (nn-1)));
	        delb = 2*(step2 - (c << (nn-1)));
	    }
	    else {
	        delr = step - 2*a;
	        delg = step - 2*b;
	        delb = step - 2*c;
	    }

	    int pos = 0;
	    int distr = delr;
	    for (int k = 0; k < n; k++) {
	        long cvg = mini;
	        int distg = delg;
	        for (int j = 0; j < n; j++) {
		    long cvb = cvg;
		    int distb = delb;
		    for (int l = 0; l < n; l++) {
		        dist_[pos++] = cvb;
		        cvb += distb;
		        distb += delta;
		    }
		    cvg += distg;
		    distg += delta;
	        }
	        mini += distr;
	        distr += delta;
	    }
	}

	Object table;
	// Every cell starts with entry 0 plus offset, matching the dist array filled for entry 0, so
	// entry 0 needs no walk of its own.
	if (indexsize == 1) {
	    table = new byte[tblsize];
	    byte[] tbl = (byte []) table;

	    for (int k = 0; k < tblsize; k++) {
		tbl[k] = (byte) offset;
	    }
	} else {
	    table = new short[tblsize];
	    short[] tbl = (short []) table;

	    for (int k = 0; k < tblsize; k++) {
		tbl[k] = (short) offset;
	    }
	}

	// Entries from 1 up are inserted in order; each one changes only cells where it is strictly
	// closer than the current owner.
	for (int opt = 1; opt < lutlength; opt++) {
	    int color1;
	    int color2;
	    int color3;

	    if (intype == 1) {
		byte [][] cmap = (byte [][]) lut;

		color1 = cmap[0][opt] & 0xff;
		color2 = cmap[1][opt] & 0xff;
		color3 = cmap[2][opt] & 0xff;

		// var[2..4] are the entry's cell coordinates, and var[37..39] are the first differences
		// from its own cell to the next one up on each axis. Example with shift 6 (step 64):
		// color1 100 lies in cell 1, and var[37] = 4096 - 12800 + 12288 = 3584, which equals
		// (160-100)^2 - (96-100)^2.
		if (var[0] != 0) {
		    var[2] = color1 >> var[0];
		    var[3] = color2 >> var[0];
		    var[4] = color3 >> var[0];

		    var[37] = var[10]-2*color1*var[9]
			+ 2*((var[2] << var[0]) + var[9]/2)*var[9];
		    var[38] = var[10]-2*color2*var[9]
			+ 2*((var[3] << var[0]) + var[9]/2)*var[9];
		    var[39] = var[10]-2*color3*var[9]
			+ 2*((var[4] << var[0]) + var[9]/2)*var[9];
		} else {
		    var[2] = color1;
		    var[3] = color2;
		    var[4] = color3;

		    var[37] = 1;
		    var[38] = 1;
		    var[39] = 1;
		}
	    } else {
		short [][] scmap = (short [][]) lut;

		// The same shift to unsigned and halving as for entry 0, so all distances use one scale.
		color1 = (scmap[0][opt] - (short)0x8000) >> 1;
		color2 = (scmap[1][opt] - (short)0x8000) >> 1;
		color3 = (scmap[2][opt] - (short)0x8000) >> 1;

		if (var[0] != 0) {
		    var[2] = color1 >> (var[0]-1);
		    var[3] = color2 >> (var[0]-1);
		    var[4] = color3 >> (var[0]-1);

		    var[37] = var[10]-2*color1*var[9]
			+ 2*((var[2] << (var[0] - 1)) + var[9]/2)*var[9];
		    var[38] = var[10]-2*color2*var[9]
			+ 2*((var[3] << (var[0] - 1)) + var[9]/2)*var[9];
		    var[39] = var[10]-2*color3*var[9]
			+ 2*((var[4] << (var[0] - 1)) + var[9]/2)*var[9];
		} else {
		    var[2] = color1;
		    var[3] = color2;
		    var[4] = color3;

		    var[37] = 1;
		    var[38] = 1;
		    var[39] = 1;
		}
	    }

	    // lvars[0..2] first hold the entry's offset from its own cell center on each axis;
	    // lvars[2] then becomes their squared sum, the distance the walk starts from.
	    lvars[0] = color1 - (var[2]*var[9] + var[9]/2);
	    lvars[1] = color2 - (var[3]*var[9] + var[9]/2);
	    lvars[2] = color3 - (var[4]*var[9] + var[9]/2);
	    lvars[2] = lvars[0]*lvars[0] + lvars[1]*lvars[1] +
		    lvars[2]*lvars[2];
	    /* position of the color's cell in the distance and index tables */
	    var[7] = var[2]*var[35] + var[3]*var[36] + var[4];
	    var[33] = var[2]*var[35] + var[3]*var[36] + var[4];
	    // var[1] carries the entry index to the third loop, which writes it plus offset into the
	    // table.
	    var[1] = opt;
	    /* let's initialize the corresponding table-entries if any */
	    ColorCubeInit_3FirstLoop(dist, table, var, lvars);
	}

	return table;
    }

    /**
     * Walks the red planes upward from the entry's own plane, then downward from the plane below,
     * calling the second loop for each. Once a plane has taken cells, the next plane without any
     * stops that direction. If the first plane going down takes nothing after cells were found
     * going up, the method returns at once, so an entry's cells are treated as one unbroken run
     * along red. mask2 is 1 only for the first plane of each direction, telling the second loop to
     * reset its green range.
     */
    private void ColorCubeInit_3FirstLoop(Object dist, Object table, int[] var, long[] lvars)
    {
	int  rr = 0;
	int  rrs = var[2];
	int  mask2;

	// lvars[0], var[12], var[5] and var[31] are the distance, red first difference, dist position
	// and table position at the current plane. The second loop may move var[5], var[31] and
	// lvars[0] to a new green start, which then carries over to the next plane.
	lvars[0] = lvars[2];
	var[12] = var[37];
	var[5] = var[7];
	var[31] = var[33];
	mask2 = 1;
	/* walk the red components upwards from the color's own one */
	while (rrs < var[11]) {
	    if (ColorCubeInit_3SecondLoop(dist, table, var, lvars, mask2) != 0) {
		rr = 1;
	    } else if (rr != 0) {
		break;
	    }
	    rrs++;
	    // Moving one plane adds the red stride to both positions and the current first difference
	    // to the distance, then grows the difference by var[30].
	    var[5] += var[35];
	    var[31] += var[35];
	    lvars[0] += var[12];
	    var[12] += var[30];
	    mask2 = 0;
	}

	rrs = var[2] - 1;
	/* we restore the pointers to the red component below the color's own one. */
	var[12] = var[37] - var[30];
	// The plane below lies one first difference back: f(x-1) = f(x) - (var[37] - var[30]).
	lvars[0] = lvars[2] - var[12];
	var[5] = var[7] - var[35];
	var[31] = var[33] - var[35];
	mask2 = 1;
	while (rrs >= 0) {
	    if (ColorCubeInit_3SecondLoop(dist, table, var, lvars, mask2) != 0) {
		rr = 1;
	    } else if (rr != 0) {
		return;
	    }
	    rrs--;
	    var[5] -= var[35];
	    var[31] -= var[35];
	    // Going down, the difference shrinks before it is subtracted, the reverse of the upward
	    // order, so lvars[0] stays the distance at plane rrs.
	    var[12] -= var[30];
	    lvars[0] -= var[12];
	    mask2 = 0;
	}
    }

    /**
     * Runs the green rows of one red plane, calling the third loop for each row and returning 1 if
     * any row took cells. It walks upward from the green start var[18] to the upper limit var[20],
     * then downward to the lower limit var[19]. The first row that takes cells becomes the new
     * green start, with its positions, distance and difference saved into var[5], var[31],
     * lvars[0] and var[15] for the next plane. A row without cells after rows with cells ends the
     * walk in that direction.
     */
    private int ColorCubeInit_3SecondLoop(Object dist, Object table, int[] var, long[] lvars, int mask2)
    {
	// On the first plane of each red direction the start returns to the entry's own row and the
	// limits open to the whole axis. The previous run (var[21] = n, var[22] = 0) is set empty, so
	// nothing is narrowed after that plane.
	if (mask2 != 0) {
	    var[18] = var[3];
	    var[19] = 0;
	    var[20] = var[11] - 1;

	    var[15] = var[38];
	    var[22] = 0;
	    var[21] = var[11];
	}
	int gs1 = var[19];
	int gs2 = var[20];
	int rs = 0;
	int gs = var[18];

	// lvars[1], var[6] and var[32] follow the row and may be moved along blue by the third loop.
	// lvars[3], var[8] and var[34] follow the same row at the entry's own blue column, where the
	// third loop starts each direction, and are what a new green start copies.
	lvars[3] = lvars[1] = lvars[0];
	var[13] = var[15];
	var[8] = var[6] = var[5];
	var[34] = var[32] = var[31];

	int first = 1;
	while (gs <= var[20]) {
	    if (ColorCubeInit_3ThirdLoop(dist, table, var, lvars, first) != 0) {
		// Only the first row with cells moves the start, and only if it lies above the old start;
		// the downward walk moves it only when no upward row took cells.
		if (rs == 0) {
/* update the left dichotomic search pointer */
		    if (gs > var[18]) {
			var[18] = gs;
			var[5] = var[8];
			var[31] = var[34];
			lvars[0] = lvars[3];
			var[15] = var[13];
			gs1 = var[18];
		    }
		    rs = 1;
		}
	    } else if (rs != 0) {
		// gs2 is the last row with cells; rows beyond the first empty row after a run are not
		// visited in this plane.
		gs2 = gs - 1;
		break;
	    }
	    gs++;
	    var[6] += var[36];
	    var[8] += var[36];
	    var[32] += var[36];
	    var[34] += var[36];
	    lvars[1] += var[13];
	    lvars[3] += var[13];
	    var[13] += var[30];
	    first = 0;
	}

	// The downward walk starts one row below the possibly moved start, one first difference back.
	gs = var[18] - 1;
/* we restore the pointers to the green component below the start. */
	var[13] = var[15] - var[30];
	lvars[3] = lvars[1] = lvars[0] - var[13];
	var[8] = var[6] = var[5] - var[36];
	var[34] = var[32] = var[31] - var[36];

	first = 1;
	while (gs >= var[19]) {
	    if (ColorCubeInit_3ThirdLoop(dist, table, var, lvars, first) != 0) {
		if (rs == 0) {
/* update the right dichotomic search pointer */
		    var[18] = gs;
		    var[5] = var[8];
		    var[31] = var[34];
		    lvars[0] = lvars[3];
		    var[15] = var[13];
		    gs2 = var[18];
		    rs = 1;
		}
	    } else if (rs != 0) {
		gs1 = gs + 1;
		break;
	    }
	    gs--;
	    var[6] -= var[36];
	    var[8] -= var[36];
	    var[32] -= var[36];
	    var[34] -= var[36];

	    var[13] -= var[30];
	    lvars[1] -= var[13];
	    lvars[3] -= var[13];
	    first = 0;
	}

/* update the search range used for the next red component. */
	if (rs != 0) {
	    // An upper end that moved down since the previous plane becomes the new upper limit, and a
	    // lower end that moved up becomes the new lower limit. Example: previous run rows 2..9 and
	    // current run 3..7 give limits 3 and 7 for the next plane.
	    if (gs2 < var[22])
		var[20] = gs2;
	    var[22] = gs2;
	    if (gs1 > var[21])
		var[19] = gs1;
	    var[21] = gs1;
	}
	return rs;
    }

    /**
     * Handles one green row: finds where along blue the entry is strictly closer than the stored
     * distance and writes its distance and index plus offset into each such cell of one contiguous
     * run, returning 1 if it wrote any. It searches upward from the blue start var[23] for the
     * first closer cell, fills upward from there, then fills downward from below the start. Only
     * when nothing is found upward does it first search downward. The run's ends ls1 and ls2 then
     * set the blue limits var[24] and var[25] for the next row.
     */
    private int ColorCubeInit_3ThirdLoop(Object dist, Object table, int[] var, long[] lvars, int mask2)
    {
	int index = var[1];

	// On a first row var[26] = n and var[27] = 0 mark the previous run as empty, so the limits are
	// not narrowed after this row.
	if (mask2 != 0) {
	    var[23] = var[4];
	    var[24] = 0;
	    var[25] = var[11] - 1;

	    var[16] = var[39];
	    var[26] = var[11];
	    var[27] = 0;
	    var[28] = 0;
	    var[29] = 0;
	}

	int found = 0;
	int ls1 = var[24];
	int ls2 = var[25];
	int cur = var[23];
	// lvar and var[14] are the squared distance and the blue first difference at the current cell;
	// pos indexes dist and tpos the table, which share one layout.
	long lvar = lvars[1];
	var[14] = var[16];
	int pos = var[6];
	int tpos = var[32];
	int end = var[25];

	/* search upwards for the first cell closer to this color */
	while (cur <= end) {
	    if (intype == 1 ? ((int []) dist)[pos] > lvar
		    : ((long []) dist)[pos] > lvar) {
		// A hit above the start moves the blue start there, so the next row and the downward pass
		// begin at the run's low end; ls1 records it.
		if (cur > var[23]) {
		    var[23] = cur;
		    var[6] = pos;
		    var[32] = tpos;
		    lvars[1] = lvar;
		    var[16] = var[14];
		    ls1 = var[23];
		}
		found = 1;
		break;
	    }
	    cur++;
	    pos++;
	    tpos++;
	    lvar += var[14];
	    var[14] += var[30];
	}

	/* fill the cells upwards while this color is closer */
	while (cur <= end) {
	    // Cells are taken only while the stored distance is larger, so an equal distance keeps the
	    // earlier, lower index.
	    if (intype == 1) {
		int[] d = (int []) dist;
		if (d[pos] <= lvar) {
		    // ls2 becomes the last cell taken; a fill that reaches the upper limit keeps ls2 at
		    // that limit.
		    ls2 = cur - 1;
		    break;
		}
		d[pos] = (int) lvar;
	    } else {
		long[] d = (long []) dist;
		if (d[pos] <= lvar) {
		    ls2 = cur - 1;
		    break;
		}
		d[pos] = lvar;
	    }
	    // The stored value is the entry index plus offset, cast to the index width chosen by the
	    // setup.
	    if (indexsize == 1) {
		((byte []) table)[tpos] = (byte) (index + offset);
	    } else {
		((short []) table)[tpos] = (short) (index + offset);
	    }
	    cur++;
	    pos++;
	    tpos++;
	    lvar += var[14];
	    var[14] += var[30];
	}

	int start = var[24];
	cur = var[23] - 1;
	// Going down, the difference to the cell below is var[16] - var[30], and the distance there is
	// lvar minus that.
	var[14] = var[16] - var[30];
	lvar = lvars[1] - var[14];
	pos = var[6] - 1;
	tpos = var[32] - 1;

	/* search downwards if nothing was found upwards */
	if (found == 0) {
	    while (cur >= start) {
		if (intype == 1 ? ((int []) dist)[pos] > lvar
			: ((long []) dist)[pos] > lvar) {
		    // The first closer cell below the start becomes the new start and ls2, the run's upper
		    // end, since nothing above took cells.
		    var[23] = cur;
		    var[6] = pos;
		    var[32] = tpos;
		    lvars[1] = lvar;
		    var[16] = var[14];
		    ls2 = var[23];
		    found = 1;
		    break;
		}
		cur--;
		pos--;
		tpos--;
		var[14] -= var[30];
		lvar -= var[14];
	    }
	}

	/* fill the cells downwards while this color is closer */
	while (cur >= start) {
	    if (intype == 1) {
		int[] d = (int []) dist;
		if (d[pos] <= lvar) {
		    // ls1 becomes the lowest cell taken.
		    ls1 = cur + 1;
		    break;
		}
		d[pos] = (int) lvar;
	    } else {
		long[] d = (long []) dist;
		if (d[pos] <= lvar) {
		    ls1 = cur + 1;
		    break;
		}
		d[pos] = lvar;
	    }
	    if (indexsize == 1) {
		((byte []) table)[tpos] = (byte) (index + offset);
	    } else {
		((short []) table)[tpos] = (short) (index + offset);
	    }
	    cur--;
	    pos--;
	    tpos--;
	    var[14] -= var[30];
	    lvar -= var[14];
	}

	// The next row's limits extend this run by how far its ends moved since the previous row.
	// Example with n 16: previous run 3..6 and current run 4..8 give var[28] = 4 - 3 - 1 = 0 and
	// var[29] = 8 - 6 + 1 = 3, so the next row searches blue 4..11, clamped to 0..15.
	if (found != 0) {
	    if (var[27] >= var[26]) {
		// A run touching either end of the axis adds no margin on that side.
		if (ls1 > 0) {
		    var[28] = ls1 - var[26] - 1;
		} else {
		    var[28] = 0;
		}
		if (ls2 < var[11] - 1) {
		    var[29] = ls2 - var[27] + 1;
		} else {
		    var[29] = 0;
		}
		var[25] = ls2 + var[29];
		if (var[25] >= var[11]) {
		    var[25] = var[11] - 1;
		}
		var[24] = ls1 + var[28];
		if (var[24] < 0) {
		    var[24] = 0;
		}
	    }
	    var[27] = ls2;
	    var[26] = ls1;
	}
	return found;
    }

    /**
     * Builds the four-channel cube the same way as the three-channel one, with four nested walks
     * and strides n*n*n, n*n and n. Unlike that path, short values are only moved to unsigned
     * 0..65535 and not halved. The cell width is therefore 1 << var[0] for both input types, and
     * all distances are formed alike.
     */
    private Object ColorCubeInit_4()
    {
	int size = intype == 1 ? 8 : 16;
	/* variables for search method initialization */
	int [] var = new int[52];
	long[] lvars = new long[6];

	// var[21] is the cells per axis, var[19] the cell width, var[20] its square, var[45] twice
	// that, and var[16], var[17] and var[18] the strides of the first three axes.
	var[0] = size - bits;
	var[21] = 1 << bits;
	var[19] = 1 << var[0];
	var[20] = 1 << 2*var[0];
	var[45] = var[20] + var[20];
	var[16] = var[21] * var[21] * var[21];
	var[17] = var[21] * var[21];
	var[18] = var[21];

	// The cube is chosen only when 4*bits is at most 24, so bits is at most 6 and tblsize at most
	// 1 << 24.
	int tblsize = (1 << bits)*(1 << bits)*(1 << bits)*(1 << bits);

	/* squared distances to the nearest color found so far */
	Object dist;
	int a, b, c, d;
	if (intype == 1) {
	    byte [][] cmap = (byte [][]) lut;
	    a = cmap[0][0] & 0xff;
	    b = cmap[1][0] & 0xff;
	    c = cmap[2][0] & 0xff;
	    d = cmap[3][0] & 0xff;
	    // Byte distances fit an int, while short distances are kept in a long array.
	    dist = new int[tblsize];
	} else {
	    short [][] scmap = (short [][]) lut;
	    a = scmap[0][0] - (short)0x8000;
	    b = scmap[1][0] - (short)0x8000;
	    c = scmap[2][0] - (short)0x8000;
	    d = scmap[3][0] - (short)0x8000;
	    dist = new long[tblsize];
	}

	int nn = var[0];
	int step = var[19];
	int step2 = var[20];
	int n = var[21];
	int delta = var[45];

	// Offsets from entry 0 to the center of cell 0, their squared sum, and the first differences
	// to cell 1 on each axis, formed as in the three-channel path.
	long    aa = a - step/2;
	long    bb = b - step/2;
	long    cc = c - step/2;
	long    dd = d - step/2;
	long    mini = aa*aa + bb*bb + cc*cc + dd*dd;
	int	   delr, delg, delb, dela;

	if (nn != 0) {
	    delr = 2*(step2 - (a << nn));
	    delg = 2*(step2 - (b << nn));
	    delb = 2*(step2 - (c << nn));
	    dela = 2*(step2 - (d << nn));
	} else {
	    delr = step - 2*a;
	    delg = step - 2*b;
	    delb = step - 2*c;
	    dela = step - 2*d;
	}

	// pos runs with the fourth component fastest: cell (k, j, l, m) sits at k*n*n*n + j*n*n + l*n
	// + m.
	int pos = 0;
	int distr = delr;
	for (int k = 0; k < n; k++) {
	    long cvg = mini;
	    int distg = delg;
	    for (int j = 0; j < n; j++) {
		long cvb = cvg;
		int distb = delb;
		for (int l = 0; l < n; l++) {
		    long cva = cvb;
		    int dista = dela;
		    for (int m = 0; m < n; m++) {
			if (intype == 1) {
			    ((int []) dist)[pos] = (int) cva;
			} else {
			    ((long []) dist)[pos] = cva;
			}
			pos++;
			cva += dista;
			dista += delta;
		    }
		    cvb += distb;
		    distb += delta;
		}
		cvg += distg;
		distg += delta;
	    }
	    mini += distr;
	    distr += delta;
	}

	Object table;
	// Every cell starts owned by entry 0, matching the dist array just filled.
	if (indexsize == 1) {
	    table = new byte[tblsize];

	    byte[] tbl = (byte []) table;

	    for (int k = 0; k < tblsize; k++) {
		tbl[k] = (byte) offset;
	    }
	} else {
	    table = new short[tblsize];

	    short[] tbl = (short []) table;

	    for (int k = 0; k < tblsize; k++) {
		tbl[k] = (short) offset;
	    }
	}

	// Entries from 1 up are inserted in order, each taking only cells where it is strictly closer.
	for (int opt = 1; opt < lutlength; opt++) {
	    int color1;
	    int color2;
	    int color3;
	    int color4;

	    if (intype == 1) {
		byte [][] cmap = (byte [][]) lut;

		color1 = cmap[0][opt] & 0xff;
		color2 = cmap[1][opt] & 0xff;
		color3 = cmap[2][opt] & 0xff;
		color4 = cmap[3][opt] & 0xff;
	    } else {
		short [][] scmap = (short [][]) lut;

		color1 = scmap[0][opt] - (short)0x8000;
		color2 = scmap[1][opt] - (short)0x8000;
		color3 = scmap[2][opt] - (short)0x8000;
		color4 = scmap[3][opt] - (short)0x8000;
	    }

	    // var[2..5] are the entry's cell coordinates and var[6..9] the first differences from its
	    // own cell to the next one up, as in the three-channel path.
	    if (var[0] != 0) {
		var[2] = color1 >> var[0];
		var[3] = color2 >> var[0];
		var[4] = color3 >> var[0];
		var[5] = color4 >> var[0];

		var[6] = var[20]-2*color1*var[19] + 2*((var[2]
					<< var[0]) + var[19]/2)*var[19];
		var[7] = var[20]-2*color2*var[19] + 2*((var[3]
					<< var[0]) + var[19]/2)*var[19];
		var[8] = var[20]-2*color3*var[19] + 2*((var[4]
					<< var[0]) + var[19]/2)*var[19];
		var[9] = var[20]-2*color4*var[19] + 2*((var[5]
					<< var[0]) + var[19]/2)*var[19];
	    } else {
		var[2] = color1;
		var[3] = color2;
		var[4] = color3;
		var[5] = color4;

		var[6] = 1;
		var[7] = 1;
		var[8] = 1;
		var[9] = 1;
	    }

	    // lvars[3] ends as the squared distance from the entry to its own cell center.
	    lvars[0] = color1 - (var[2]*var[19] + var[19]/2);
	    lvars[1] = color2 - (var[3]*var[19] + var[19]/2);
	    lvars[2] = color3 - (var[4]*var[19] + var[19]/2);
	    lvars[3] = color4 - (var[5]*var[19] + var[19]/2);
	    lvars[3] = lvars[0]*lvars[0] + lvars[1]*lvars[1] +
			lvars[2]*lvars[2] + lvars[3]*lvars[3];

	    // var[13] indexes dist and var[49] the table at the entry's own cell; both start equal
	    // because the two arrays share one layout.
	    var[13] = var[2]*var[16] + var[3]*var[17] + var[4]*var[18]
		    + var[5];
	    var[49] = var[2]*var[16] + var[3]*var[17] + var[4]*var[18]
		    + var[5];
	    var[1] = opt;

	    ColorCubeInit_4FirstLoop(dist, table, var, lvars);
	}

	return table;
    }

    /**
     * Walks the first axis plane by plane, upward from the entry's own plane and then downward,
     * with the same stop rule as the three-channel first loop. var[22] is the current first
     * difference, var[10] and var[46] the dist and table positions, and lvars[0] the distance.
     */
    private void ColorCubeInit_4FirstLoop(Object dist, Object table, int[] var, long[] lvars)
    {
	int rr = 0;
	int rrs = var[2];
	int mask2;

	lvars[0] = lvars[3];
	var[22] = var[6];
	var[10] = var[13];
	var[46] = var[49];
	mask2 = 1;
	while (rrs < var[21]) {
	    if (ColorCubeInit_4SecondLoop(dist, table, var, lvars, mask2) != 0) {
		rr = 1;
	    } else if (rr != 0) {
		break;
	    }
	    rrs++;
	    var[10] += var[16];
	    var[46] += var[16];
	    lvars[0] += var[22];
	    var[22] += var[45];
	    mask2 = 0;
	}

	rrs = var[2] - 1;
	// The plane below lies one first difference back, as in the three-channel walk.
	var[22] = var[6] - var[45];
	lvars[0] = lvars[3] - var[22];
	var[10] = var[13] - var[16];
	var[46] = var[49] - var[16];
	mask2 = 1;
	while (rrs >= 0) {
	    if (ColorCubeInit_4SecondLoop(dist, table, var, lvars, mask2) != 0) {
		rr = 1;
	    } else if (rr != 0) {
		return;
	    }
	    rrs--;
	    var[10] -= var[16];
	    var[46] -= var[16];
	    var[22] -= var[45];
	    lvars[0] -= var[22];
	    mask2 = 0;
	}
    }

    /**
     * Second axis of the four-channel walk, following the three-channel second loop. var[28] is
     * the start, var[29] and var[30] the limits, var[31] and var[32] the previous run, and var[25]
     * the first difference at the start. var[11], var[47] and lvars[1] may be moved by the inner
     * loops; var[14], var[50] and lvars[4] keep the inner coordinates the walk began with and are
     * copied when the start moves.
     */
    private int ColorCubeInit_4SecondLoop(Object dist, Object table, int[] var, long[] lvars, int mask2)
    {
	if (mask2 != 0) {
	    var[28] = var[3];
	    var[29] = 0;
	    var[30] = var[21] - 1;
	    var[25] = var[7];
	    var[32] = 0;
	    var[31] = var[21];
	}
	int gs1 = var[29];
	int gs2 = var[30];
	int rs = 0;
	int gs = var[28];

	lvars[4] = lvars[1] = lvars[0];
	var[23] = var[25];
	var[14] = var[11] = var[10];
	var[50] = var[47] = var[46];

	int first = 1;
	while (gs <= var[30]) {
	    if (ColorCubeInit_4ThirdLoop(dist, table, var, lvars, first) != 0) {
		if (rs == 0) {
		    if (gs > var[28]) {
			var[28] = gs;
			var[10] = var[14];
			var[46] = var[50];
			lvars[0] = lvars[4];
			var[25] = var[23];
			gs1 = var[28];
		    }
		    rs = 1;
		}
	    } else if (rs != 0) {
		gs2 = gs - 1;
		break;
	    }
	    gs++;
	    var[11] += var[17];
	    var[14] += var[17];
	    var[47] += var[17];
	    var[50] += var[17];
	    lvars[1] += var[23];
	    lvars[4] += var[23];
	    var[23] += var[45];
	    first = 0;
	}

	gs = var[28] - 1;
	var[23] = var[25] - var[45];
	lvars[4] = lvars[1] = lvars[0] - var[23];
	var[14] = var[11] = var[10] - var[17];
	var[50] = var[47] = var[46] - var[17];

	first = 1;
	while (gs >= var[29]) {
	    if (ColorCubeInit_4ThirdLoop(dist, table, var, lvars, first) != 0) {
		if (rs == 0) {
		    var[28] = gs;
		    var[10] = var[14];
		    var[46] = var[50];
		    lvars[0] = lvars[4];
		    var[25] = var[23];
		    gs2 = var[28];
		    rs = 1;
		}
	    } else if (rs != 0) {
		gs1 = gs + 1;
		break;
	    }
	    gs--;
	    var[11] -= var[17];
	    var[14] -= var[17];
	    var[47] -= var[17];
	    var[50] -= var[17];
	    var[23] -= var[45];
	    lvars[1] -= var[23];
	    lvars[4] -= var[23];
	    first = 0;
	}

	// The limits narrow when the run's ends move inward compared with the previous plane, as in
	// the three-channel second loop.
	if (rs != 0) {
	    if (gs2 < var[32])
		var[30] = gs2;
	    var[32] = gs2;
	    if (gs1 > var[31])
		var[29] = gs1;
	    var[31] = gs1;
	}
	return rs;
    }

    /**
     * Third axis of the four-channel walk, a row walk like the second loop, using the var[33]
     * start, the var[34]/var[35] limits, the var[36]/var[37] previous run and the var[26] first
     * difference. It calls the fourth loop for each line and returns 1 if any line took cells.
     */
    private int ColorCubeInit_4ThirdLoop(Object dist, Object table, int[] var, long[] lvars, int mask2)
    {
	if (mask2 != 0) {
	    var[33] = var[4];
	    var[34] = 0;
	    var[35] = var[21] - 1;
	    var[26] = var[8];
	    var[37] = 0;
	    var[36] = var[21];
	}
	int gs1 = var[34];
	int gs2 = var[35];
	int rs = 0;
	int gs = var[33];

	// lvars[2], var[12] and var[48] may be moved along the fourth axis by the fourth loop;
	// lvars[5], var[15] and var[51] are the copies kept at the starting fourth coordinate.
	lvars[5] = lvars[2] = lvars[1];
	var[24] = var[26];
	var[15] = var[12] = var[11];
	var[51] = var[48] = var[47];

	int first = 1;
	while (gs <= var[35]) {
	    if (ColorCubeInit_4FourthLoop(dist, table, var, lvars, first) != 0) {
		if (rs == 0) {
		    if (gs > var[33]) {
			var[33] = gs;
			var[11] = var[15];
			var[47] = var[51];
			lvars[1] = lvars[5];
			var[26] = var[24];
			gs1 = var[33];
		    }
		    rs = 1;
		}
	    } else if (rs != 0) {
		gs2 = gs - 1;
		break;
	    }
	    gs++;
	    var[12] += var[18];
	    var[15] += var[18];
	    var[48] += var[18];
	    var[51] += var[18];
	    lvars[2] += var[24];
	    lvars[5] += var[24];
	    var[24] += var[45];
	    first = 0;
	}

	gs = var[33] - 1;
	var[24] = var[26] - var[45];
	lvars[5] = lvars[2] = lvars[1] - var[24];
	var[15] = var[12] = var[11] - var[18];
	var[51] = var[48] = var[47] - var[18];

	first = 1;
	while (gs >= var[34]) {
	    if (ColorCubeInit_4FourthLoop(dist, table, var, lvars, first) != 0) {
		if (rs == 0) {
		    var[33] = gs;
		    var[11] = var[15];
		    var[47] = var[51];
		    lvars[1] = lvars[5];
		    var[26] = var[24];
		    gs2 = var[33];
		    rs = 1;
		}
	    } else if (rs != 0) {
		gs1 = gs + 1;
		break;
	    }
	    gs--;
	    var[12] -= var[18];
	    var[15] -= var[18];
	    var[48] -= var[18];
	    var[51] -= var[18];
	    var[24] -= var[45];
	    lvars[2] -= var[24];
	    lvars[5] -= var[24];
	    first = 0;
	}

	if (rs != 0) {
	    if (gs2 < var[37])
		var[35] = gs2;
	    var[37] = gs2;
	    if (gs1 > var[36])
		var[34] = gs1;
	    var[36] = gs1;
	}
	return rs;
    }

    /**
     * Fills one line along the fourth axis exactly like the three-channel third loop. It uses
     * start var[38], limits var[39]/var[40], previous run var[41]/var[42] and margins
     * var[43]/var[44], and keeps the first difference in the local step, saved to var[27].
     */
    private int ColorCubeInit_4FourthLoop(Object dist, Object table, int[] var, long[] lvars, int mask2)
    {
	int index = var[1];

	if (mask2 != 0) {
	    var[38] = var[5];
	    var[39] = 0;
	    var[40] = var[21] - 1;
	    var[27] = var[9];
	    var[41] = var[21];
	    var[42] = 0;
	    var[43] = 0;
	    var[44] = 0;
	}

	int found = 0;
	int ls1 = var[39];
	int ls2 = var[40];
	int cur = var[38];
	long lvar = lvars[2];
	int step = var[27];
	int pos = var[12];
	int tpos = var[48];
	int end = var[40];

	/* search upwards for the first cell closer to this color */
	while (cur <= end) {
	    if (intype == 1 ? ((int []) dist)[pos] > lvar
		    : ((long []) dist)[pos] > lvar) {
		if (cur > var[38]) {
		    var[38] = cur;
		    var[12] = pos;
		    var[48] = tpos;
		    lvars[2] = lvar;
		    var[27] = step;
		    ls1 = var[38];
		}
		found = 1;
		break;
	    }
	    cur++;
	    pos++;
	    tpos++;
	    lvar += step;
	    step += var[45];
	}

	/* fill the cells upwards while this color is closer */
	while (cur <= end) {
	    // Only a strictly larger stored distance is replaced, so ties keep the earlier index.
	    if (intype == 1) {
		int[] d = (int []) dist;
		if (d[pos] <= lvar) {
		    ls2 = cur - 1;
		    break;
		}
		d[pos] = (int) lvar;
	    } else {
		long[] d = (long []) dist;
		if (d[pos] <= lvar) {
		    ls2 = cur - 1;
		    break;
		}
		d[pos] = lvar;
	    }
	    if (indexsize == 1) {
		((byte []) table)[tpos] = (byte) (index + offset);
	    } else {
		((short []) table)[tpos] = (short) (index + offset);
	    }
	    cur++;
	    pos++;
	    tpos++;
	    lvar += step;
	    step += var[45];
	}

	int start = var[39];
	cur = var[38] - 1;
	step = var[27] - var[45];
	lvar = lvars[2] - step;
	pos = var[12] - 1;
	tpos = var[48] - 1;

	/* search downwards if nothing was found upwards */
	if (found == 0) {
	    while (cur >= start) {
		if (intype == 1 ? ((int []) dist)[pos] > lvar
			: ((long []) dist)[pos] > lvar) {
		    var[38] = cur;
		    var[12] = pos;
		    var[48] = tpos;
		    lvars[2] = lvar;
		    var[27] = step;
		    ls2 = var[38];
		    found = 1;
		    break;
		}
		cur--;
		pos--;
		tpos--;
		step -= var[45];
		lvar -= step;
	    }
	}

	/* fill the cells downwards while this color is closer */
	while (cur >= start) {
	    if (intype == 1) {
		int[] d = (int []) dist;
		if (d[pos] <= lvar) {
		    ls1 = cur + 1;
		    break;
		}
		d[pos] = (int) lvar;
	    } else {
		long[] d = (long []) dist;
		if (d[pos] <= lvar) {
		    ls1 = cur + 1;
		    break;
		}
		d[pos] = lvar;
	    }
	    if (indexsize == 1) {
		((byte []) table)[tpos] = (byte) (index + offset);
	    } else {
		((short []) table)[tpos] = (short) (index + offset);
	    }
	    cur--;
	    pos--;
	    tpos--;
	    step -= var[45];
	    lvar -= step;
	}

	// Same extrapolation of the next line's limits as in the three-channel third loop.
	if (found != 0) {
	    if (var[42] >= var[41]) {
		if (ls1 > 0) {
		    var[43] = ls1 - var[41] - 1;
		} else {
		    var[43] = 0;
		}
		if (ls2 < var[21] - 1) {
		    var[44] = ls2 - var[42] + 1;
		} else {
		    var[44] = 0;
		}
		var[40] = ls2 + var[44];
		if (var[40] >= var[21]) {
		    var[40] = var[21] - 1;
		}
		var[39] = ls1 + var[43];
		if (var[39] < 0) {
		    var[39] = 0;
		}
	    }
	    var[42] = ls2;
	    var[41] = ls1;
	}
	return found;
    }

    /**
     * Builds a tree of eight-slot nodes. At each level, one bit of each of the three components,
     * from the top bit down, forms the slot number: bit 0 from the first component, bit 1 from the
     * second and bit 2 from the third. A slot holds null, an Integer entry index as a leaf, or a
     * child node. Each entry walks down until it meets an empty slot or a leaf, and a leaf with a
     * different color is split into deeper nodes until the two keys differ or bits levels are
     * used.
     */
    private Object BinaryTreeInit_3()
    {
	int size = intype == 1 ? 8 : 16;

	// The root covers the top bit of each component.
	Object[] table = new Object[8];
	for (int k = 0; k < 8; k++) {
	    table[k] = null;
	}

	for (int j = 0; j < lutlength; j++) {
	    int	   next = 0;
	    int	   shift = size - 1;
	    Object[]  new_ptr = table;
	    long   a1, b1, c1;

	    // Byte components are read signed, but the key bits and low-bit remainders used below
	    // match those of the unsigned value; short components are moved to 0..65535.
	    if (intype == 1) {
		byte [][] cmap = (byte [][]) lut;
		a1 = cmap[0][j];
		b1 = cmap[1][j];
		c1 = cmap[2][j];
	    } else {
		short [][] scmap = (short [][]) lut;
		a1 = scmap[0][j] - (short)0x8000;
		b1 = scmap[1][j] - (short)0x8000;
		c1 = scmap[2][j] - (short)0x8000;
	    }

	    do {
		// Example at shift 7 with byte values 200, 100 and 50: the top bits are 1, 0 and 0, so the
		// slot is 1.
		int i = (int) (a1 >> shift & 1L | b1 << 1 >> shift & 2L
			       | c1 << 2 >> shift & 4L);

		if (new_ptr[i] instanceof Integer) {
		    /* a leaf: the node holds a colormap index */
		    int mindex = (Integer) new_ptr[i];
		    long a2, b2, c2;
		    if (intype == 1) {
			byte [][] cmap = (byte [][]) lut;
			a2 = cmap[0][mindex];
			b2 = cmap[1][mindex];
			c2 = cmap[2][mindex];
		    } else {
			short [][] scmap = (short [][]) lut;
			a2 = scmap[0][mindex] - (short)0x8000;
			b2 = scmap[1][mindex] - (short)0x8000;
			c2 = scmap[2][mindex] - (short)0x8000;
		    }

		    // An entry equal in every component to the leaf's stays out of the tree, so the leaf
		    // keeps the earlier index.
		    if ((int) (a2 - a1 | b2 - b1 | c2 - c1) == 0) {
			next = 1;
		    } else {
			int split = 1;
			// Once the depth, size - shift, reaches bits, the node cannot split. The entry whose
			// bits below this level give the smaller squared sum keeps the leaf, and on equal sums
			// the entry already there stays.
			if (size - shift >= bits) {
			    int co = ~((1 << shift) - 1);

			    if ((a1-(a1 & co))*(a1-(a1 & co)) +
				(b1-(b1 & co))*(b1-(b1 & co)) +
				(c1-(c1 & co))*(c1-(c1 & co)) <
				(a2-(a2 & co))*(a2-(a2 & co)) +
				(b2-(b2 & co))*(b2-(b2 & co)) +
				(c2-(c2 & co))*(c2-(c2 & co))) {
				new_ptr[i] = new Integer(j);
			    }
			    next = 1;
			} else {
			    // Each pass goes one level deeper and computes both keys there; while they agree
			    // and depth allows, a new node holding the old leaf is chained in and the walk
			    // continues inside it.
			    do {
				int save = i;
				shift--;
				i = (int) (a1 >> shift & 1L | b1 << 1 >> shift & 2L
					   | c1 << 2 >> shift & 4L);
				int ai = (int) (a2 >> shift & 1L | b2 << 1 >> shift & 2L
						| c2 << 2 >> shift & 4L);

				/*
				 * check for identical search keys
				 */
				if (ai == i && size - shift < bits) {
				    Object[] ne_ptr = new Object[8];
				    for (int k = 0; k < 8; k++) {
					ne_ptr[k] = null;
				    }
				    ne_ptr[i] = new Integer(mindex);
				    new_ptr[save] = ne_ptr;
				    new_ptr = ne_ptr;
				} else {
				    Object[] ne_ptr = new Object[8];
				    for (int k = 0; k < 8; k++) {
					ne_ptr[k] = null;
				    }

				    // Different keys place both entries in the new node; equal keys at the depth
				    // limit keep only one, by the remainder rule above.
				    if (i != ai) {
					ne_ptr[i] = new Integer(j);
					ne_ptr[ai] = new Integer(mindex);
				    } else {
					int co = ~((1 << shift) - 1);
					if ((a1-(a1 & co))*(a1-(a1 & co)) +
					    (b1-(b1 & co))*(b1-(b1 & co)) +
					    (c1-(c1 & co))*(c1-(c1 & co)) <
					    (a2-(a2 & co))*(a2-(a2 & co)) +
					    (b2-(b2 & co))*(b2-(b2 & co)) +
					    (c2-(c2 & co))*(c2-(c2 & co))) {
					    ne_ptr[i] = new Integer(j);
					} else {
					    ne_ptr[i] = new Integer(mindex);
					}
				    }

				    new_ptr[save] = ne_ptr;
				    split = 0;
				    next = 1;
				}
			    } while (split != 0);
			}
		    }
		} else if (new_ptr[i] != null) {
		    /* it's a pointer */
		    new_ptr = (Object []) new_ptr[i];
		} else {
		    // An empty slot simply takes the entry as a leaf.
		    new_ptr[i] = new Integer(j);
		    next = 1;
		}
		shift--;
	    } while (next == 0);
	}
	return table;
    }

    /**
     * Four-channel version with sixteen-slot nodes, the fourth component giving bit 3 of the slot
     * number; insertion, splitting and the depth rule match the three-channel tree.
     */
    private Object BinaryTreeInit_4()
    {
	int size = intype == 1 ? 8 : 16;

	Object[] table = new Object[16];
	for (int k = 0; k < 16; k++) {
	    table[k] = null;
	}

	for (int j = 0; j < lutlength; j++) {
	    int	   next = 0;
	    int	   shift = size - 1;
	    Object[]  new_ptr = table;
	    long   a1, b1, c1, d1;

	    if (intype == 1) {
		byte [][] cmap = (byte [][]) lut;
		a1 = cmap[0][j];
		b1 = cmap[1][j];
		c1 = cmap[2][j];
		d1 = cmap[3][j];
	    } else {
		short [][] scmap = (short [][]) lut;
		a1 = scmap[0][j] - (short)0x8000;
		b1 = scmap[1][j] - (short)0x8000;
		c1 = scmap[2][j] - (short)0x8000;
		d1 = scmap[3][j] - (short)0x8000;
	    }

	    do {
		// Example at shift 7 with byte values 200, 100, 50 and 255: bits 1, 0, 0 and 1 give slot 1
		// + 8 = 9.
		int i = (int) (a1 >> shift & 1L | b1 << 1 >> shift & 2L
			       | c1 << 2 >> shift & 4L | d1 << 3 >> shift & 8L);

		if (new_ptr[i] instanceof Integer) {
		    /* a leaf: the node holds a colormap index */
		    int mindex = (Integer) new_ptr[i];
		    long a2, b2, c2, d2;
		    if (intype == 1) {
			byte [][] cmap = (byte [][]) lut;
			a2 = cmap[0][mindex];
			b2 = cmap[1][mindex];
			c2 = cmap[2][mindex];
			d2 = cmap[3][mindex];
		    } else {
			short [][] scmap = (short [][]) lut;
			a2 = scmap[0][mindex] - (short)0x8000;
			b2 = scmap[1][mindex] - (short)0x8000;
			c2 = scmap[2][mindex] - (short)0x8000;
			d2 = scmap[3][mindex] - (short)0x8000;
		    }

		    if ((int) (a2 - a1 | b2 - b1 | c2 - c1 | d2 - d1) == 0) {
			next = 1;
		    } else {
			int split = 1;
			if (size - shift >= bits) {
			    int co = ~((1 << shift) - 1);

			    if ((a1-(a1 & co))*(a1-(a1 & co)) +
				(b1-(b1 & co))*(b1-(b1 & co)) +
				(c1-(c1 & co))*(c1-(c1 & co)) +
				(d1-(d1 & co))*(d1-(d1 & co)) <
				(a2-(a2 & co))*(a2-(a2 & co)) +
				(b2-(b2 & co))*(b2-(b2 & co)) +
				(c2-(c2 & co))*(c2-(c2 & co)) +
				(d2-(d2 & co))*(d2-(d2 & co))) {
				new_ptr[i] = new Integer(j);
			    }
			    next = 1;
			} else {
			    do {
				int save = i;
				shift--;
				i = (int) (a1 >> shift & 1L | b1 << 1 >> shift & 2L
					   | c1 << 2 >> shift & 4L | d1 << 3 >> shift & 8L);
				int ai = (int) (a2 >> shift & 1L | b2 << 1 >> shift & 2L
						| c2 << 2 >> shift & 4L | d2 << 3 >> shift & 8L);

				/*
				 * check for identical search keys
				 */
				if (ai == i && size - shift < bits) {
				    Object[] ne_ptr = new Object[16];
				    for (int k = 0; k < 16; k++) {
					ne_ptr[k] = null;
				    }
				    ne_ptr[i] = new Integer(mindex);
				    new_ptr[save] = ne_ptr;
				    new_ptr = ne_ptr;
				} else {
				    Object[] ne_ptr = new Object[16];
				    for (int k = 0; k < 16; k++) {
					ne_ptr[k] = null;
				    }

				    if (i != ai) {
					ne_ptr[i] = new Integer(j);
					ne_ptr[ai] = new Integer(mindex);
				    } else {
					int co = ~((1 << shift) - 1);
					if ((a1-(a1 & co))*(a1-(a1 & co)) +
					    (b1-(b1 & co))*(b1-(b1 & co)) +
					    (c1-(c1 & co))*(c1-(c1 & co)) +
					    (d1-(d1 & co))*(d1-(d1 & co)) <
					    (a2-(a2 & co))*(a2-(a2 & co)) +
					    (b2-(b2 & co))*(b2-(b2 & co)) +
					    (c2-(c2 & co))*(c2-(c2 & co)) +
					    (d2-(d2 & co))*(d2-(d2 & co))) {
					    ne_ptr[i] = new Integer(j);
					} else {
					    ne_ptr[i] = new Integer(mindex);
					}
				    }

				    new_ptr[save] = ne_ptr;
				    split = 0;
				    next = 1;
				}
			    } while (split != 0);
			}
		    }
		} else if (new_ptr[i] != null) {
		    /* it's a pointer */
		    new_ptr = (Object []) new_ptr[i];
		} else {
		    new_ptr[i] = new Integer(j);
		    next = 1;
		}
		shift--;
	    } while (next == 0);
	}
	return table;
    }

    /*
     * maplength
     */
    public int getLength() {
	return maplength;
    }

    /**
     * Gets an red colormap.
     */
    public Object getRedMap() {
	// After setup this is channel 2 of lut for three channels or channel 3 for four; after a
	// raster load it is the first plane read.
	return rmap;
    }

    /**
     * Gets an green colormap.
     */
    public Object getGreenMap() {
	// After setup this is channel 1 of lut for three channels or channel 2 for four.
	return gmap;
    }

    /**
     * Gets an blue colormap.
     */
    public Object getBlueMap() {
	// After setup this is channel 0 of lut for three channels or channel 1 for four.
	return bmap;
    }

    public byte[] getByteRedMap() {
	// The cast is unchecked, so a short map throws ClassCastException here; the short getters
	// below behave the same for byte maps.
	return (byte [])rmap;
    }

    public byte[] getByteGreenMap() {
	return (byte [])gmap;
    }

    public byte[] getByteBlueMap() {
	return (byte [])bmap;
    }

    public short[] getShortRedMap() {
	return (short [])rmap;
    }

    public short[] getShortGreenMap() {
	return (short [])gmap;
    }

    public short[] getShortBlueMap() {
	return (short [])bmap;
    }

    /**
     * Gets an byte[][] lut, or null if the lut is not byte[][].
     */
    public byte[][] getByteLUT() {
	// Returns null rather than throwing when the lut holds shorts or is absent.
	if (lut instanceof byte[][]) {
	    return (byte [][]) lut;
	}
	return null;
    }

    /**
     * Gets an short[][] lut, or null if the lut is not short[][].
     */
    public short[][] getShortLUT() {
	if (lut instanceof short[][]) {
	    return (short [][]) lut;
	}
	return null;
    }

    /**
     * Gets an lut. 
     */
    public Object getLUT() {
	return lut;
    }

    /**
     * Gets an solved colormapping table in an byte[] .
     */
    public byte[] getByteInversLUT() {
	// The cube, dimension and bit methods store a byte[] or short[] table, while the tree method
	// stores an Object[] root, so both typed getters return null for a tree.
	if (table instanceof byte[]) {
	    return (byte [])table;
	}
	return null;
    }

    /**
     * Gets an solved colormapping table in an short[].
     */
    public short[] getShortInversLUT() {
	if (table instanceof short []) {
	    return (short [])table;
	}
	return null;
    }

    /**
     * Gets an solved colormapping table in an Object.
     */
    public Object getInversLUT() {
	// An Object[] tree root, a byte[] or short[] table, or null for the plain search.
	return table;
    }

    /**
     * Get the dimension when LUT_COLOR_DIMENSIONS (method==3).
     */
    public int[] getDimension() {
	// Holds the absolute dimension sizes and stays null unless the dimensions method built the
	// colormap.
	return dim;
    }

    /**
     * Gets an lut in an byte[].
     */
    public byte[] getByteNormalLUT() {
	// Four slots per entry; with three channels slot 0 of each entry stays zero.
	if (normal_table instanceof byte[]) {
	    return (byte [])normal_table;
	}
	return null;
    }

    /**
     * Gets an lut in an short[].
     */
    public short[] getShortNormalLUT() {
	if (normal_table instanceof short[]) {
	    return (short [])normal_table;
	}
	return null;
    }

    /**
     * Gets an lut in an Object.
     */
    public Object getNormalLUT() {
	return normal_table;
    }

    /**
     * Gets an lut in an double.
     */
    public double[] getDoubleDataLUT() {
	// channels values for each of lutlength + 1 entries, the last left zero; byte components are
	// unsigned, short ones keep their sign.
	if (double_lut instanceof double[]) {
	    return (double [])double_lut;
	}
	return null;
    }

    /**
     * Gets an offset.
     */
    public int getOffset() {
	// Zero for the bit method, which replaces the requested offset.
	return offset;
    }

    /**
     * Gets channels.
     */
    public int getChannels() {
	return channels;
    }

    /**
     * Gets an outtype.
     */
    public int getOutType() {
	return outtype;
    }

    /**
     * Gets an intype.
     */
    public int getInType() {
	return intype;
    }

    /**
     * Gets the number of significant bits.
     */
    public int getBits() {
	// 0 for the dimensions method; a requested 0 becomes the full component width for the tree and
	// plain search.
	return bits;
    }

    /**
     * Gets lutlength.
     */
    public int getLutEntries() {
	return lutlength;
    }

    /**
     * Gets an indexsize.
     */
    public int getIndexSize() {
	// 0 when every index fits 0..1, 1 for 0..255 and 2 for the signed short range.
	return indexsize;
    }

    /**
     * Tests whether the color cube search method is used.
     */
    public boolean isMethodColorCubeSearch() {
	// The method can become the plain search after setup if building the cube or tree fails.
	if (method != LUT_COLOR_CUBE_SEARCH) {
	    return false;
	}
	return true;
    }

    public boolean isMethodBinaryTreeSearch() {
	if (method != LUT_BINARY_TREE_SEARCH) {
	    return false;
	}
	return true;
    }

    public boolean isMethodSimpleSearch() {
	if (method != LUT_STUPID_SEARCH) {
	    return false;
	}
	return true;
    }

    public boolean isMethodColorDimensionsSearch() {
	if (method != LUT_COLOR_DIMENSIONS) {
	    return false;
	}
	return true;
    }

    public boolean isMethodColorBit() {
	if (method != LUT_COLOR_BIT) {
	    return false;
	}
	return true;
    }

    /**
     * Sun Raster colormap support
     */

    private void loadColormapForSunImage(File RasterFile)
    {
	// The URL is the absolute path prefixed with file:; a malformed result is reported and leaves
	// the object unchanged.
	String fileString = RasterFile.getAbsolutePath();
	URL RasterFileURL;

	try {
	    RasterFileURL = new URL("file:" + fileString);
        } catch (MalformedURLException e) {
	    System.err.println("Malformed URL exception -> file:" + fileString);
	    return;
	}
	loadColormapForSunImage(RasterFileURL);
    }

    private void loadColormapForSunImage(URL RasterFileURL)
    {
	InputStream RasterStream;

	try {
	    // An open failure is reported and the object is left unchanged; nothing is thrown to the
	    // caller.
	    RasterStream = RasterFileURL.openStream();
	} catch (IOException e) {
	    System.err.println("IOException when opening Stream -> " +
		RasterFileURL.toString());
	    return;
	}

	// DataInputStream reads the header fields as big-endian ints.
	DataInputStream in = new DataInputStream(RasterStream);

	try {
	    /* Check to make sure we can read the data */
	    if (in.readInt() != RAS_MAGIC) {
		System.err.println("Not a Sun raster file.");
		in.close();
		RasterStream.close();
		return;
	    }

	    /* skip width, height, depth and length */
	    in.readInt();
	    in.readInt();
	    in.readInt();
	    in.readInt();

	    if (in.readInt() != RT_STANDARD) {
		System.err.println("Unsupported data type.");
		in.close();
		RasterStream.close();
		return;
	    }

	    if (in.readInt() != RMT_EQUAL_RGB) {
		System.err.println("Unsupported colormap type.");
		in.close();
		RasterStream.close();
		return;
	    }
	    // length counts the bytes of all three planes together.
	    int length = in.readInt();
	    if (length < 0) {
		System.err.println("Invalid colormap length.");
		in.close();
		RasterStream.close();
		return;
	    }
	    // Each plane gets length / 3 bytes, and any remainder is left unread. Example: 768 gives
	    // three planes of 256 bytes.
	    maplength = length / 3;
	    // The planes follow one another: all first components, then all second, then all third. A
	    // short read throws EOFException before any map is set.
	    byte [] r = readColormapBytes(in, maplength);
	    byte [] g = readColormapBytes(in, maplength);
	    byte [] b = readColormapBytes(in, maplength);

	    rmap = r;
	    gmap = g;
	    bmap = b;
	    System.gc();
        } catch (IOException e) {
	    System.err.println("IOException when reading data");
	}

	// Reached after success and after a read failure; the early returns above close the streams
	// themselves.
	try {
	    in.close();
	    RasterStream.close();
	} catch (IOException e) {
	    System.err.println("IOException when closing stream -> " +
		RasterFileURL.toString());
	}
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192 and throws EOFException if the stream
     * ends first. The output starts at no more than 8192 bytes and grows as data arrives, so a
     * large declared length allocates only what the stream delivers. A length of 0 gives an empty
     * array.
     */
    private static byte[] readColormapBytes(DataInputStream in, int length)
	throws IOException
    {
	ByteArrayOutputStream out =
	    new ByteArrayOutputStream(Math.min(length, 8192));
	byte [] buf = new byte[8192];
	int remaining = length;
	while (remaining > 0) {
	    // read may return fewer bytes than asked, so the loop repeats until remaining reaches 0.
	    int n = in.read(buf, 0, Math.min(buf.length, remaining));
	    if (n < 0) {
		throw new EOFException();
	    }
	    out.write(buf, 0, n);
	    remaining -= n;
	}
	return out.toByteArray();
    }

    /**
     * MediaLibImageColormap validation functions
     */

    /**
     * To test whether the parameter object is valid or not.
     * @exception NullPointerException or mediaLibException if the
     * colormap is not valid.
     */
    public static void validate(mediaLibImageColormap colormap) {
	// Null parts throw NullPointerException and every other failure throws mediaLibException with
	// MLIB_BADINPUTPARAMETER; the checks run in order and the first failure wins.
	int i;
	if (colormap == null) {
	    throw new NullPointerException();
	}
	if (colormap.lut == null) {
	    throw new NullPointerException();
	}
	if (colormap.method == LUT_COLOR_DIMENSIONS &&
	    colormap.dim == null) {
	    throw new NullPointerException();
	}
	if (colormap.method == LUT_COLOR_DIMENSIONS &&
	    colormap.dim.length < colormap.channels) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}

	if (colormap.intype != 1 &&
	    colormap.intype != 2) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	// Accepted pairs are three or four channels with output type 1 or 2, and one channel with
	// output type 0.
	if (!(colormap.channels >= 3 && colormap.channels <= 4 &&
	    (colormap.outtype == 1 ||
	     colormap.outtype == 2))
	    && !(colormap.channels == 1 &&
	         colormap.outtype == 0)) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	if (colormap.lutlength <= 0) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}

	if (colormap.intype == 1) {
	    if (!(colormap.lut instanceof byte[][])) {
		throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	    }
	    byte [][] cmap = (byte [][]) colormap.lut;

	    if (cmap.length < colormap.channels) {
		throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	    }
    	    for (i = 0; i < colormap.channels; i ++) {
		if (cmap[i] == null) {
		    throw new NullPointerException();
		}
		if (cmap[i].length < colormap.lutlength) {
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		}
	    }
	    // bits may be 0..8 for byte components.
	    if (colormap.bits < 0 || colormap.bits > 8) {
		throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	    }
	} else {
	    if (!(colormap.lut instanceof short[][])) {
		throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	    }
	    short [][] cmap = (short [][]) colormap.lut;

	    if (cmap.length < colormap.channels) {
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	    }
	    for (i = 0; i < colormap.channels; i++) {
		if (cmap[i] == null) {
		    throw new NullPointerException();
		}
		if (cmap[i].length < colormap.lutlength) {
		  throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		}
	    }
	    // bits may be 0..16 for short components.
	    if (colormap.bits < 0 || colormap.bits > 16) {
		throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	    }
	}

	// Output type 1 needs the last index, offset + lutlength - 1, within 0..255. Example: offset
	// 10 with 246 entries reaches 255 and passes, while 247 entries reach 256 and fail.
	if (colormap.outtype == 1 &&
	    (colormap.offset + colormap.lutlength < 0 ||
	     colormap.offset + colormap.lutlength - 1 > 255)) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	// Output type 2 needs the index range within the signed short range.
	if (colormap.outtype == 2 &&
	    (colormap.offset + colormap.lutlength < -0x8000 ||
	     colormap.offset + colormap.lutlength - 1 > 0x7fff)) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	// Output type 0 needs the index range within 0..1.
	if (colormap.outtype == 0 &&
	    (colormap.offset + colormap.lutlength < 0 ||
	     colormap.offset + colormap.lutlength - 1 > 1)) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
    }

    /**
     * To test whether the argument will satisfy the condition to
     * associate with the parameter classes.
     * @exception mediaLibException if the condition is not met.
     */
    public static void checkInType(mediaLibImageColormap colormap,
	int intype) {
	// Like the other checks below, this dereferences colormap, so a null colormap throws
	// NullPointerException.
	if (colormap.intype != intype) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
    }

    public static void checkOutType(mediaLibImageColormap colormap,
	int outtype) {
	if (colormap.outtype != outtype) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
    }

    public static void checkTypes(mediaLibImageColormap colormap,
	int intype, int outtype) {
	if (colormap.intype != intype) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	if (colormap.outtype != outtype) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
    }

    public static void checkChannels(mediaLibImageColormap colormap,
    	int channels) {
	    // Throws when the channel count differs from the expected one.
	    if (colormap.channels != channels) {
		throw new mediaLibException(MLIB_BADINPUTPARAMETER);
    	    }
    }

    /**
     * Shared setup for the two constructors that take lookup parameters. It checks the arguments,
     * derives lutlength and the index width, chooses the inverse method, fills a generated lut
     * when dim is given, stores and validates the fields, fills the packed and double copies, and
     * last builds the inverse structure. The locals method, indexsize, table and dimension hide
     * the fields of the same name and are copied in at the end.
     */
    private void mediaLibImageColormap_extended(int[] dim,
	int bits, int intype, int outtype, int channels, int lutlength,
	int offset, Object lut)
    {
	/*
	 * inverse color map method
	 */
	int method;

	/*
	 * index size (bit, byte or short)
	 */
	int indexsize;

	/*
	 * the color conversion table
	 */
	Object table = null;

	/*
	 * the dimensions of the generated colormap
	 */
	int [] dimension = null;

	// intype 1 means byte components and 2 short components throughout the class.
	if (intype != 1 && intype != 2) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	if (!(channels >= 3 && channels <= 4 &&
	    (outtype == 1 || outtype == 2)) &&
	    !(channels == 1 && outtype == 0)) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	/*
	 * check lutlength
	 */
	if (lut != null) {
	    if (intype == 1) {
		if (!(lut instanceof byte[][])) {
		    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		}
		byte [][] cmap = (byte [][]) lut;

		if (cmap.length < channels) {
		    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		}
		// Only as many channel arrays as channels are checked, so for three channels a fourth
		// array is not needed.
		if (cmap[0] == null) {
		    throw new NullPointerException();
		}
		if (channels >= 3 &&
		    (cmap[1] == null || cmap[2] == null)) {
		    throw new NullPointerException();
		}
		if (channels == 4 && cmap[3] == null) {
		    throw new NullPointerException();
		}
		for (int i = 0; i < channels; i ++) {
		    if (cmap[i].length < lutlength) {
			throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		    }
		}
	    } else {
		if (!(lut instanceof short[][])) {
		    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		}
		short [][] cmap = (short [][]) lut;

		if (cmap.length < channels) {
		    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		}
		if (cmap[0] == null) {
		    throw new NullPointerException();
		}
		if (channels >= 3 &&
		    (cmap[1] == null || cmap[2] == null)) {
		    throw new NullPointerException();
		}
		if (channels == 4 && cmap[3] == null) {
		    throw new NullPointerException();
		}
		for (int i = 0; i < channels; i ++) {
		    if (cmap[i].length < lutlength) {
			throw new mediaLibException(MLIB_BADINPUTPARAMETER);
		    }
		}
	    }
	} else {
	    // Without a lut, dim is required, since the lut is then generated from it.
	    if (dim == null) {
		throw new NullPointerException();
	    }
	}

	// Bit output always uses two entries starting at offset 0, whatever was passed.
	if (outtype == 0) {
	    offset = 0;
	    lutlength = 2;
	} else {
	    if (dim != null) {
		// With dim, lutlength is the product of the sizes, made positive. Example: dim {4, -4, 4}
		// gives -64 and then 64. A given lut must hold that many entries per channel.
		lutlength = dim[0]*dim[1]*dim[2];
		if (channels == 4) {
		    lutlength *= dim[3];
		}
		if (lutlength < 0) {
		    lutlength = -lutlength;
		}
		/* a missing lut is generated below */
		if (lut != null) {
		    if (intype == 1) {
			byte [][] cmap = (byte [][]) lut;
			for (int i = 0; i < channels; i ++) {
			    if (cmap[i].length < lutlength) {
				throw new mediaLibException(MLIB_BADINPUTPARAMETER);
			    }
			}
		    } else {
			short [][] cmap = (short [][]) lut;
			for (int i = 0; i < channels; i ++) {
			    if (cmap[i].length < lutlength) {
				throw new mediaLibException(MLIB_BADINPUTPARAMETER);
			    }
			}
		    }
		}
	    }
	}

	if (lutlength <= 0) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	// bits above the component width is refused here. A negative bits is left for validate to
	// reject, except on the dimensions path, which sets bits to 0.
	int size = intype == 1 ? 8 : 16;
	if (size < bits) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}

	// Examples: offset 0 with 2 entries needs 0..1 and gets width 0; offset 0 with 256 entries
	// reaches 255 and gets width 1; offset -1 with 2 entries starts below 0 and gets width 2.
	if (offset >= 0 && offset + lutlength - 1 <= 1) {
	    indexsize = 0;
	} else if (offset >= 0 && offset + lutlength - 1 <= 255) {
	    indexsize = 1;
	} else if (offset >= -0x8000 && offset + lutlength - 1 <= 0x7fff) {
	    indexsize = 2;
	} else {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	// Output type 1 is byte sized and cannot take a short index range, and type 0 needs the 0..1
	// range.
	if (outtype == 1 && indexsize == 2) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	if (outtype == 0 && indexsize > 0) {
	    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
	}
	if (outtype == 0) {
	    // The table holds the level for index 0, the level for index 1 and, in slot 2, the
	    // threshold between them; slot 3 stays 0.
	    method = LUT_COLOR_BIT;
	    table = new byte[4];
	    int min, max;
	    if (dim != null) {
		// A size of 1 gives one middle entry 0x80; otherwise there are two entries, 0 and 255,
		// swapped when dim[0] is negative.
		if (Math.abs(dim[0]) == 1) {
		    lutlength = 1;
		    max = 0x80;
		    min = 0x80;
		} else {
		    lutlength = 2;
		    if (dim[0] >= 0) {
			min = 0;
			max = 255;
		    } else {
			min = 255;
			max = 0;
		    }
		}
		if (lut == null) {
		    // A missing lut becomes a 2 by 2 byte array, of which only the first channel is
		    // written.
		    lut = new byte[2][2];
		}
		byte [][] xlut = (byte[][]) lut;
		xlut[0][0] = (byte)min;
		xlut[0][1] = (byte)max;
	    } else {
		// Without dim the two levels come from the first channel of the given lut, read unsigned.
		byte [][] xlut = (byte[][]) lut;
		min = xlut[0][0] & 0xff;
		max = lutlength > 1 ?
		    xlut[0][1] & 0xff : min;
	    }
	    ((byte[])table)[0] = (byte) min;
	    ((byte[])table)[1] = (byte) max;
	    // With two levels slot 2 is their mean rounded down, so 0 and 255 give 127; with one level
	    // it is 0xff.
	    if (lutlength > 1) {
		((byte[])table)[2] = (byte) ((min + max) >> 1);
	    } else {
		((byte[])table)[2] = (byte)(0xff);
	    }
	    offset = 0;
	} else if (dim != null) {
	    double m, delta;
	    int base;
	    short [] r, g, b, a;
	    int xsize, ysize, zsize, asize;
	    xsize = dim[0];
	    ysize = dim[1];
	    zsize = dim[2];
	    asize = 1;
	    if (channels == 4) {
		asize = dim[3];
	    }
	    // m is the span of the ramp and base its start, giving 0..255 for byte and -32768..32767
	    // for short.
	    if (intype == 1) {
		m = 255.0;
		base = 0;
	    } else {
		m = 65535.0;
		base = -32768;
	    }
	    /* a negative dimension gives a descending ramp */
	    int negx, negy, negz, nega;
	    // The sign shift makes each neg value -1 for a negative size and 0 otherwise; it picks a
	    // reversed ramp and sets the lookup masks below.
	    negx = xsize >> 31;
	    negy = ysize >> 31;
	    negz = zsize >> 31;
	    nega = asize >> 31;
	    if (xsize < 0) xsize = -xsize;
	    if (ysize < 0) ysize = -ysize;
	    if (zsize < 0) zsize = -zsize;
	    if (asize < 0) asize = -asize;
	    r = new short[xsize];
	    g = new short[ysize];
	    b = new short[zsize];
	    dimension = new int[channels];
	    dimension[0] = xsize;
	    dimension[1] = ysize;
	    dimension[2] = zsize;
	    // A ramp of s values spreads m evenly over s - 1 steps, rounded half up. Example: 3 byte
	    // values give delta 127.5 and the values 0, 128 and 255.
	    if (r.length > 1) {
		delta = m/(r.length - 1);
		if (negx == 0) {
		    for (int i = 0; i < r.length; i++)
			r[i] = (short)((int)(i*delta + 0.5) + base);
		} else {
		    for (int i = 0; i < r.length; i++)
			r[r.length - 1 - i] = (short)(
			    (int)(i*delta + 0.5) + base);
		}
	    } else {
		// A size of 1 gives the single value 0x80 for either input type.
		r[0] = 0x80;
	    }
	    if (g.length > 1) {
		delta = m/(g.length - 1);
		if (negy == 0) {
		    for (int i = 0; i < g.length; i++)
			g[i] = (short)((int)(i*delta + 0.5) + base);
		} else {
		    for (int i = 0; i < g.length; i++)
			g[g.length - 1 - i] = (short)(
			    (int)(i*delta + 0.5) + base);
		}
	    } else {
		g[0] = 0x80;
	    }
	    if (b.length > 1) {
		delta = m/(b.length - 1);
		if (negz == 0) {
		    for (int i = 0; i < b.length; i++)
			b[i] = (short)((int)(i*delta + 0.5) + base);
		} else {
		    for (int i = 0; i < b.length; i++)
			b[b.length - 1 - i] = (short)(
				(int)(i*delta + 0.5) + base);
		}
	    } else {
		b[0] = 0x80;
	    }
	    if (channels == 3) {
		if (intype == 1) {
		    byte [] rr, gg, bb;
		    int r_, g_, b_;
		    r_ = g_ = b_ = 0;
		    // A missing lut gets four arrays of at least 256 entries; the three-channel fill
		    // leaves the fourth one zero.
		    if (lut == null) {
			rr = new byte[Math.max(256, lutlength)];
			gg = new byte[Math.max(256, lutlength)];
			bb = new byte[Math.max(256, lutlength)];
			byte [] aa = new byte[Math.max(256, lutlength)];
			byte [][] xlut = new byte[4][];
			xlut[0] = rr;
			xlut[1] = gg;
			xlut[2] = bb;
			xlut[3] = aa;
			lut = xlut;
		    } else {
			byte [][] xlut = (byte[][]) lut;
		        rr = xlut[0];
		        gg = xlut[1];
		        bb = xlut[2];
	  	    }
		    // The first component varies fastest, so entry j + xsize*(i + ysize*k) holds r[j],
		    // g[i] and b[k]. Example: dim {2, 2, 2} puts r[1], g[0] and b[1] in entry 1 + 2*(0 +
		    // 2*1) = 5.
		    for (int k = 0; k < zsize; k++) {
			for (int i = 0; i < ysize; i++) {
			    for (int j = 0; j < xsize; j++) {
				rr[r_++] = (byte) r[j];
				gg[g_++] = (byte) g[i];
				bb[b_++] = (byte) b[k];
		    	    }
			}
	  	    }
		} else {
		    short [] rr, gg, bb;
		    int r_, g_, b_;
		    r_ = g_ = b_ = 0;
		    if (lut == null) {
			rr = new short[Math.max(256, lutlength)];
			gg = new short[Math.max(256, lutlength)];
			bb = new short[Math.max(256, lutlength)];
			short [] aa = new short[Math.max(256, lutlength)];
			short [][] xxlut = new short[4][];
			xxlut[0] = rr;
			xxlut[1] = gg;
			xxlut[2] = bb;
			xxlut[3] = aa;
			lut = xxlut;
		    } else {
			short [][] scmap = (short [][]) lut;
			rr = scmap[0];
			gg = scmap[1];
			bb = scmap[2];
		    }
		    for (int k = 0; k < zsize; k++) {
			for (int i = 0; i < ysize; i++) {
			    for (int j = 0; j < xsize; j++) {
				rr[r_++] = r[j];
				gg[g_++] = g[i];
				bb[b_++] = b[k];
			    }
			}
		    }
		}
	    } else {
		// The fourth component gets its own ramp and size from dim[3].
		a = new short[asize];
		dimension[3] = asize;
		if (a.length > 1) {
		    delta = m/(a.length - 1);
		    if (nega == 0) {
			for (int i = 0; i < a.length; i++)
			    a[i] = (short)((int)(i*delta + 0.5) + base);
		    } else {
			for (int i = 0; i < a.length; i++)
			    a[a.length - 1 - i] = (short)((int)(
				i*delta + 0.5) + base);
		    }
		} else {
		    a[0] = 0x80;
		}
	        if (intype == 1) {
		    byte [] r_, g_, b_, a_;
		    int ii, jj, kk, ll;
		    ii = jj = kk = ll = 0;

		    if (lut == null) {
			r_ = new byte[Math.max(256, lutlength)];
			g_ = new byte[Math.max(256, lutlength)];
			b_ = new byte[Math.max(256, lutlength)];
			a_ = new byte[Math.max(256, lutlength)];
			byte [][] xlut = new byte[4][];
			xlut[0] = r_;
			xlut[1] = g_;
			xlut[2] = b_;
			xlut[3] = a_;
			lut = xlut;
		    } else {
			byte [][] xlut = (byte[][]) lut;
			r_ = xlut[0];
			g_ = xlut[1];
			b_ = xlut[2];
			a_ = xlut[3];
		    }
		    // With four channels the fourth component varies slowest: entry j + xsize*(i +
		    // ysize*(l + zsize*k)).
		    for (int k = 0; k < asize; k++) {
			for (int l = 0; l < zsize; l++) {
			    for (int i = 0; i < ysize; i++) {
				for (int j = 0; j < xsize; j++) {
				    r_[ii++] = (byte) r[j];
	    			    g_[jj++] = (byte) g[i];
	    			    b_[kk++] = (byte) b[l];
				    a_[ll++] = (byte) a[k];
				}
			    }
			}
		    }
		} else {
	    	    short [] r_, g_, b_, a_;
		    int ii, jj, kk, ll;
		    ll = kk = ii = jj = 0;
		    if (lut == null) {
			r_ = new short[Math.max(256, lutlength)];
			g_ = new short[Math.max(256, lutlength)];
			b_ = new short[Math.max(256, lutlength)];
			a_ = new short[Math.max(256, lutlength)];
			short [][] xxlut = new short[4][];
			xxlut[0] = r_;
			xxlut[1] = g_;
			xxlut[2] = b_;
			xxlut[3] = a_;
			lut = xxlut;
		    } else {
			short [][] scmap = (short [][]) lut;
	    		r_ = scmap[0];
	    		g_ = scmap[1];
	    		b_ = scmap[2];
	    		a_ = scmap[3];
		    }

		    for (int k = 0; k < asize; k++) {
			for (int l = 0; l < zsize; l++) {
			    for (int i = 0; i < ysize; i++) {
				for (int j = 0; j < xsize; j++) {
				    r_[ii++] = r[j];
				    g_[jj++] = g[i];
	    			    b_[kk++] = b[l];
				    a_[ll++] = a[k];
				}
			    }
			}
		    }
		}
	    }

	    /* masks reversing the component value for descending ramps */
	    int maskr, maskg, maskb, maska;
	    // A byte mask is 0 or 0xff, so i ^ mask reads the table in reverse for a descending axis.
	    // Short masks are 0x200 for an ascending axis and 0x1ff for a descending one. These differ
	    // in all ten bits, so the descending lookup is the ascending one read in reverse.
	    if (intype == 1) {
		maskr = negx & 0xff;
		maskg = negy & 0xff;
		maskb = negz & 0xff;
		maska = nega & 0xff;
	    } else {
		maskr = (negx & 0x3ff) ^ 0x200;
		maskg = (negy & 0x3ff) ^ 0x200;
		maskb = (negz & 0x3ff) ^ 0x200;
		maska = (nega & 0x3ff) ^ 0x200;
	    }
	    // Each axis gets n table slots, 256 for byte and 1024 for short, stored one axis after
	    // another.
	    int n = intype == 1 ? 256 : 1024;
	    double ddst = intype == 1 ? 0.0 : 0.5;
	    double scale = intype == 1 ? 0.00392156862745098 : 0.000976577401388571;
	    // delr through dela scale a slot number to a cell number along each axis; short slots add
	    // ddst, half a slot, before scaling.
	    double delr = (xsize - 1) * scale;
	    double delg = (ysize - 1) * scale;
	    double delb = (zsize - 1) * scale;
	    double dela = (asize - 1) * scale;
	    int xy = xsize * ysize;
	    // A color's index is the sum of its slots in each part of the table. The red part holds
	    // the cell number plus offset, the green part the cell number times xsize and the blue
	    // part the cell number times xsize*ysize, matching the entry order of the generated lut.
	    if (channels == 3) {
		if (outtype == 1) {
		    table = new byte [channels * n];
		    byte[] tbl = (byte[]) table;
		    for (int i = 0; i < n; i++) {
			tbl[i] = (byte)((int)(
			    ((i^maskr) + ddst)*delr + 0.5) + offset);
			tbl[i + n] = (byte)((int)(
			    ((i^maskg) + ddst)*delg + 0.5)*xsize);
			tbl[i + 2*n] = (byte)((int)(
			    ((i^maskb) + ddst)*delb + 0.5)*xy);
		    }
		} else {
		    table = new short [channels * n];
		    short[] tbl = (short[]) table;
		    for (int i = 0; i < n; i++) {
			tbl[i] = (short)((int)(
			    ((i^maskr) + ddst)*delr + 0.5) + offset);
			tbl[i + n] = (short)((int)(
			    ((i^maskg) + ddst)*delg + 0.5)*xsize);
			tbl[i + 2*n] = (short)((int)(
			    ((i^maskb) + ddst)*delb + 0.5)*xy);
		    }
		}
	    } else {
		// The fourth part multiplies its cell number by xsize*ysize*zsize.
		int xyz = xy * zsize;
		if (outtype == 1) {
		    table = new byte [channels * n];
		    byte[] tbl = (byte[]) table;
		    for (int i = 0; i < n; i++) {
			tbl[i] = (byte)((int)(
			    ((i^maskr) + ddst)*delr + 0.5) + offset);
			tbl[i + n] = (byte)((int)(
			    ((i^maskg) + ddst)*delg + 0.5)*xsize);
			tbl[i + 2*n] = (byte)((int)(
			    ((i^maskb) + ddst)*delb + 0.5)*xy);
			tbl[i + 3*n] = (byte)((int)(
			    ((i^maska) + ddst)*dela + 0.5)*xyz);
		    }
		} else {
		    table = new short [channels * n];
		    short[] tbl = (short[]) table;
		    for (int i = 0; i < n; i++) {
			tbl[i] = (short)((int)(
			    ((i^maskr) + ddst)*delr + 0.5) + offset);
			tbl[i + n] = (short)((int)(
			    ((i^maskg) + ddst)*delg + 0.5)*xsize);
			tbl[i + 2*n] = (short)((int)(
			    ((i^maskb) + ddst)*delb + 0.5)*xy);
			tbl[i + 3*n] = (short)((int)(
			    ((i^maska) + ddst)*dela + 0.5)*xyz);
		    }
		}
	    }
	    // bits is stored as 0 for this method, which validate accepts.
	    bits = 0;
	    method = LUT_COLOR_DIMENSIONS;
	} else if (channels*bits > MAX_COLOR_CUBE_BITS || bits <= 0) {
	    /* Choose whether to use Binary Tree search or Stupid search. */
	    if (lutlength <= switch_table[size/8 - 1][channels - 3]) {
		// The row is size/8 - 1 (0 for byte, 1 for short) and the column is channels - 3. Example:
		// byte with three channels uses the plain search for 700 entries and the tree for 701.
		method = LUT_STUPID_SEARCH;
	    } else {
		method = LUT_BINARY_TREE_SEARCH;
	    }
	    // A bits of 0 stands for the full component width.
	    if (bits == 0) {
		bits = size;
	    }
	} else {
	    // The cube is used only when channels*bits lies between 1 and 24, so its table has at most
	    // 1 << 24 cells.
	    method = LUT_COLOR_CUBE_SEARCH;
	}

	// The fields must be set before the builders below run, since those read lut, intype, bits,
	// lutlength, indexsize and offset from the fields.
	this.lut = lut;
	this.intype = intype;
	this.outtype = outtype;
	this.indexsize = indexsize;
	this.bits = bits;
	this.method = method;
	this.channels = channels;
	this.lutlength = lutlength;
	this.offset = offset;
	this.dim = dimension;
	// maplength follows the final lutlength, which may differ from the one passed in.
	this.maplength = lutlength;
	/*
	 * validate this colormap
	 */
	validate(this);
	if (outtype != 0) {
	    // double_lut holds channels values for each of lutlength + 1 entries, the last left zero.
	    this.double_lut =
		new double[(lutlength + 1)*channels];
	    if (intype == 1) {
		byte [][] cmap = (byte [][]) lut;
		// normal_table packs each entry into four slots; with three channels slot 0 stays zero and
		// the components fill slots 1..3.
		this.normal_table = new byte[lutlength*4];
		if (channels == 3) {
		    for (int i = 0; i < lutlength; i++) {
			((byte[])(this.normal_table))[i*4+1] =
			    cmap[0][i];
			((byte[])(this.normal_table))[i*4 + 2] =
			    cmap[1][i];
			((byte[])(this.normal_table))[i*4 + 3] =
			    cmap[2][i];
			((double[])(this.double_lut))[3*i] =
			    cmap[0][i] & 0xff;
			((double[])(this.double_lut))[3*i+1] =
			    cmap[1][i] & 0xff;
			((double[])(this.double_lut))[3*i+2] =
			    cmap[2][i] & 0xff;
		    }
		    // The per-component maps are taken in reverse channel order: channel 2 as rmap,
		    // channel 1 as gmap and channel 0 as bmap.
		    this.bmap = cmap[0];
		    this.gmap = cmap[1];
		    this.rmap = cmap[2];
		} else {
		    for (int i = 0; i < lutlength; i++) {
			((byte[])(this.normal_table))[i*4] =
			    cmap[0][i];
			((byte[])(this.normal_table))[i*4+1] =
			    cmap[1][i];
			((byte[])(this.normal_table))[i*4+2] =
			    cmap[2][i];
			((byte[])(this.normal_table))[i*4+3] =
			    cmap[3][i];
			((double[])(this.double_lut))[4*i] =
			    cmap[0][i] & 0xff;
			((double[])(this.double_lut))[4*i+1] =
			    cmap[1][i] & 0xff;
			((double[])(this.double_lut))[4*i+2] =
			    cmap[2][i] & 0xff;
			((double[])(this.double_lut))[4*i+3] =
			    cmap[3][i] & 0xff;
		    }
		    // With four channels channel 3 becomes rmap, channel 2 gmap and channel 1 bmap;
		    // channel 0 has no map of its own.
		    this.bmap = cmap[1];
		    this.gmap = cmap[2];
		    this.rmap = cmap[3];
		}
	    } else {
		short [][] scmap = (short [][]) lut;
		this.normal_table = new short[lutlength*4];
		if (channels == 3) {
		    for (int i = 0; i < lutlength; i++) {
			((short[])(this.normal_table))[i*4+1] =
			    scmap[0][i];
			((short[])(this.normal_table))[i*4+2] =
			    scmap[1][i];
			((short[])(this.normal_table))[i*4+3] =
			    scmap[2][i];
			((double[])(this.double_lut))[3*i] =
			    scmap[0][i];
			((double[])(this.double_lut))[3*i+1] =
			    scmap[1][i];
			((double[])(this.double_lut))[3*i+2] =
			    scmap[2][i];
		    }
		    this.bmap = scmap[0];
		    this.gmap = scmap[1];
		    this.rmap = scmap[2];
		} else {
		    for (int i = 0; i < lutlength; i++) {
			((short[])(this.normal_table))[i*4] =
			    scmap[0][i];
			((short[])(this.normal_table))[i*4+1] =
			    scmap[1][i];
			((short[])(this.normal_table))[i*4+2] =
			    scmap[2][i];
			((short[])(this.normal_table))[i*4+3] =
			    scmap[3][i];
			((double[])(this.double_lut))[4*i] =
			    scmap[0][i];
			((double[])(this.double_lut))[4*i+1] =
			    scmap[1][i];
			((double[])(this.double_lut))[4*i+2] =
			    scmap[2][i];
			((double[])(this.double_lut))[4*i+3] =
			    scmap[3][i];
		    }
		    this.bmap = ((short [][])lut)[1];
		    this.gmap = ((short [][])lut)[2];
		    this.rmap = ((short [][])lut)[3];
		}
	    }
	} else {
	    // Bit output keeps no packed or double copy.
	    this.normal_table = null;
	    this.double_lut = null;
	}

	// Only the cube and tree methods build here; the others already set table above, and the plain
	// search has none.
	try {
	    switch(method) {
    	    case LUT_COLOR_CUBE_SEARCH:
		switch(channels) {
		case 3:
		    table = ColorCubeInit_3();
		    break;
		case 4:
		    table = ColorCubeInit_4();
		    break;
		default:
		    break;
		}
		break;
	    case LUT_BINARY_TREE_SEARCH:
		switch(channels) {
		case 3:
		    table = BinaryTreeInit_3();
		    break;
		case 4:
		    table = BinaryTreeInit_4();
		    break;
		default:
		    break;
		}
		break;
	    default:
		break;
	    }
	} catch (OutOfMemoryError e) {
	    // Only the field changes here; the local table stays null, so a null inverse table is
	    // stored below.
	    this.method = LUT_STUPID_SEARCH; /* Switch to the STUPID SEARCH method. */
	}

	// A null table with any method other than the plain search comes only from a failed build, so
	// the plain search is recorded.
	if (table == null && method != LUT_STUPID_SEARCH) {
	    this.method = LUT_STUPID_SEARCH;
	}
	this.table = table;
    }

    public mediaLibImageColormap(int bits, int intype, int outtype,
	int channels, int lutlength, int offset, Object lut)
    {
	// Without dim the caller's lut is used as given and must be present, since a null lut with no
	// dim throws NullPointerException.
	mediaLibImageColormap_extended(null, bits, intype, outtype,
	    channels, lutlength, offset, lut);
    }


    public mediaLibImageColormap(int[] dim, int bits, int intype,
	int outtype, int channels, int lutlength, int offset, Object lut)
    {
	// With dim, a null lut is generated from the dimension sizes, and a given lut has its entries
	// overwritten with the generated values.
	mediaLibImageColormap_extended(dim, bits, intype, outtype,
	    channels, lutlength, offset, lut);
    }
}
