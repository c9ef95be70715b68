/*
 * Holds a color palette, stored as one lut row per channel with 8-bit or 16-bit components,
 * together with an inverse structure that maps a color back to a palette index. Both parameter
 * constructors go through mediaLibImageColormap_extended. It checks the arguments, may generate a
 * regular ramp lut from dims, picks the index size and search method, stores the fields, runs
 * validate, fills normal_table and double_lut, and finally builds table with the cube or tree
 * initializer for that method. Those initializers read the lut, bits, intype, lutlength, indexsize
 * and offset fields rather than parameters, so the fields must be set first. The URL and File
 * constructors instead read only red, green and blue maps from a Sun raster header and leave the
 * lut unset.
 */
package com.sun.medialib.codec.jiio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class is used to represent a Colormap (or Color Palette).
 */

public class mediaLibImageColormap
implements Constants
{
    // colormap data
    protected int maplength;
    /**
     * Per-channel palette arrays, byte[] or short[]. The map constructor and the Sun raster loader
     * fill them with separate arrays, while the extended init points them at rows of lut.
     */
    protected Object rmap, gmap, bmap;

    /**
     * Number of lut rows in use: 3 or 4 for index output, or 1 for bit output (outtype 0). The
     * extended init enforces this.
     */
    protected int channels;

    /**
     * Chooses byte[][] or short[][] for lut, and int or long distance arrays in the cube
     * initializers.
     */
    protected int intype;     // 1 = byte, 2 = short
    /**
     * Added to every stored index; forced to 0 for bit output.
     */
    protected int offset;     // bias value
    /**
     * Also the maximum depth of the tree. It is reset to 0 for the ramp method, and to 8 or 16
     * when a tree or simple search is chosen with bits 0.
     */
    protected int bits;       // 0..8 for byte colorlut, and 0..16 for short colorlut
    /**
     * Chosen by the extended init; lowered to LUT_STUPID_SEARCH when building the table fails.
     */
    protected int method;     // LUT_COLOR_CUBE_SEARCH, ...
    /**
     * Number of palette entries used. When dims are given it is derived from them, and for bit
     * output it is 1 or 2.
     */
    protected int lutlength;
    /**
     * Index width: 0 when indices fit 0..1, 1 for 0..255, 2 for the signed short range. Value 1
     * makes the cube's pixel array byte[]; any other value makes it short[].
     */
    protected int indexsize;
    /**
     * 0 for bit output, 1 for byte indices, 2 for short indices, as the extended init and validate
     * check.
     */
    protected int outtype;
    /**
     * Absolute ramp size per channel; only set when the ramp method (LUT_COLOR_DIMENSIONS) is
     * chosen.
     */
    protected int[] dim;

    // data structures we must build
    protected Object normal_table;
    /**
     * Palette rows indexed [channel][entry]: byte[][] when intype is 1, short[][] when it is 2.
     */
    protected Object lut;

    /**
     * Inverse structure for the chosen method: the cube's per-cell index array, the nested
     * Object[] tree, the per-channel block tables for ramps, or four bytes for bit output. It
     * stays null for the simple search.
     */
    protected Object table;
    /**
     * Palette copied as doubles and packed entry by entry, with room for lutlength+1 entries. It
     * is null for bit output, as is normal_table.
     */
    protected Object double_lut;

    /**
     * Method codes stored in method and tested by the isMethod getters.
     */
    private static final int LUT_COLOR_CUBE_SEARCH      = 0;
    private static final int LUT_BINARY_TREE_SEARCH     = 1;
    private static final int LUT_STUPID_SEARCH          = 2;
    private static final int LUT_COLOR_DIMENSIONS       = 3;
    private static final int LUT_COLOR_BIT              = 4;

    /**
     * Upper bound on channels*bits for the color cube: 3 channels allow up to 8 bits, giving
     * 16777216 cells, and 4 channels up to 6 bits.
     */
    private static final int MAX_COLOR_CUBE_BITS        = 24;

    /**
     * Largest lutlength that keeps the simple search instead of a tree when no cube is possible.
     */
    private static final int LUT_BYTE_COLORS_3CHANNELS  = 700;
    private static final int LUT_BYTE_COLORS_4CHANNELS  = 1500;
    private static final int LUT_SHORT_COLORS_3CHANNELS = 1000;
    private static final int LUT_SHORT_COLORS_4CHANNELS = 1000;

    /**
     * Indexed [maxbits/8-1][channels-3]. Row 0 is for byte input and row 1 for short input; column
     * 0 is for three channels and column 1 for four.
     */
    private static final int switch_table[][] = {
        {LUT_BYTE_COLORS_3CHANNELS,  LUT_BYTE_COLORS_4CHANNELS},
        {LUT_SHORT_COLORS_3CHANNELS, LUT_SHORT_COLORS_4CHANNELS}};

    /**
     * Header values the Sun raster loader accepts: the magic word, the standard data type and the
     * equal-RGB map type.
     */
    private static final int RAS_MAGIC      = 0x59a66a95;
    private static final int RT_STANDARD    = 1;
    private static final int RMT_NONE       = 0;
    private static final int RMT_EQUAL_RGB  = 1;
    private static final int RMT_RAW        = 2;

    /**
     * Stores the given maps as they are. lut, table and the method fields stay unset, so validate
     * would reject this object.
     */
    public mediaLibImageColormap(int length, Object red, Object green, Object blue)
    {
        maplength = length;
        rmap = red;
        gmap = green;
        bmap = blue;
    }

    /**
     * Loads the maps from a Sun raster stream. On any failure the error is printed, and the maps
     * stay null with length 0.
     */
    public mediaLibImageColormap(URL url)
    {
        loadColormapForSunImage(url);
    }

    /**
     * Same as the URL constructor, after turning the file's absolute path into a file: URL.
     */
    public mediaLibImageColormap(File file)
    {
        loadColormapForSunImage(file);
    }

// Initializing Algorithms==========================================================================

    private Object ColorCubeInit_3()
    {
        // Builds a cube with 2^bits cells per channel, where each cell holds the offset-adjusted
        // index of the palette color nearest by squared distance from the cell center. Every cell
        // first gets color 0 with its exact distance. Each later color then grows outward from its
        // own cell and takes only cells it is strictly closer to.
        int depth = (intype == 1) ? 8 : 16;

        // p and longArgs hold the state shared by the nested search loops
        int[] p = new int[40];
        long[] longArgs = new long[4];

        // Cells are laid out red-major: index = r*side^2 + g*side + b. Example: bits 2 gives side
        // 4 and 64 cells.
        int cube_size = (1 << bits) * (1 << bits) * (1 << bits);

        // p[0] is the number of low component bits each cell spans; p[11] is side, and p[35] and
        // p[36] are the red and green strides.
        p[0] = depth - bits;
        p[11] = 1 << bits;
        p[35] = p[11] * p[11];
        p[36] = p[11];

        Object distances;

        if(intype == 1)  {
            // For byte input, p[9] is the cell width w, p[10] is w^2, and p[30] = 2w^2 is the
            // constant second difference of a squared distance when stepping one cell.
            p[9] = 1 << p[0];
            p[10] = 1 << 2 * p[0];
            p[30] = p[10] + p[10];

            byte[][] lut_byte = (byte[][]) lut;

            int center = p[9];
            int distance = p[10];
            int step = p[30];
            int side = p[11];
            int shift = p[0];

            int[] int_distances = new int[cube_size];
            distances = int_distances;

            int red = lut_byte[0][0] & 0xff;
            int green = lut_byte[1][0] & 0xff;
            int blue = lut_byte[2][0] & 0xff;

            // Squared distance from the first color to the center of cell (0,0,0), which lies at
            // w/2 on each axis, or at 0 when w is 1.
            long dr = red - center / 2;
            long dg = green - center / 2;
            long db = blue - center / 2;
            long d = dr * dr + dg * dg + db * db;

            int rc_delta, gc_delta, bc_delta;
            // These are first differences along each axis: moving one cell, from center x to x+w,
            // changes (x-c)^2 by 2w(x-c)+w^2. Example with w 64 and red 100: d starts at 68^2 =
            // 4624. Adding rc_delta = 2*(4096-6400) = -4608 gives 16 = 4^2 at center 96. Adding a
            // further 3584 (after the 8192 step) gives 3600 = 60^2 at center 160.
            if(shift != 0)  {
                rc_delta = 2 * (distance - (red << shift));
                gc_delta = 2 * (distance - (green << shift));
                bc_delta = 2 * (distance - (blue << shift));
            }
            else  {
                // With w equal to 1 the centers are the integer values themselves, so the first
                // difference is 1 - 2*color.
                rc_delta = center - 2 * red;
                gc_delta = center - 2 * green;
                bc_delta = center - 2 * blue;
            }

            // distances of all cube cells to the first lut color
            int k = 0;
            // Adds the differences incrementally, so no per-cell multiplication is needed. The
            // loop order matches the red-major cell index k.
            for(int r = 0, rd = rc_delta; r < side; r++, rd += step)  {
                long d_green = d;
                for(int g = 0, gd = gc_delta; g < side; g++, gd += step)  {
                    long d_blue = d_green;
                    for(int b = 0, bd = bc_delta; b < side; b++, bd += step)  {
                        // Byte distances stay below 3*255^2 and fit in an int.
                        int_distances[k++] = (int) d_blue;
                        d_blue += bd;
                    }
                    d_green += gd;
                }
                d += rd;
            }
        }

        else   {
            // For short input the components below are reduced to 15 bits, so the cell width
            // becomes 2^(p[0]-1). Only channels*bits up to 24 reaches the cube, so p[0] is at
            // least 8 here.
            p[9] = 1 << (p[0] - 1);
            p[10] = 1 << (2 * p[0] - 2);
            p[30] = p[10] + p[10];

            short[][] lut_short = (short[][]) lut;

            int center = p[9];
            int distance = p[10];
            int step = p[30];
            int side = p[11];
            int shift = p[0];

            // Sixteen-bit distances are kept in a long array.
            long[] long_distances = new long[cube_size];
            distances = long_distances;

            // Unsigned component from the signed short, then dropped to 15 bits.
            int red = (lut_short[0][0] - Short.MIN_VALUE) >> 1;
            int green = (lut_short[1][0] - Short.MIN_VALUE) >> 1;
            int blue = (lut_short[2][0] - Short.MIN_VALUE) >> 1;

            long dr = red - center / 2;
            long dg = green - center / 2;
            long db = blue - center / 2;
            long d = dr * dr + dg * dg + db * db;

            int rc_delta, gc_delta, bc_delta;
            if(shift != 0)  {
                // Same differences as the byte case, using the halved shift and width.
                rc_delta = 2 * (distance - (red << (shift - 1)));
                gc_delta = 2 * (distance - (green << (shift - 1)));
                bc_delta = 2 * (distance - (blue << (shift - 1)));
            }
            else  {
                rc_delta = center - 2 * red;
                gc_delta = center - 2 * green;
                bc_delta = center - 2 * blue;
            }

            int k = 0;
            for(int r = 0, rd = rc_delta; r < side; r++, rd += step)  {
                long d_green = d;
                for(int g = 0, gd = gc_delta; g < side; g++, gd += step)  {
                    long d_blue = d_green;
                    for(int b = 0, bd = bc_delta; b < side; b++, bd += step)  {
                        long_distances[k++] = d_blue;
                        d_blue += bd;
                    }
                    d_green += gd;
                }
                d += rd;
            }
        }

        Object objpixel;
        // Every cell starts with palette entry 0 plus offset, matching the distances computed
        // above.
        if(indexsize == 1) {
            byte[] byte_pixels = new byte[cube_size];
            for(int k=0; k < cube_size; k++) byte_pixels[k] = (byte)offset;
            objpixel = byte_pixels;
        }
        else {
            short[] short_pixels = new short[cube_size];
            for(int k=0; k < cube_size; k++) short_pixels[k] = (short)offset;
            objpixel = short_pixels;
        }

        // Each later color is merged in turn. Because a cell changes only on strictly smaller
        // distance, an earlier entry keeps any tied cell.
        for(int i = 1; i < lutlength; i++)  {
            int red, green, blue;

            if(intype == 1)  {
                byte[][] lut_byte = (byte[][]) lut;
                red = lut_byte[0][i] & 0xff;
                green = lut_byte[1][i] & 0xff;
                blue = lut_byte[2][i] & 0xff;

                // p[2..4] are the color's own cell coordinates. p[37..39] are the first
                // differences from that cell to the next one up on each axis,
                // 2w(center-color)+w^2.
                if(p[0] == 0)  {
                    p[2] = red;
                    p[3] = green;
                    p[4] = blue;

                    // With w equal to 1 the color sits exactly on its cell center, so the first
                    // step adds 1.
                    p[39] = p[38] = p[37] = 1;
                }
                else  {
                    p[2] = red >> p[0];
                    p[3] = green >> p[0];
                    p[4] = blue >> p[0];

                    // Example with w 64 and red 100: the home red cell is 1, with center 96. p[37]
                    // = 4096 - 12800 + 12288 = 3584, which is the change to center 160.
                    p[37] = p[10] - (red << 1) * p[9] + ((p[2] << p[0]) + (p[9] >> 1)) * p[9] * 2;
                    p[38] = p[10] - (green << 1) * p[9] + ((p[3] << p[0]) + (p[9] >> 1)) * p[9] * 2;
                    p[39] = p[10] - (blue << 1) * p[9] + ((p[4] << p[0]) + (p[9] >> 1)) * p[9] * 2;
                }
            }
            else  {
                short[][] lut_short = (short[][]) lut;
                red = (lut_short[0][i] - Short.MIN_VALUE) >> 1;
                green = (lut_short[1][i] - Short.MIN_VALUE) >> 1;
                blue = (lut_short[2][i] - Short.MIN_VALUE) >> 1;

                if(p[0] == 0)  {
                    p[2] = red;
                    p[3] = green;
                    p[4] = blue;

                    p[39] = p[38] = p[37] = 1;
                }
                else  {
                    // Mirrors the byte case with 15-bit components and the halved width.
                    p[2] = red >> (p[0] - 1);
                    p[3] = green >> (p[0] - 1);
                    p[4] = blue >> (p[0] - 1);

                    p[37] = p[10] - (red << 1) * p[9] + ((p[2] << (p[0] - 1)) + (p[9] >> 1)) * p[9] * 2;
                    p[38] = p[10] - (green << 1) * p[9] + ((p[3] << (p[0] - 1)) + (p[9] >> 1)) * p[9] * 2;
                    p[39] = p[10] - (blue << 1) * p[9] + ((p[4] << (p[0] - 1)) + (p[9] >> 1)) * p[9] * 2;
                }
            }

            // Offsets of the color from its home cell's center. longArgs[2] then receives their
            // squared sum, the distance at the home cell.
            longArgs[0] = red - ((p[2] * p[9]) + (p[9] >> 1));
            longArgs[1] = green - ((p[3] * p[9]) + (p[9] >> 1));
            longArgs[2] = blue - ((p[4] * p[9]) + (p[9] >> 1));

            longArgs[2] = longArgs[0] * longArgs[0] + longArgs[1] * longArgs[1] + longArgs[2] * longArgs[2];

            // p[7] addresses the distance array and p[33] the pixel array. Both start at the home
            // cell and are moved separately by the loops.
            p[7] = p[2] * p[35] + p[3] * p[36] + p[4];

            p[33] = p[2] * p[35] + p[3] * p[36] + p[4];

            // p[1] carries the palette entry being merged, and FirstLoop sweeps red planes outward
            // from the home cell.
            p[1] = i;
            ColorCubeInit_3FirstLoop(distances, objpixel, p, longArgs);
        }

        return objpixel;
    }

    /**
     * Sweeps red planes upward from the color's home plane, then downward from the plane below it,
     * and SecondLoop claims cells in each plane. The cells nearer to the new color than to every
     * earlier one form a convex region, so claimed planes are contiguous. Once a plane claims
     * nothing after some plane did, the sweep in that direction stops.
     */
    private void ColorCubeInit_3FirstLoop(Object distances, Object objpixel,
                                          int[] p, long[] longArgs) {
        // pixflag persists across both sweeps. If the upward sweep claimed anything, the first
        // empty plane below ends the downward sweep at once.
        int pixflag = 0;
        int firstExt = 1, secondExt = 1;

        // longArgs[0] is the squared distance at the current plane's start cell, and p[12] is the
        // red difference to the next plane. p[5] and p[31] are the start cell in the distance and
        // pixel arrays.
        longArgs[0] = longArgs[2];
        p[12] = p[37];
        p[5] = p[7];
        p[31] = p[33];
        for(int red = p[2]; red < p[11]; red++) {

            if(ColorCubeInit_3SecondLoop(distances, objpixel, p, longArgs, firstExt) != 0)  {
                pixflag = 1;
            }
            else  {
                if(pixflag != 0) break;
            }

            // Next plane up: the red term of the distance grows by p[12], which itself then grows
            // by 2w^2.
            p[5] += p[35];
            p[31] += p[35];
            longArgs[0] += p[12];
            p[12] += p[30];
            firstExt = 0;
        }

        // Rewinds to the plane below the home plane. p[37]-p[30] is the difference from that plane
        // to the home plane, and it is subtracted from the home distance.
        p[12] = p[37] - p[30];
        longArgs[0] = longArgs[2] - p[12];

        p[5] = p[7] - p[35];
        p[31] = p[33] - p[35];
        for(int red = p[2] - 1; red >= 0; red--)  {
            if(ColorCubeInit_3SecondLoop(distances, objpixel, p, longArgs, secondExt) != 0)  {
                pixflag = 1;
            }
            else  {
                if(pixflag != 0) break;
            }

            // The difference is reduced before it is subtracted, the reverse of the upward order.
            p[5] -= p[35];
            p[31] -= p[35];

            p[12] -= p[30];
            longArgs[0] -= p[12];
            secondExt = 0;
        }
    }

    /**
     * Sweeps the green rows of one red plane, upward from p[18] and then downward from p[18]-1,
     * with ThirdLoop claiming the blue runs. Returns 1 if any cell in the plane was claimed.
     */
    private int ColorCubeInit_3SecondLoop(Object distances, Object objpixel,
                                          int[] p, long[] longArgs, int firstExt) {
        int pixflag = 0;
        // On the first plane of a sweep, the search starts at the color's green row with the full
        // window [0, side-1]. p[22]=0 and p[21]=side stand for the previous plane's right and left
        // extents, so the first plane cannot narrow the window.
        if(firstExt != 0)  {
            p[18] = p[3];
            p[19] = 0;
            p[20] = p[11]-1;

            p[15] = p[38];
            p[22] = 0;
            p[21] = p[11];
        }

        int left = p[19];
        int right = p[20];

        // longArgs[1] and p[6]/p[32] are handed to ThirdLoop, which may move them along blue.
        // longArgs[3] and p[8]/p[34] track the same row and are what get saved back when the
        // starting row moves.
        longArgs[3] = longArgs[1] = longArgs[0];
        p[13] = p[15];
        p[8] = p[6] = p[5];
        p[34] = p[32] = p[31];
        int thirdExt = 1;
        for(int green = p[18]; green <= p[20]; green++)  {
            if(ColorCubeInit_3ThirdLoop(distances, objpixel, p, longArgs, thirdExt) != 0)  {
                // The first claimed row above the start becomes the starting row for the next
                // plane, so later planes begin their search inside the region.
                if(pixflag == 0)  {
                    if(green > p[18])  {
                        p[18] = green;
                        p[5] = p[8];
                        p[31] = p[34];

                        longArgs[0] = longArgs[3];
                        p[15] = p[13];

                        left = p[18];
                    }
                    pixflag = 1;
                }
            }
            else {
                // Rows claim a contiguous range within a plane, so the first empty row after a
                // claimed one ends the upward scan.
                if(pixflag != 0) {
                    right = green - 1;
                    break;
                }
            }

            // All cell trackers advance one green row, a stride of side.
            p[6] += p[36];
            p[8] += p[36];
            p[32] += p[36];
            p[34] += p[36];
            // The distance at the next row grows by the green difference p[13], which then grows
            // by 2w^2.
            longArgs[1] += p[13];
            longArgs[3] += p[13];
            p[13] += p[30];
            thirdExt = 0;
        }

        // The downward scan starts one row below p[18], which may have just moved. p[13] and the
        // distance are rewound one row the same way as in FirstLoop.
        int start = p[18] - 1;
        p[13] = p[15] - p[30];
        longArgs[3] = longArgs[1] = longArgs[0] - p[13];

        p[8] = p[6] = p[5] - p[36];
        p[34] = p[32] = p[31] - p[36];
        thirdExt = 1;
        for(int green = start; green >= p[19]; green--)  {
            if(ColorCubeInit_3ThirdLoop(distances, objpixel, p, longArgs, thirdExt) != 0)  {
                // If nothing above was claimed, the first claimed row below becomes both the
                // starting row and the right edge.
                if(pixflag == 0)  {
                    p[18] = green;
                    p[5] = p[8];
                    p[31] = p[34];

                    longArgs[0] = longArgs[3];
                    p[15] = p[13];

                    right = p[18];
                    pixflag = 1;
                }
            }
            else  {
                if(pixflag != 0) {
                    left = green + 1;
                    break;
                }
            }

            p[6] -= p[36];
            p[8] -= p[36];
            p[32] -= p[36];
            p[34] -= p[36];
            p[13] -= p[30];
            longArgs[1] -= p[13];
            longArgs[3] -= p[13];
            thirdExt = 0;
        }

        // Narrows the green window for later planes only on a side where the run shrank compared
        // with the previous plane. Example: with a previous run of [2,6], a run of [3,5] makes the
        // window [3,5], while a run of [1,7] leaves it unchanged.
        if(pixflag != 0)  {
            if(right < p[22]) p[20] = right;
            p[22] = right;

            if(left > p[21]) p[19] = left;
            p[21] = left;
        }

        return pixflag;
    }

    /**
     * Scans the blue cells of one row, starting at p[23] and bounded by the window [p[24], p[25]].
     * It writes the color index into every cell whose stored distance is larger than the color's,
     * and returns 1 if any cell was taken.
     */
    private int ColorCubeInit_3ThirdLoop(Object distances, Object objpixel,
                                         int[] p, long[] longArgs, int firstExt) {
        int pixel = p[1];

        // On the first row of a plane, the scan starts at the color's blue cell with the full
        // window. p[26]=side and p[27]=0 mark that no previous run exists yet, and p[28]/p[29]
        // hold the window extrapolations.
        if(firstExt != 0)  {
            p[23] = p[4];
            p[24] = 0;
            p[25] = p[11]-1;

            p[16] = p[39];

            p[26] = p[11];
            p[27] = 0;
            p[28] = 0;
            p[29] = 0;
        }

        int pixflag = 0;
        int left = p[24];
        int right = p[25];

        int blue = p[23];
        // d is the color's squared distance at cell blue, and p[14] is the difference to the next
        // blue cell.
        long d = longArgs[1];
        p[14] = p[16];
        // cell indexes the distance array and index the pixel array; they move in step.
        int cell = p[6];
        int index = p[32];
        int limit = p[25];

        // search forward for the first cell this color is closer to
        while(blue <= limit) {

            if(intype == 1)
            {
                if(((int[])distances)[cell] > d) {
                    // Moving the start to the first closer cell lets the next row begin inside the
                    // run.
                    if(blue > p[23])  {
                        p[23] = blue;
                        p[6] = cell;
                        p[32] = index;
                        longArgs[1] = d;
                        p[16] = p[14];
                        left = p[23];
                    }
                    pixflag = 1;
                    break;
                }

            }
            else {
                if(((long[])distances)[cell] > d){
                    if(blue > p[23])  {
                        p[23] = blue;
                        p[6] = cell;
                        p[32] = index;
                        longArgs[1] = d;
                        p[16] = p[14];
                        left = p[23];
                    }
                    pixflag = 1;
                    break;
                }
            }

            blue++;
            cell++;
            index++;
            // Each step the squared distance grows by p[14], and p[14] grows by 2w^2.
            d += p[14];
            p[14] += p[30];
        }

        // Claims cells while the color is strictly closer, so a tie leaves the earlier color in
        // place. right ends one before the first cell not taken.
        while(blue <= limit)  {

            if(intype == 1) {
                int[] int_distances = (int[])distances;

                if(indexsize == 1)  {
                    if(int_distances[cell] <= d) {
                        right = blue-1;
                        break;
                    }

                    // Distance and index are written together, so later colors compare against the
                    // current nearest.
                    int_distances[cell] = (int)d;
                    ((byte[])objpixel)[index] = (byte)(pixel+offset);
                }
                else {
                    if(int_distances[cell] <= d) {
                        right = blue-1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((short[])objpixel)[index] = (short)(pixel+offset);
                }

            }
            else  {
                long[] long_distances = (long[])distances;

                if(indexsize == 1)  {
                    if(long_distances[cell] <= d) {
                        right = blue-1;
                        break;
                    }
                    long_distances[cell] = d;
                    ((byte[])objpixel)[index] = (byte)(pixel+offset);
                }
                else {
                    if(long_distances[cell] <= d) {
                        right = blue-1;
                        break;
                    }
                    long_distances[cell] = d;
                    ((short[])objpixel)[index] = (short)(pixel+offset);
                }
            }

            blue++;
            cell++;
            index++;
            d += p[14];
            p[14] += p[30];
        }

        // The backward part starts one cell below the possibly moved start, with the difference
        // and distance rewound by one cell.
        int first = p[24];
        blue = p[23] - 1;
        p[14] = p[16] - p[30];

        d = longArgs[1] - p[14];
        cell = p[6] - 1;
        index = p[32] - 1;

        // A first closer cell is searched for below only when the forward scan found nothing.
        // Otherwise the run simply continues downward.
        if(pixflag == 0) {
            while(blue >= first)  {

                if(intype == 1) {
                    if(((int[])distances)[cell] > d) {
                        p[23] = blue;
                        p[6] = cell;
                        p[32] = index;
                        longArgs[1] = d;
                        p[16] = p[14];
                        right = p[23];
                        pixflag = 1;
                        break;
                    }
                }
                else {
                    if(((long[])distances)[cell] > d) {
                        p[23] = blue;
                        p[6] = cell;
                        p[32] = index;
                        longArgs[1] = d;
                        p[16] = p[14];
                        right = p[23];
                        pixflag = 1;
                        break;
                    }
                }

                blue--;
                cell--;
                index--;
                p[14] -= p[30];
                d -= p[14];
            }
        }

        // Claims downward until the color is no longer strictly closer; left is then one above the
        // cell that stopped it.
        while(blue >= first) {

            if(intype == 1) {
                int[] int_distances = (int[])distances;

                if(indexsize == 1) {
                    if(int_distances[cell] <= d) {
                        left = blue+1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((byte[])objpixel)[index] = (byte)(pixel + offset);
                }
                else {
                    if(int_distances[cell] <= d) {
                        left = blue+1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((short[])objpixel)[index] = (short)(pixel + offset);
                }

            }
            else  {
                long[] long_distances = (long[])distances;

                if(indexsize == 1) {
                    if(long_distances[cell] <= d) {
                        left = blue+1;
                        break;
                    }

                    long_distances[cell] = d;
                    ((byte[])objpixel)[index] = (byte)(pixel + offset);
                }
                else {
                    if(long_distances[cell] <= d) {
                        left = blue+1;
                        break;
                    }

                    long_distances[cell] = d;
                    ((short[])objpixel)[index] = (short)(pixel + offset);
                }
            }

            blue--;
            cell--;
            index--;
            p[14] -= p[30];
            d -= p[14];
        }

        // Predicts the next row's window from how the run edges moved since the previous row, plus
        // one cell of slack, clamped to the cube. Example: with a previous run of [3,7] and this
        // run of [4,9], p[28] = 4-3-1 = 0 and p[29] = 9-7+1 = 3. The next window is then [4,12],
        // clamped to side-1.
        if(pixflag != 0)  {
            // Skipped for the first run of a plane, while p[26] is still side and p[27] is 0.
            if(p[27] >= p[26])  {
                if(left > 0) p[28] = left-p[26]-1;
                else p[28] = 0;

                if(right < p[11]-1) p[29] = right - p[27] + 1;
                else p[29] = 0;

                p[25] = right + p[29];
                if(p[25] >= p[11]) p[25] = p[11]-1;
                p[24] = left + p[28];
                if(p[24] < 0) p[24] = 0;
            }
            p[27] = right;
            p[26] = left;
        }

        return pixflag;

    }

    /**
     * Four-channel counterpart of ColorCubeInit_3. It builds a cube of side^4 cells, ordered red,
     * green, blue, alpha from slowest to fastest, each holding the nearest palette entry plus
     * offset. Only channels*bits up to 24 reaches here, so bits is at most 6, and p[0] is at least
     * 2 for byte input.
     */
    private Object ColorCubeInit_4()
    {
        int depth = (intype == 1) ? 8 : 16;

        // p and longArgs hold the state shared by the nested search loops
        int[] p = new int[52];
        long[] longArgs = new long[6];

        // p[19] is the cell width w, p[20] is w^2, p[45] is 2w^2, and p[21] is side. p[16], p[17]
        // and p[18] are the red, green and blue strides. Example: bits 4 gives side 16, 65536
        // cells, and strides 4096, 256 and 16.
        p[0] = depth - bits;
        p[21] = 1 << bits;
        p[19] = 1 << p[0];
        p[20] = 1 << 2 * p[0];
        p[45] = p[20] + p[20];
        p[16] = p[21] * p[21] * p[21];
        p[17] = p[21] * p[21];
        p[18] = p[21];
        int cube_size = (1 << bits) * (1 << bits) * (1 << bits) * (1 << bits);

        Object distances;

        if(intype == 1)  {
            byte[][] lut_byte = (byte[][]) lut;

            int shift = p[0];
            int center = p[19];
            int distance = p[20];
            int side = p[21];
            int step = p[45];

            int[] int_distances = new int[cube_size];
            distances = int_distances;

            int red = lut_byte[0][0] & 0xff;
            int green = lut_byte[1][0] & 0xff;
            int blue = lut_byte[2][0] & 0xff;
            int alpha = lut_byte[3][0] & 0xff;

            // Squared distance from the first color to the center of cell 0, which lies at w/2 on
            // every axis.
            long dr = red - center / 2;
            long dg = green - center / 2;
            long db = blue - center / 2;
            long da = alpha - center / 2;
            long d = dr * dr + dg * dg + db * db + da * da;

            int rc_delta, gc_delta, bc_delta, ac_delta;
            if(shift != 0)  {
                rc_delta = 2 * (distance - (red << shift));
                gc_delta = 2 * (distance - (green << shift));
                bc_delta = 2 * (distance - (blue << shift));
                ac_delta = 2 * (distance - (alpha << shift));
            }
            else  {
                rc_delta = center - 2 * red;
                gc_delta = center - 2 * green;
                bc_delta = center - 2 * blue;
                ac_delta = center - 2 * alpha;
            }

            // distances of all cube cells to the first lut color
            int k = 0;
            // Same incremental fill as the three-channel cube, with an alpha loop innermost to
            // match the cell index order.
            for(int r = 0, rd = rc_delta; r < side; r++, rd += step)  {
                long d_green = d;
                for(int g = 0, gd = gc_delta; g < side; g++, gd += step)  {
                    long d_blue = d_green;
                    for(int b = 0, bd = bc_delta; b < side; b++, bd += step)  {
                        long d_alpha = d_blue;
                        for(int a = 0, ad = ac_delta; a < side; a++, ad += step)  {
                            int_distances[k++] = (int) d_alpha;
                            d_alpha += ad;
                        }
                        d_blue += bd;
                    }
                    d_green += gd;
                }
                d += rd;
            }
        }

        else   {
            short[][] lut_short = (short[][]) lut;

            int shift = p[0];
            int center = p[19];
            int distance = p[20];
            int side = p[21];
            int step = p[45];

            long[] long_distances = new long[cube_size];
            distances = long_distances;

            // Sixteen-bit components are used at full width here, with the cell width p[19]
            // computed above.
            int red = lut_short[0][0] - Short.MIN_VALUE;
            int green = lut_short[1][0] - Short.MIN_VALUE;
            int blue = lut_short[2][0] - Short.MIN_VALUE;
            int alpha = lut_short[3][0] - Short.MIN_VALUE;

            long dr = red - center / 2;
            long dg = green - center / 2;
            long db = blue - center / 2;
            long da = alpha - center / 2;
            long d = dr * dr + dg * dg + db * db + da * da;

            int rc_delta, gc_delta, bc_delta, ac_delta;
            if(shift != 0)  {
                rc_delta = 2 * (distance - (red << shift));
                gc_delta = 2 * (distance - (green << shift));
                bc_delta = 2 * (distance - (blue << shift));
                ac_delta = 2 * (distance - (alpha << shift));
            }
            else  {
                rc_delta = center - 2 * red;
                gc_delta = center - 2 * green;
                bc_delta = center - 2 * blue;
                ac_delta = center - 2 * alpha;
            }

            int k = 0;
            for(int r = 0, rd = rc_delta; r < side; r++, rd += step)  {
                long d_green = d;
                for(int g = 0, gd = gc_delta; g < side; g++, gd += step)  {
                    long d_blue = d_green;
                    for(int b = 0, bd = bc_delta; b < side; b++, bd += step)  {
                        long d_alpha = d_blue;
                        for(int a = 0, ad = ac_delta; a < side; a++, ad += step)  {
                            long_distances[k++] = d_alpha;
                            d_alpha += ad;
                        }
                        d_blue += bd;
                    }
                    d_green += gd;
                }
                d += rd;
            }
        }

        // Every cell starts with entry 0 plus offset, matching the distances above.
        Object objpixel;
        if(indexsize == 1) {
            byte[] byte_pixels = new byte[cube_size];
            for(int k=0; k < cube_size; k++) byte_pixels[k] = (byte)offset;
            objpixel = byte_pixels;
        }
        else {
            short[] short_pixels = new short[cube_size];
            for(int k=0; k < cube_size; k++) short_pixels[k] = (short)offset;
            objpixel = short_pixels;
        }

        for(int i = 1; i < lutlength; i++)  {
            int red, green, blue, alpha;

            if(intype == 1)  {
                byte[][] lut_byte = (byte[][]) lut;
                red = lut_byte[0][i] & 0xff;
                green = lut_byte[1][i] & 0xff;
                blue = lut_byte[2][i] & 0xff;
                alpha = lut_byte[3][i] & 0xff;

            }
            else  {
                short[][] lut_short = (short[][]) lut;
                red = (lut_short[0][i] - Short.MIN_VALUE);
                green = (lut_short[1][i] - Short.MIN_VALUE);
                blue = (lut_short[2][i] - Short.MIN_VALUE);
                alpha = (lut_short[3][i] - Short.MIN_VALUE);
            }

            // p[2..5] are the color's home cell coordinates, and p[6..9] are the first differences
            // from that cell to the next one up on each axis.
            if(p[0] == 0)  {
                p[2] = red;
                p[3] = green;
                p[4] = blue;
                p[5] = alpha;

                p[9] = p[8] = p[7] = p[6] = 1;
            }
            else  {
                p[2] = red >> p[0];
                p[3] = green >> p[0];
                p[4] = blue >> p[0];
                p[5] = alpha >> p[0];

                // These use the same formula as the three-channel cube, 2w(center-color)+w^2,
                // evaluated at the home cell.
                p[6] = p[20] - (red << 1) * p[19] + ((p[2] << p[0]) + (p[19] >> 1)) * p[19] * 2;
                p[7] = p[20] - (green << 1) * p[19] + ((p[3] << p[0]) + (p[19] >> 1)) * p[19] * 2;
                p[8] = p[20] - (blue << 1) * p[19] + ((p[4] << p[0]) + (p[19] >> 1)) * p[19] * 2;
                p[9] = p[20] - (alpha << 1) * p[19] + ((p[5] << p[0]) + (p[19] >> 1)) * p[19] * 2;
            }

            // Offsets from the home cell center. longArgs[3] then receives their squared sum, the
            // distance at the home cell.
            longArgs[0] = red - ((p[2] * p[19]) + (p[19] >> 1));
            longArgs[1] = green - ((p[3] * p[19]) + (p[19] >> 1));
            longArgs[2] = blue - ((p[4] * p[19]) + (p[19] >> 1));
            longArgs[3] = alpha - ((p[5] * p[19]) + (p[19] >> 1));

            longArgs[3] = longArgs[0] * longArgs[0] + longArgs[1] * longArgs[1] + longArgs[2] * longArgs[2] + longArgs[3] * longArgs[3];

            // p[13] addresses the distance array and p[49] the pixel array; both start at the home
            // cell.
            p[13] = p[2] * p[16] + p[3] * p[17] + p[4] * p[18] + p[5];

            p[49] = p[2] * p[16] + p[3] * p[17] + p[4] * p[18] + p[5];

            // p[1] carries the entry being merged, and FirstLoop sweeps red slices outward from
            // the home cell.
            p[1] = i;
            ColorCubeInit_4FirstLoop(distances, objpixel, p, longArgs);
        }

        return objpixel;
    }

    /**
     * Sweeps red slices upward and then downward from the color's home slice, calling SecondLoop
     * for each. A direction stops at the first empty slice after a claimed one. p[22] is the red
     * difference, p[10]/p[46] are the start cells, and longArgs[0] is the distance.
     */
    private void ColorCubeInit_4FirstLoop(Object distances, Object objpixel,
                                          int[] p, long[] longArgs) {
        int pixflag = 0;
        int firstExt = 1, secondExt = 1;

        longArgs[0] = longArgs[3];
        p[22] = p[6];
        p[10] = p[13];
        p[46] = p[49];
        for(int red = p[2]; red < p[21]; red++) {

            if(ColorCubeInit_4SecondLoop(distances, objpixel, p, longArgs, firstExt) != 0)  {
                pixflag = 1;
            }
            else  {
                if(pixflag != 0) break;
            }

            p[10] += p[16];
            p[46] += p[16];
            longArgs[0] += p[22];
            p[22] += p[45];
            firstExt = 0;
        }

        // Rewinds to the slice below the home slice; p[6]-p[45] is the difference from that slice
        // to the home slice.
        p[22] = p[6] - p[45];
        longArgs[0] = longArgs[3] - p[22];

        p[10] = p[13] - p[16];
        p[46] = p[49] - p[16];
        for(int red = p[2] - 1; red >= 0; red--)  {
            if(ColorCubeInit_4SecondLoop(distances, objpixel, p, longArgs, secondExt) != 0)  {
                pixflag = 1;
            }
            else  {
                if(pixflag != 0) break;
            }

            p[10] -= p[16];
            p[46] -= p[16];
            p[22] -= p[45];
            longArgs[0] -= p[22];
            secondExt = 0;
        }
    }

    /**
     * Sweeps green within one red slice, upward and then downward from p[28]. The window [p[29],
     * p[30]] is narrowed using the previous slice's extents p[31] and p[32]. Returns 1 if any cell
     * was claimed.
     */
    private int ColorCubeInit_4SecondLoop(Object distances, Object objpixel,
                                          int[] p, long[] longArgs, int firstExt) {
        int pixflag = 0;
        if(firstExt != 0)  {
            p[28] = p[3];
            p[29] = 0;
            p[30] = p[21]-1;

            p[25] = p[7];

            p[32] = 0;
            p[31] = p[21];
        }

        int left = p[29];
        int right = p[30];

        // longArgs[1] and p[11]/p[47] go to ThirdLoop. longArgs[4] and p[14]/p[50] are saved back
        // when the starting green row moves.
        longArgs[4] = longArgs[1] = longArgs[0];
        p[23] = p[25];
        p[14] = p[11] = p[10];
        p[50] = p[47] = p[46];
        int thirdExt = 1;
        for(int green = p[28]; green <= p[30]; green++)  {
            if(ColorCubeInit_4ThirdLoop(distances, objpixel, p, longArgs, thirdExt) != 0)  {
                if(pixflag == 0)  {
                    if(green > p[28])  {
                        p[28] = green;
                        p[10] = p[14];
                        p[46] = p[50];
                        longArgs[0] = longArgs[4];
                        p[25] = p[23];

                        left = p[28];
                    }
                    pixflag = 1;

                }
            }
            else {
                if(pixflag != 0) {
                    right = green - 1;
                    break;
                }
            }

            // Advances one green step: the strides move by p[17], and the distance by the green
            // difference p[23], which then grows by 2w^2.
            p[11] += p[17];
            p[14] += p[17];
            p[47] += p[17];
            p[50] += p[17];
            longArgs[1] += p[23];
            longArgs[4] += p[23];
            p[23] += p[45];
            thirdExt = 0;
        }

        // The downward scan begins one row below the current start, with the difference and
        // distance rewound by one row.
        int start = p[28] - 1;
        p[23] = p[25] - p[45];
        longArgs[4] = longArgs[1] = longArgs[0] - p[23];

        p[14] = p[11] = p[10] - p[17];
        p[50] = p[47] = p[46] - p[17];
        thirdExt = 1;
        for(int green = start; green >= p[29]; green--)  {
            if(ColorCubeInit_4ThirdLoop(distances, objpixel, p, longArgs, thirdExt) != 0)  {
                if(pixflag == 0)  {
                    p[28] = green;
                    p[10] = p[14];
                    p[46] = p[50];
                    longArgs[0] = longArgs[4];
                    p[25] = p[23];

                    right = p[28];
                    pixflag = 1;
                }
            }
            else  {
                if(pixflag != 0) {
                    left = green + 1;
                    break;
                }
            }

            p[11] -= p[17];
            p[14] -= p[17];
            p[47] -= p[17];
            p[50] -= p[17];
            p[23] -= p[45];
            longArgs[1] -= p[23];
            longArgs[4] -= p[23];
            thirdExt = 0;
        }

        // Narrows the green window only on a side where the run shrank relative to the previous
        // slice.
        if(pixflag != 0)  {
            if(right < p[32]) p[30] = right;
            p[32] = right;

            if(left > p[31]) p[29] = left;
            p[31] = left;
        }

        return pixflag;
    }

    /**
     * Works like SecondLoop one level down: it sweeps blue within a green row and calls FourthLoop
     * for the alpha runs. The window [p[34], p[35]] is narrowed using the previous extents p[36]
     * and p[37].
     */
    private int ColorCubeInit_4ThirdLoop(Object distances, Object objpixel,
                                         int[] p, long[] longArgs, int firstExt) {
        int pixflag = 0;

        // On the first blue line of a row, the sweep starts at the color's blue cell with the full
        // window, and the extents are set so they cannot narrow it.
        if(firstExt != 0)  {
            p[33] = p[4];
            p[34] = 0;
            p[35] = p[21]-1;

            p[26] = p[8];

            p[37] = 0;
            p[36] = p[21];
        }

        int left = p[34];
        int right = p[35];

        // longArgs[2] and p[12]/p[48] go to FourthLoop. longArgs[5] and p[15]/p[51] are saved back
        // when the starting blue line moves.
        longArgs[5] = longArgs[2] = longArgs[1];
        p[24] = p[26];
        p[15] = p[12] = p[11];
        p[51] = p[48] = p[47];
        int fourthExt = 1;
        for(int blue = p[33]; blue <= p[35]; blue++)  {
            if(ColorCubeInit_4FourthLoop(distances, objpixel, p, longArgs, fourthExt) != 0)  {
                if(pixflag == 0)  {
                    if(blue > p[33])  {
                        p[33] = blue;
                        p[11] = p[15];
                        p[47] = p[51];
                        longArgs[1] = longArgs[5];
                        p[26] = p[24];

                        left = p[33];
                    }
                    pixflag = 1;

                }
            }
            else {
                if(pixflag != 0) {
                    right = blue - 1;
                    break;
                }
            }

            p[12] += p[18];
            p[15] += p[18];
            p[48] += p[18];
            p[51] += p[18];
            longArgs[2] += p[24];
            longArgs[5] += p[24];
            p[24] += p[45];
            fourthExt = 0;
        }

        // The downward scan starts one below the current start, with the difference and distance
        // rewound by one step.
        int start = p[33] - 1;
        p[24] = p[26] - p[45];
        longArgs[5] = longArgs[2] = longArgs[1] - p[24];

        p[15] = p[12] = p[11] - p[18];
        p[51] = p[48] = p[47] - p[18];
        fourthExt = 1;
        for(int blue = start; blue >= p[34]; blue--)  {
            if(ColorCubeInit_4FourthLoop(distances, objpixel, p, longArgs, fourthExt) != 0)  {
                if(pixflag == 0)  {
                    p[33] = blue;
                    p[11] = p[15];
                    p[47] = p[51];
                    longArgs[1] = longArgs[5];
                    p[26] =  p[24];

                    right = p[33];
                    pixflag = 1;
                }
            }
            else  {
                if(pixflag != 0) {
                    left = blue + 1;
                    break;
                }
            }

            p[12] -= p[18];
            p[15] -= p[18];
            p[48] -= p[18];
            p[51] -= p[18];
            p[24] -= p[45];
            longArgs[2] -= p[24];
            longArgs[5] -= p[24];
            fourthExt = 0;
        }

        // Narrows the window as in SecondLoop, using this level's extents.
        if(pixflag != 0)  {
            if(right < p[37]) p[35] = right;
            p[37] = right;

            if(left > p[36]) p[34] = left;
            p[36] = left;
        }

        return pixflag;
    }

    /**
     * Claims a run of alpha cells, as ThirdLoop does for blue in the three-channel cube. It
     * searches forward from p[38] for the first strictly closer cell and claims onward, then
     * searches or claims backward, and finally extrapolates the next window [p[39], p[40]].
     */
    private int ColorCubeInit_4FourthLoop(Object distances, Object objpixel,
                                          int[] p, long[] longArgs, int firstExt) {
        int pixel = p[1];

        // On the first line of a blue row, the scan starts at the color's alpha cell with the full
        // window. p[41]=side and p[42]=0 mark that no previous run exists.
        if(firstExt != 0)  {
            p[38] = p[5];
            p[39] = 0;
            p[40] = p[21]-1;

            p[27] = p[9];

            p[41] = p[21];
            p[42] = 0;

            p[43] = 0;
            p[44] = 0;
        }

        int pixflag = 0;
        int left = p[39];
        int right = p[40];

        int alpha = p[38];
        // d is the distance at cell alpha, and delta the difference to the next alpha cell. Both
        // are saved to longArgs[2] and p[27] when the start moves.
        long d = longArgs[2];
        int delta = p[27];
        int cell = p[12];
        // cell addresses the distance array and index the pixel array; they move in step.
        int index = p[48];
        int limit = p[40];

        // search forward for the first cell this color is closer to
        while(alpha <= limit) {

            if(intype == 1)
            {
                if(((int[])distances)[cell] > d) {
                    if(alpha > p[38])  {
                        p[38] = alpha;
                        p[12] = cell;
                        p[48] = index;
                        longArgs[2] = d;
                        p[27] = delta;
                        left = p[38];
                    }
                    pixflag = 1;
                    break;
                }

            }
            else {
                if(((long[])distances)[cell] > d)
                {
                    if(alpha > p[38])  {
                        p[38] = alpha;
                        p[12] = cell;
                        p[48] = index;
                        longArgs[2] = d;
                        p[27] = delta;
                        left = p[38];
                    }
                    pixflag = 1;
                    break;
                }
            }

            alpha++;
            cell++;
            index++;
            // The squared distance grows by delta, and delta grows by 2w^2 each step.
            d += delta;
            delta += p[45];
        }

        // Claims cells while the color is strictly closer, so ties keep the earlier entry; right
        // is the last cell taken.
        while(alpha <= limit)  {
            if(intype == 1) {
                int[] int_distances = (int[])distances;

                if(indexsize == 1)  {
                    if(int_distances[cell] <= d) {
                        right = alpha-1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((byte[])objpixel)[index] = (byte)(pixel+offset);
                }
                else {
                    if(int_distances[cell] <= d) {
                        right = alpha-1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((short[])objpixel)[index] = (short)(pixel+offset);
                }

            }
            else  {
                long[] long_distances = (long[])distances;

                if(indexsize == 1)  {
                    if(long_distances[cell] <= d) {
                        right = alpha-1;
                        break;
                    }

                    long_distances[cell] = d;
                    ((byte[])objpixel)[index] = (byte)(pixel+offset);
                }
                else {
                    if(long_distances[cell] <= d) {
                        right = alpha-1;
                        break;
                    }

                    long_distances[cell] = d;
                    ((short[])objpixel)[index] = (short)(pixel+offset);
                }
            }

            alpha++;
            cell++;
            index++;
            d += delta;
            delta += p[45];
        }

        // The backward part starts one cell below the start, with delta and distance rewound by
        // one step.
        int first = p[39];
        alpha = p[38] - 1;
        delta = p[27] - p[45];
        d = longArgs[2] - delta;
        cell = p[12] - 1;
        index = p[48] - 1;

        // Searches below only if the forward pass claimed nothing.
        if(pixflag == 0) {
            while(alpha >= first)  {

                if(intype == 1) {
                    if(((int[])distances)[cell] > d)
                    {
                        p[38] = alpha;
                        p[12] = cell;
                        p[48] = index;
                        longArgs[2] = d;
                        p[27] = delta;
                        right = p[38];
                        pixflag = 1;
                        break;
                    }
                }
                else {
                    if(((long[])distances)[cell] > d)
                    {
                        p[38] = alpha;
                        p[12] = cell;
                        p[48] = index;
                        longArgs[2] = d;
                        p[27] = delta;
                        right = p[38];
                        pixflag = 1;
                        break;
                    }
                }

                alpha--;
                cell--;
                index--;
                delta -= p[45];
                d -= delta;
            }
        }

        // Claims downward until the color is no longer strictly closer.
        while(alpha >= first) {

            if(intype == 1) {
                int[] int_distances = (int[])distances;

                if(indexsize == 1) {
                    if(int_distances[cell] <= d)
                    {
                        left = alpha+1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((byte[])objpixel)[index] = (byte)(pixel + offset);
                }
                else {
                    if(int_distances[cell] <= d)
                    {
                        left = alpha+1;
                        break;
                    }

                    int_distances[cell] = (int)d;
                    ((short[])objpixel)[index] = (short)(pixel + offset);
                }

            }
            else  {
                long[] long_distances = (long[])distances;

                if(indexsize == 1) {
                    if(long_distances[cell] <= d)
                    {
                        left = alpha+1;
                        break;
                    }

                    long_distances[cell] = d;
                    ((byte[])objpixel)[index] = (byte)(pixel + offset);
                }
                else {
                    if(long_distances[cell] <= d)
                    {
                        left = alpha+1;
                        break;
                    }

                    long_distances[cell] = d;
                    ((short[])objpixel)[index] = (short)(pixel + offset);
                }
            }
            alpha--;
            cell--;
            index--;
            delta -= p[45];
            d -= delta;
        }

        // Once a previous run exists, extrapolates the next window from the edge movement plus one
        // cell, clamped to 0..side-1.
        if(pixflag != 0)  {
            if(p[42] >= p[41])  {
                if(left > 0) p[43] = left-p[41]-1;
                else p[43] = 0;

                if(right < p[21]-1) p[44] = right - p[42] + 1;
                else p[44] = 0;

                p[40] = right + p[44];
                if(p[40] >= p[21]) p[40] = p[21]-1;
                p[39] = left + p[43];
                if(p[39] < 0) p[39] = 0;
            }
            p[42] = right;
            p[41] = left;
        }

        return pixflag;

    }

    /**
     * Builds a tree of Object[8] nodes, one level per component bit starting from the top. Slot
     * idx combines the current bit of red (bit 0), green (bit 1) and blue (bit 2). A slot holds
     * null, an Integer palette index, or a child node. At most bits levels are used, and colors
     * are inserted in palette order.
     */
    private Object BinaryTreeInit_3()
    {
        int depth = (intype == 1) ? 8 : 16;
        // Eight slots per node, one for each combination of the three channel bits.
        int treesize = 8;

        Object[] tmp_tree = new Object[treesize];
        for(int i = 0; i < treesize; i++) {
            tmp_tree[i] = null;
        }

        // Each entry descends from the root until it lands in an empty slot, meets an equal or
        // competing color, or forces a split.
        for(int i = 0; i < lutlength; i++)  {
            int origin = 0;
            int depthidx = depth-1;
            Object[] tmp_subtree = tmp_tree;

            long p, q, r;
            if(intype == 1) {
                byte[][] obj_lut = (byte[][]) lut;
                // Byte input keeps the signed values. For the bits and low remainders used below,
                // these match the unsigned components.
                p = obj_lut[0][i];
                q = obj_lut[1][i];
                r = obj_lut[2][i];
            }
            else {
                short[][] lut_short = (short[][]) lut;
                p = lut_short[0][i] - Short.MIN_VALUE;
                q = lut_short[1][i] - Short.MIN_VALUE;
                r = lut_short[2][i] - Short.MIN_VALUE;
            }

            do {
                // Example for bytes at the top level (depthidx 7): color (200, 100, 50) has red
                // bit 1, green bit 0 and blue bit 0, so idx is 1.
                int idx = (int) (p >> depthidx & 1L | q << 1 >> depthidx & 2L | r << 2 >> depthidx & 4L);

                // An inner node is descended into, while an empty slot takes this entry and ends
                // the insertion.
                if(! (tmp_subtree[idx] instanceof Integer)) {
                    if(tmp_subtree[idx] != null)  {
                        tmp_subtree = (Object[]) tmp_subtree[idx];
                    }
                    else  {
                        tmp_subtree[idx] = new Integer(i);
                        origin = 1;
                    }
                }
                else  {
                    // The slot holds an earlier entry, so its color is fetched for comparison.
                    int childidx = ((Integer)tmp_subtree[idx]).intValue();
                    long cp, cq, cr;
                    if(intype == 1) {
                        byte[][] obj_lut = (byte[][]) lut;
                        cp = obj_lut[0][childidx];
                        cq = obj_lut[1][childidx];
                        cr = obj_lut[2][childidx];
                    }
                    else {
                        short[][] lut_short = (short[][]) lut;
                        cp = lut_short[0][childidx] - Short.MIN_VALUE;
                        cq = lut_short[1][childidx] - Short.MIN_VALUE;
                        cr = lut_short[2][childidx] - Short.MIN_VALUE;
                    }

                    if((int) (cp - p | cq - q | cr - r) == 0)  {
                        // the same color is already stored
                        origin = 1;
                    }
                    else {
                        // more keeps the split loop running while both colors still share the next
                        // slot.
                        int more = 1;
                        //depth-depthidx is the number of bits used in the coordinate
                        if(depth - depthidx >= bits) {
                            // keep the color that is closer to the cell corner
                            int D2 = ~((1 << depthidx) - 1);

                            // Compares the squared offsets of each color from the cell's lower
                            // corner, given by the bits below depthidx. The strictly smaller one
                            // keeps the slot, and a tie keeps the earlier entry. Example: at
                            // depthidx 4, components 18 and 29 have offsets 2 and 13.
                            if((p - (p & D2)) * (p - (p & D2)) + (q - (q & D2)) * (q - (q & D2))
                               + (r - (r & D2)) * (r - (r & D2)) < (cp - (cp & D2)) * (cp - (cp & D2))
                               + (cq - (cq & D2)) * (cq - (cq & D2)) + (cr - (cr & D2)) * (cr - (cr & D2))) {
                                tmp_subtree[idx] = new Integer(i);
                            }
                            origin = 1;
                        }
                        else
                        {
                            // Pushes the old entry down one level at a time while both colors fall
                            // in the same slot and levels remain.
                            do {
                                int parentidx = idx;
                                depthidx--;

                                idx = (int) (p >> depthidx & 1L | q << 1 >> depthidx & 2L | r << 2 >> depthidx & 4L);
                                int otheridx = (int) (cp >> depthidx & 1L | cq << 1 >> depthidx & 2L | cr << 2 >> depthidx & 4L);
                                // If the slot is shared and depth remains, a new node holding the
                                // old entry replaces it, and the loop goes one level deeper.
                                if(otheridx == idx && depth - depthidx < bits) {
                                    // we need to go deeper
                                    Object[] node = new Object[8];
                                    for(int j = 0; j < 8; j++)  {
                                        node[j] = null;
                                    }
                                    node[idx] = new Integer(childidx);
                                    tmp_subtree[parentidx] = node;
                                    tmp_subtree = node;
                                }
                                else
                                {
                                    // we have a collision, split it apart
                                    Object[] node = new Object[8];
                                    for(int j = 0; j < 8; j++)  {
                                        node[j] = null;
                                    }
                                    // If the slots differ, both entries sit side by side in the
                                    // new node and the insertion ends.
                                    if(idx != otheridx) {
                                        node[idx] = new Integer(i);
                                        node[otheridx] = new Integer(childidx);
                                    }
                                    else {
                                        // If the slot is shared at the last allowed level, only
                                        // the color closer to the cell corner is kept.
                                        int D2 = ~((1 << depthidx) - 1);
                                        if((p - (p & D2)) * (p - (p & D2)) + (q - (q & D2)) * (q - (q & D2))
                                           + (r - (r & D2)) * (r - (r & D2)) < (cp - (cp & D2))
                                           * (cp - (cp & D2)) + (cq - (cq & D2)) * (cq - (cq & D2))
                                           + (cr - (cr & D2)) * (cr - (cr & D2))) {
                                            node[idx] = new Integer(i);
                                        }
                                        else {
                                            node[idx] = new Integer(childidx);
                                        }
                                    }
                                    tmp_subtree[parentidx] = node;
                                    more = 0;
                                    origin = 1;
                                }
                            } while(more != 0);
                        }
                    }
                }
                // Moves to the next lower bit. After a split, depthidx was already lowered inside
                // the loop, but origin ends the descent then.
                depthidx--;
            } while(origin == 0);
        }
        // The root node becomes the inverse table.
        return tmp_tree;
    }

    /**
     * Four-channel version of BinaryTreeInit_3 using Object[16] nodes. The slot bits are red 0,
     * green 1, blue 2 and alpha 3. Insertion, splitting and the corner-distance rule work the same
     * way.
     */
    private Object BinaryTreeInit_4() {
        int depth = (intype == 1) ? 8 : 16;
        int treesize = 16;

        Object[] tmp_tree = new Object[treesize];
        for(int i = 0; i < treesize; i++) {
            tmp_tree[i] = null;
        }

        for(int iiindex = 0; iiindex < lutlength; iiindex++) {
            int origin = 0;
            int depthidx = depth - 1;
            Object[] tmp_subtree = tmp_tree;

            long p, q, r, s;
            if(intype == 1) {
                byte[][] obj_lut = (byte[][])lut;
                p = obj_lut[0][iiindex];
                q = obj_lut[1][iiindex];
                r = obj_lut[2][iiindex];
                s = obj_lut[3][iiindex];
            }
            else {
                short[][] lut_short = (short[][])lut;
                p = lut_short[0][iiindex] - Short.MIN_VALUE;
                q = lut_short[1][iiindex] - Short.MIN_VALUE;
                r = lut_short[2][iiindex] - Short.MIN_VALUE;
                s = lut_short[3][iiindex] - Short.MIN_VALUE;
            }

            do {
                // Example for bytes at depthidx 7: color (200, 100, 50, 255) gives bits 1, 0, 0
                // and 1, so idx is 9.
                int idx = (int) (p >> depthidx & 1L | q << 1 >> depthidx & 2L | r << 2 >> depthidx & 4L
                                 | s << 3 >> depthidx & 8L);
                if (! (tmp_subtree[idx] instanceof Integer)) {
                    if (tmp_subtree[idx] != null)
                        tmp_subtree = (Object[]) tmp_subtree[idx];
                    else {
                        tmp_subtree[idx] = new Integer(iiindex);
                        origin = 1;
                    }
                }
                else {
                    int childidx = ( (Integer) tmp_subtree[idx]).intValue();
                    long cp, cq, cr, cs;
                    if (intype == 1) {
                        byte[][] obj_lut = (byte[][])lut;
                        cp = obj_lut[0][childidx];
                        cq = obj_lut[1][childidx];
                        cr = obj_lut[2][childidx];
                        cs = obj_lut[3][childidx];
                    }
                    else {
                        short[][] lut_short = (short[][])lut;
                        cp = lut_short[0][childidx] - Short.MIN_VALUE;
                        cq = lut_short[1][childidx] - Short.MIN_VALUE;
                        cr = lut_short[2][childidx] - Short.MIN_VALUE;
                        cs = lut_short[3][childidx] - Short.MIN_VALUE;
                    }

                    if ((int) (cp - p | cq - q | cr - r | cs - s) == 0) {
                        origin = 1; //no need for split
                    }
                    else {
                        int more = 1;
                        //depth-depthidx is the number of bits used in the coordinate
                        if (depth - depthidx >= bits) {
                            // keep the color that is closer to the cell corner
                            int D2 = ~ ( (1 << depthidx) - 1);
                            // At the deepest allowed level, the color with the smaller squared
                            // offset from the cell corner, summed over four channels, keeps the
                            // slot; ties keep the earlier entry.
                            if ((p - (p & D2)) * (p - (p & D2)) + (q - (q & D2)) * (q - (q & D2))
                                + (r - (r & D2)) * (r - (r & D2)) + (s - (s & D2)) * (s - (s & D2)) < (cp
                                - (cp & D2)) * (cp - (cp & D2)) + (cq - (cq & D2)) * (cq - (cq & D2))
                                + (cr - (cr & D2)) * (cr - (cr & D2)) + (cs - (cs & D2)) * (cs - (cs & D2))) {
                                tmp_subtree[idx] = new Integer(iiindex);
                            }
                            origin = 1;
                        }
                        else {
                            do {
                                int parentidx = idx;
                                depthidx--;
                                idx = (int) (p >> depthidx & 1L | q << 1 >> depthidx & 2L | r << 2 >> depthidx & 4L
                                             | s << 3 >> depthidx & 8L);
                                int otheridx = (int) (cp >> depthidx & 1L | cq << 1 >> depthidx & 2L
                                                      | cr << 2 >> depthidx & 4L | cs << 3 >> depthidx & 8L);
                                // If the slot is still shared and levels remain, the old entry is
                                // pushed down and the loop continues.
                                if (otheridx == idx && depth - depthidx < bits) {
                                    // we need to go deeper
                                    Object[] node = new Object[16];
                                    for (int j = 0; j < 16; j++)
                                        node[j] = null;
                                    node[idx] = new Integer(childidx);
                                    tmp_subtree[parentidx] = node;
                                    tmp_subtree = node;
                                }
                                else {
                                    // we have a collision, split it apart
                                    Object[] node = new Object[16];
                                    for (int j = 0; j < 16; j++)
                                        node[j] = null;
                                    // In the split, separate slots take both entries, while a
                                    // shared slot keeps only the closer one.
                                    if (idx != otheridx) {
                                        node[idx] = new Integer(iiindex);
                                        node[otheridx] = new Integer(childidx);
                                    }
                                    else {
                                        int D2 = ~ ( (1 << depthidx) - 1);
                                        if ((p - (p & D2)) * (p - (p & D2)) + (q - (q & D2)) * (q - (q & D2))
                                            + (r - (r & D2)) * (r - (r & D2))
                                            + (s - (s & D2)) * (s - (s & D2)) < (cp - (cp & D2))
                                            * (cp - (cp & D2)) + (cq - (cq & D2)) * (cq - (cq & D2))
                                            + (cr - (cr & D2)) * (cr - (cr & D2))
                                            + (cs - (cs & D2)) * (cs - (cs & D2))) {
                                            node[idx] = new Integer(iiindex);
                                        }
                                        else {
                                            node[idx] = new Integer(childidx);
                                        }
                                    }
                                    tmp_subtree[parentidx] = node;
                                    more = 0;
                                    origin = 1;
                                }
                            } while (more != 0);
                        }
                    }
                }
                depthidx--;
            }
            while (origin == 0);
        }

        return tmp_tree;
    }

// End Initializing Algorithms======================================================================

    public int getLength() { return maplength; }

    public Object getRedMap() { return rmap; }
    public Object getGreenMap() { return gmap; }
    public Object getBlueMap() { return bmap; }

    /**
     * These casts throw ClassCastException when the maps hold the other element type.
     */
    public byte[] getByteRedMap() { return (byte[])rmap; }
    public byte[] getByteGreenMap() { return (byte[])gmap; }
    public byte[] getByteBlueMap() { return (byte[])bmap; }
    public short[] getShortRedMap() { return (short[])rmap; }
    public short[] getShortGreenMap() { return (short[])gmap; }
    public short[] getShortBlueMap() { return (short[])bmap; }

    /**
     * Returns null rather than throwing when the lut has the other element type. The inverse,
     * normal and double getters below follow the same pattern.
     */
    public byte[][] getByteLUT() {
        return lut instanceof byte[][] ? (byte[][]) lut : null;
    }
    public short[][] getShortLUT() {
        return lut instanceof short[][] ? (short[][]) lut : null;
    }
    public Object getLUT() { return lut; }

    /**
     * table is byte[] for a cube with indexsize 1, for ramp tables with byte output, and for bit
     * output. For the tree it is Object[], which only getInversLUT returns.
     */
    public byte[] getByteInversLUT() {
        return table instanceof byte[] ? (byte[]) table : null;
    }
    public short[] getShortInversLUT() {
        return table instanceof short[] ? (short[]) table : null;
    }
    public Object getInversLUT() { return table; }

    public int[] getDimension() { return dim; }

    /**
     * normal_table holds four slots per entry; with three channels, slot 0 of each group is left
     * zero.
     */
    public byte[] getByteNormalLUT() {
        return normal_table instanceof byte[] ? (byte[]) normal_table : null;
    }
    public short[] getShortNormalLUT() {
        return normal_table instanceof short[] ? (short[]) normal_table : null;
    }
    public Object getNormalLUT() { return normal_table; }

    public double[] getDoubleDataLUT() {
        return double_lut instanceof double[] ? (double[]) double_lut : null;
    }

    public int getOffset() { return offset; }
    public int getChannels() { return channels; }
    public int getOutType() { return outtype; }
    public int getInType() { return intype; }
    public int getBits() { return bits; }
    /**
     * After the extended init this equals getLength.
     */
    public int getLutEntries() { return lutlength; }
    public int getIndexSize() { return indexsize; }

    public boolean isMethodColorCubeSearch() {
        return method == LUT_COLOR_CUBE_SEARCH;
    }
    public boolean isMethodBinaryTreeSearch() {
        return method == LUT_BINARY_TREE_SEARCH;
    }
    /**
     * Also true when a cube or tree could not be built and the method was lowered.
     */
    public boolean isMethodSimpleSearch() {
        return method == LUT_STUPID_SEARCH;
    }
    public boolean isMethodColorDimensionsSearch() {
        return method == LUT_COLOR_DIMENSIONS;
    }
    public boolean isMethodColorBit() {
        return method == LUT_COLOR_BIT;
    }

    /**
     * Converts the file to a file: URL and delegates. A malformed URL is reported on standard
     * error and leaves the maps unset.
     */
    private void loadColormapForSunImage(File file) {
        URL url= null;
        String path = file.getAbsolutePath();
        try {
            url = new URL("file:" + path);
        }
        catch(MalformedURLException ex) {
            System.err.println("Malformed URL exception -> file:" + path);
            return;
        }

        loadColormapForSunImage(url);
    }

    /**
     * Reads a Sun raster header as big-endian ints, followed by the three color planes. Every
     * failure is printed to standard error and returns without throwing, leaving the fields at
     * their defaults.
     */
    private void loadColormapForSunImage(URL url) {
        InputStream in = null;

        try {
            in = url.openStream();
        }
        catch(IOException ex) {
            System.err.println("IOException when opening Stream -> " +
                               url.toString());
            return;
        }

        DataInputStream din = new DataInputStream(in);
        try {
            int magic, width, height, depth, length, type;
            int maptype;

            // The header fields are read in a fixed order; only the magic, type, map type and map
            // length are checked.
            magic = din.readInt();
            if (RAS_MAGIC!=magic) {
                System.err.println("Not a Sun raster file.");
                din.close();
                in.close();
                return;
            }

            width = din.readInt();
            height = din.readInt();

            depth = din.readInt();

            length = din.readInt();

            type = din.readInt();
            if (RT_STANDARD!=type) {
                System.err.println("Unsupported data type.");
                din.close();
                in.close();
                return;
            }

            maptype = din.readInt();
            if (RMT_EQUAL_RGB!=maptype) {
                System.err.println("Unsupported colormap type.");
                din.close();
                in.close();
                return;
            }

            int mapsize = din.readInt();
            if (mapsize < 0) {
                System.err.println("Unsupported colormap length.");
                din.close();
                in.close();
                return;
            }
            // The header length counts bytes for all three planes, and each plane gets a third.
            // Example: 768 gives 256 entries per channel.
            mapsize /= 3;

            // Planes are read in red, green, blue order, exactly mapsize bytes each. A short
            // stream throws EOFException, which is caught below.
            byte[] red = readColormapBytes(din, mapsize);
            byte[] green = readColormapBytes(din, mapsize);
            byte[] blue = readColormapBytes(din, mapsize);

            // Fields are set only after all three planes were read, so a failed read leaves them
            // untouched.
            maplength = mapsize;

            rmap = red;
            gmap = green;
            bmap = blue;

            System.gc();
        }
        catch(IOException ex) {
            System.err.println("IOException when reading data");
        }

        // The streams are closed on both the success path and the read-error path.
        try {
            din.close();
            in.close();
        }
        catch(IOException ex) {
            System.err.println("IOException when closing stream -> " +
                               url.toString());
        }
    }

    /**
     * Reads exactly n bytes in chunks of up to 8192, looping because read may return fewer. An n
     * of 0 gives an empty array.
     */
    private static byte[] readColormapBytes(DataInputStream din, int n)
        throws IOException {
        // The initial capacity is capped, so the buffer grows with the data actually read rather
        // than the declared count.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(n, 8192));
        byte[] buf = new byte[8192];
        int remaining = n;
        while (remaining > 0) {
            int count = din.read(buf, 0, Math.min(remaining, buf.length));
            if (count < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

//============ Routines to check data consistency ======================

    public static void validate(mediaLibImageColormap colormap) {
        // Checks a built colormap, throwing NullPointerException for missing arrays and
        // mediaLibException for inconsistent values. The extended init also runs it before any
        // table is built.
        if (colormap==null)
            throw new NullPointerException();

        if (colormap.lut==null) {
            throw new NullPointerException();
        }

        // Ramp colormaps need a size for each channel.
        if (colormap.method==LUT_COLOR_DIMENSIONS) {
            if (colormap.dim==null) {
                throw new NullPointerException();
            }
            else if (colormap.dim.length<colormap.channels) {
                // A dim array shorter than channels is rejected.
                throw new mediaLibException(11);
            }
        }

        if (colormap.intype!=1
            && colormap.intype!=2)
            throw new mediaLibException(11);

        // Two shapes are allowed: 3 or 4 channels with byte or short index output (outtype 1 or
        // 2), or one channel with bit output (outtype 0).
        if ((colormap.channels<3 || colormap.channels>4
             || colormap.outtype!=1
             && colormap.outtype!=2)
            && (colormap.channels!=1
                || colormap.outtype!=0)) {
            throw new mediaLibException(11);
        }

        // An empty palette is rejected.
        if (colormap.lutlength<=0)
            throw new mediaLibException(11);

        // Each of the first channels rows must exist and hold at least lutlength entries, and bits
        // must not exceed the component width.
        if (colormap.intype==1) {
            if (!(colormap.lut instanceof byte[][]))
                throw new mediaLibException(11);

            if (((byte[][])colormap.lut).length<colormap.channels)
                throw new mediaLibException(11);

            for (int c=0; c<colormap.channels; c++) {
                if (((byte[][])colormap.lut)[c] == null) {
                    throw new NullPointerException();
                }
                if (((byte[][]) colormap.lut)[c].length < colormap.lutlength) {
                    throw new mediaLibException(11);
                }
            }
            if (colormap.bits<0 || colormap.bits>8) {
                throw new mediaLibException(11);
            }
        }
        else {
            if (!(colormap.lut instanceof short[][]))
                throw new mediaLibException(11);

            if (((short[][])colormap.lut).length<colormap.channels)
                throw new mediaLibException(11);

            for (int c=0; c<colormap.channels; c++) {
                if (((short[][])colormap.lut)[c] == null) {
                    throw new NullPointerException();
                }
                if (((short[][]) colormap.lut)[c].length < colormap.lutlength) {
                    throw new mediaLibException(11);
                }
            }
            if (colormap.bits<0 || colormap.bits>16) {
                throw new mediaLibException(11);
            }
        }

        // The last index, offset+lutlength-1, must fit the output: at most 0xff for byte output,
        // 0x7fff for short output, and 1 for bit output. Example: offset 200 with 100 entries ends
        // at 299, which fails for byte output.
        if (colormap.outtype==1
            && (   (colormap.offset+colormap.lutlength)<0
                   || (colormap.offset+colormap.lutlength-1)>0xff))
        {
            throw new mediaLibException(11);
        }
        else
            if (colormap.outtype==2 &&
                (   (colormap.offset+colormap.lutlength)< Short.MIN_VALUE
                    || (colormap.offset+colormap.lutlength-1)>0x7fff))
            {
                throw new mediaLibException(11);
            }
            else
                if (
                    colormap.outtype==0
                    &&
                    (   (colormap.offset+colormap.lutlength)<0
                        || (colormap.offset+colormap.lutlength-1)>1))
                {
                    throw new mediaLibException(11);
                }
    }

    /**
     * Throws mediaLibException when the colormap's input type differs from the one required.
     * checkOutType and checkChannels do the same for their fields.
     */
    public static void checkInType(mediaLibImageColormap colormap, int intype) {
        if (colormap.intype!=intype) {
            throw new mediaLibException(11);
        }
    }

    public static void checkOutType(mediaLibImageColormap colormap, int outtype) {
        if (colormap.outtype!=outtype) {
            throw new mediaLibException(11);
        }
    }

    public static void checkTypes(mediaLibImageColormap colormap, int intype, int outtype) {
        checkInType(colormap, intype);
        checkOutType(colormap, outtype);
    }

    public static void checkChannels(mediaLibImageColormap colormap, int channels) {
        if (colormap.channels!=channels) {
            throw new mediaLibException(11);
        }
    }

    /**
     * Shared body of the parameter constructors. It validates the arguments, generates ramp data
     * when dims are given, picks indexsize and the search method, stores the fields, runs
     * validate, fills normal_table and double_lut, and then builds table. A table that fails to
     * build for lack of memory falls back to the simple search.
     */
    private void mediaLibImageColormap_extended(int[] dims, int bits, int intype, int outtype, int channels, int lutlength, int offset, Object lut)
    {
        if (intype!=1 && intype!=2)
            throw new mediaLibException(11);

        // Same channel and output-type rule that validate applies.
        if (
            (channels<3
             || channels>4
             ||outtype!=1
             && outtype!=2)
            && (channels!=1
                || outtype!=0))
        {
            throw new mediaLibException(11);
        }

        // A null lut is accepted only with dims. For index output a lut is then generated from the
        // ramps, and for bit output a small byte lut is created.
        if (lut==null) {
            if (dims==null)
                throw new NullPointerException();
        }
        else {
            if (intype==1) {
                if (!(lut instanceof byte[][]))
                    throw new mediaLibException(11);

                byte[][] lut_byte = (byte[][])lut;

                if (lut_byte.length<channels)
                    throw new mediaLibException(11);

                // Rows 1 to 3 are required only when channels asks for them.
                if (lut_byte[0]==null)
                    throw new NullPointerException();
                if (channels>=3) {
                    if (lut_byte[1]==null || lut_byte[2]==null)
                        throw new NullPointerException();
                }
                if (channels==4) {
                    if (lut_byte[3]==null)
                        throw new NullPointerException();
                }

                for (int i=0; i<channels; i++)
                    if (lut_byte[i].length<lutlength)
                        throw new mediaLibException(11);
            }
            else {
                if (!(lut instanceof short[][]))
                    throw new mediaLibException(11);

                short[][] lut_short = (short[][])lut;

                if (lut_short.length<channels)
                    throw new mediaLibException(11);

                if (lut_short[0]==null)
                    throw new NullPointerException();
                if (channels>=3) {
                    if (lut_short[1]==null || lut_short[2]==null)
                        throw new NullPointerException();
                }
                if (channels==4) {
                    if (lut_short[3]==null)
                        throw new NullPointerException();
                }

                for (int i=0; i<channels; i++)
                    if (lut_short[i].length<lutlength)
                        throw new mediaLibException(11);
            }
        }

        // Bit output always starts with two entries at offset 0; the count may be lowered to one
        // below.
        if (outtype==0) {
            offset = 0;
            lutlength = 2;
        }
        else {
            // With dims, the entry count is the product of the sizes, with a fourth size for four
            // channels. Example: {4, -4, 4} gives -64, which is taken as 64.
            if (dims!=null) {
                int size = dims[0]*dims[1]*dims[2];
                if (channels==4)
                    size *= dims[3];
                if (size<0)
                    size = -size;
                lutlength = size;

                // without a lut one is generated below
                if (lut!=null) {
                    if (intype==1) {
                        byte[][] lut_byte = (byte[][])lut;
                        for (int i=0; i<channels; i++)
                            if (lut_byte[i].length<lutlength)
                                throw new mediaLibException(11);
                    }
                    else {
                        short[][] lut_short = (short[][])lut;
                        for (int i=0; i<channels; i++)
                            if (lut_short[i].length<lutlength)
                                throw new mediaLibException(11);
                    }
                }
            }
        }

        if (lutlength<=0)
            throw new mediaLibException(11);

        // bits may not exceed the component width: 8 for byte input and 16 for short input.
        int maxbits = (intype==1) ? 8 : 16;
        if (maxbits<bits)
            throw new mediaLibException(11);

        int indexsize;

        // Picks the smallest index type that holds offset..offset+lutlength-1. Example: offset 10
        // with 100 entries ends at 109, so indexsize is 1.
        if (offset>=0 && (offset+lutlength-1)<=1) {
            indexsize = 0;
        }
        else if (offset>=0 && (offset+lutlength-1)<=255) {
            indexsize = 1;
        }
        else if (offset>=Short.MIN_VALUE
                 && (offset+lutlength-1)<=Short.MAX_VALUE) {
            indexsize = 2;
        }
        else {
            throw new mediaLibException(11);
        }

        // Byte output cannot take short indices, and bit output takes only 0 or 1.
        if (outtype==1 && (indexsize>1))
            throw new mediaLibException(11);

        if (outtype==0 && (indexsize>0))
            throw new mediaLibException(11);

        int method;
        Object table = null;
        int[] dimensions = null;

        // Bit output keeps two gray levels, i0 and i1, and a threshold in table.
        if (outtype==0) {
            method = LUT_COLOR_BIT;
            table = new byte[4];
            int i0,i1;
            if (dims!=null) {
                // A size of magnitude 1 gives a single middle level of 128. Otherwise a negative
                // size swaps the two levels so the ramp descends.
                int vrange = Math.abs(dims[0]);
                if (vrange==1) {
                    lutlength = 1;
                    i0 = i1 = 128;
                }
                else {
                    lutlength = 2;
                    if (dims[0]>=0) {
                        i0 = 0;
                        i1 = 0xff;
                    }
                    else {
                        i0 = 0xff;
                        i1 = 0;
                    }
                }
                if (lut==null) {
                    lut = new byte[2][2];
                }
                ((byte[][])lut)[0][0] = (byte)i0;
                ((byte[][])lut)[0][1] = (byte)i1;
            }
            else {
                // Without dims, the levels come from the first lut row, and a single entry uses i0
                // for both.
                i0 = (((byte[][])lut)[0][0] & 0xff) ;
                i1 = (lutlength<=1)
                    ? i0
                    : (((byte[][])lut)[0][1] & 0xff) ;
            }
            ((byte[])table)[0] = (byte)i0;
            ((byte[])table)[1] = (byte)i1;
            ((byte[])table)[2] =
                (lutlength<=1)
                ? (byte)0xff
                : (byte)((i0+i1)>>1);
            // table[2] holds the midpoint (i0+i1)>>1, for example 127 for 0 and 255, or 0xff for a
            // single entry. The offset is forced to 0 for bit output.
            offset = 0;
        }
        else {
            if (dims!=null) {
                int xsize = dims[0];
                int ysize = dims[1];
                int zsize = dims[2];
                // With three channels there is no fourth axis, which qsize 1 stands for.
                int qsize = 1;

                if (channels==4) {
                    qsize = dims[3];
                }

                double range;
                int minvalue;
                // Ramp values span the full component range: 0..255 for bytes, and -32768..32767
                // for shorts stored signed.
                if (intype==1) {
                    range = 255.0;
                    minvalue = 0;
                }
                else {
                    range = 65535.0;
                    minvalue = Short.MIN_VALUE;
                }

                // a negative dimension means a descending ramp
                int sx = (xsize>>31);
                // sx to sq are 0 for a positive size and -1 for a negative one, and they become
                // the masks below.
                int sy = (ysize>>31);
                int sz = (zsize>>31);
                int sq = (qsize>>31);
                if (xsize<0) xsize = -xsize;
                if (ysize<0) ysize = -ysize;
                if (zsize<0) zsize = -zsize;
                if (qsize<0) qsize = -qsize;

                // Per-axis ramps; dimensions records the absolute sizes for getDimension.
                short[] x = new short[xsize];
                short[] y = new short[ysize];
                short[] z = new short[zsize];
                dimensions = new int[channels];
                dimensions[0] = xsize;
                dimensions[1] = ysize;
                dimensions[2] = zsize;

                // Evenly spaced rounded values from the minimum to the maximum. Example: 4 byte
                // entries give 0, 85, 170, 255, stored in reverse for a negative size; a single
                // entry gives 128.
                if (x.length>1) {
                    double step = range/(x.length-1);
                    if (sx==0) {
                        for (int i = 0; i < x.length; i++)
                            x[i] =
                                (short) (minvalue + (int)(step*i + 0.5));
                    }
                    else {
                        for (int i=0; i < x.length; i++)
                            x[x.length-1-i] =
                                (short) (minvalue + (int)(step*i + 0.5));
                    }
                }
                else {
                    x[0] = 128;
                }

                if (y.length>1) {
                    double step = range/(y.length-1);
                    if (sy==0) {
                        for (int i = 0; i < y.length; i++)
                            y[i] =
                                (short) (minvalue + (int)(step*i + 0.5));
                    }
                    else {
                        for (int i=0; i < y.length; i++)
                            y[y.length-1-i] =
                                (short) (minvalue + (int)(step*i + 0.5));
                    }
                }
                else {
                    y[0] = 128;
                }

                if (z.length>1) {
                    double step = range/(z.length-1);
                    if (sz==0) {
                        for (int i = 0; i < z.length; i++)
                            z[i] =
                                (short) (minvalue + (int)(step*i + 0.5));
                    }
                    else {
                        for (int i=0; i < z.length; i++)
                            z[z.length-1-i] =
                                (short) (minvalue + (int)(step*i + 0.5));
                    }
                }
                else {
                    z[0] = 128;
                }

                // With three channels, entries enumerate x fastest, then y, then z, so the entry
                // index is x + y*xsize + z*xsize*ysize.
                if (channels==3) {
                    if (intype==1) {
                        int q=0,m=0,s=0;

                        byte[] red1;
                        byte[] green1;
                        byte[] blue1;
                        if (lut!=null) {
                            byte[][] lut_byte = (byte[][])lut;
                            red1 = lut_byte[0];
                            green1 = lut_byte[1];
                            blue1 = lut_byte[2];
                        }
                        else {
                            // A generated lut gets four rows of 256 entries, or one per entry
                            // past 256, even for three channels.
                            red1 = new byte[Math.max(256, lutlength)];
                            green1 = new byte[Math.max(256, lutlength)];
                            blue1 = new byte[Math.max(256, lutlength)];
                            byte[] alpha = new byte[Math.max(256, lutlength)];
                            byte[][] lut_byte = new byte[4][];
                            lut_byte[0] = red1;
                            lut_byte[1] = green1;
                            lut_byte[2] = blue1;
                            lut_byte[3] = alpha;
                            lut = lut_byte;
                        }

                        // Byte components take the low 8 bits of the short ramp values.
                        for (int i=0; i<zsize; i++)
                            for (int j=0; j<ysize; j++)
                                for (int k=0; k<xsize; k++) {
                                    red1[q++] = (byte)x[k];
                                    green1[m++] = (byte)y[j];
                                    blue1[s++] = (byte)z[i];
                                }
                    }
                    else {
                        int tp=0,sep=0,p=0;

                        short[] red_2;
                        short[] gr_2;
                        short[] bl_2;
                        if (lut!=null) {
                            short[][] lut_short = (short[][])lut;
                            red_2 = lut_short[0];
                            gr_2 = lut_short[1];
                            bl_2 = lut_short[2];
                        }
                        else {
                            red_2 = new short[Math.max(256, lutlength)];
                            gr_2 = new short[Math.max(256, lutlength)];
                            bl_2 = new short[Math.max(256, lutlength)];
                            short[] al_2 = new short[Math.max(256, lutlength)];
                            short[][] lut_short = new short[4][];
                            lut_short[0] = red_2;
                            lut_short[1] = gr_2;
                            lut_short[2] = bl_2;
                            lut_short[3] = al_2;
                            lut = lut_short;
                        }

                        for (int i=0; i<zsize; i++)
                            for (int j=0; j<ysize; j++)
                                for (int k=0; k<xsize; k++) {
                                    red_2[tp++] = x[k];
                                    gr_2[sep++] = y[j];
                                    bl_2[p++] = z[i];
                                }
                    }
                }
                else {
                    // Four channels add the q ramp as the slowest-varying axis, stored in the
                    // alpha row.
                    short[] sym =  new short[qsize];

                    dimensions[3] = qsize;

                    if (sym.length>1) {
                        double step = range/(sym.length-1);
                        if (sq==0) {
                            for (int i = 0; i < sym.length; i++)
                                sym[i] =
                                    (short) (minvalue
                                             + (int)(step*i + 0.5));
                        }
                        else {
                            for (int i=0; i < sym.length; i++)
                                sym[sym.length-1-i] =
                                    (short) (minvalue
                                             + (int)(step*i + 0.5));
                        }
                    }
                    else {
                        sym[0] = 128;
                    }

                    if (intype==1) {
                        int q=0,m=0,s=0,seq=0;

                        byte[] red1;
                        byte[] green1;
                        byte[] blue1;
                        byte[] alpha;

                        if (lut!=null) {
                            byte[][] lut_byte = (byte[][])lut;
                            red1 = lut_byte[0];
                            green1 = lut_byte[1];
                            blue1 = lut_byte[2];
                            alpha = lut_byte[3];
                        }
                        else {
                            red1 = new byte[Math.max(256, lutlength)];
                            green1 = new byte[Math.max(256, lutlength)];
                            blue1 = new byte[Math.max(256, lutlength)];
                            alpha = new byte[Math.max(256, lutlength)];
                            byte[][] lut_byte = new byte[4][];
                            lut_byte[0] = red1;
                            lut_byte[1] = green1;
                            lut_byte[2] = blue1;
                            lut_byte[3] = alpha;
                            lut = lut_byte;
                        }

                        for (int i=0; i<qsize; i++)
                            for (int j=0; j<zsize; j++)
                                for (int k=0; k<ysize; k++)
                                    for (int l=0; l<xsize; l++) {
                                        red1[q++] = (byte)x[l];
                                        green1[m++] = (byte)y[k];
                                        blue1[s++] = (byte)z[j];
                                        alpha[seq++] = (byte)sym[i];
                                    }
                    }
                    else {
                        int tp=0,sep=0,p=0,tpi=0;

                        short[] red_2;
                        short[] gr_2;
                        short[] bl_2;
                        short[] al_2;

                        if (lut!=null) {
                            short[][] lut_short = (short[][])lut;
                            red_2 = lut_short[0];
                            gr_2 = lut_short[1];
                            bl_2 = lut_short[2];
                            al_2 = lut_short[3];
                        }
                        else {
                            red_2 = new short[Math.max(256, lutlength)];
                            gr_2 = new short[Math.max(256, lutlength)];
                            bl_2 = new short[Math.max(256, lutlength)];
                            al_2 = new short[Math.max(256, lutlength)];
                            short[][] lut_short = new short[4][];
                            lut_short[0] = red_2;
                            lut_short[1] = gr_2;
                            lut_short[2] = bl_2;
                            lut_short[3] = al_2;
                            lut = lut_short;
                        }

                        for (int i=0; i<qsize; i++)
                            for (int j=0; j<zsize; j++)
                                for (int k=0; k<ysize; k++)
                                    for (int l=0; l<xsize; l++) {
                                        red_2[tp++] = x[l];
                                        gr_2[sep++] = y[k];
                                        bl_2[p++] = z[j];
                                        al_2[tpi++] = sym[i];
                                    }
                    }
                }

                // The masks reverse the table index for descending axes. With byte input the mask
                // is 0 or 0xff; with short input it is 0x200 or 0x1ff, so bit 0x200 is flipped
                // either way. Example: for byte input on a descending axis, i = 0 maps as 255.
                int xmask, ymask, zmask, qmask;
                if (intype==1) {
                    xmask = sx & 0xff;
                    ymask = sy & 0xff;
                    zmask = sz & 0xff;
                    qmask = sq & 0xff;
                }
                else {
                    xmask = (sx & 0x3ff) ^ 0x200;
                    ymask = (sy & 0x3ff) ^ 0x200;
                    zmask = (sz & 0x3ff) ^ 0x200;
                    qmask = (sq & 0x3ff) ^ 0x200;
                }

                // Byte input uses 256 table entries per channel and short input 1024. max2 adds
                // 0.5 to short indices before scaling.
                int max = (intype==1) ? 0x100 : 0x400;
                double max2 = (intype==1)? 0 : 0.5;
                double max3 = (intype==1)
                    ? 0.00392156862745098
                    : 0.000976577401388571;
                // Per-axis scale from a table index to a ramp position, proportional to size-1.
                double maxofx = (xsize-1)*max3;
                double maxofy = (ysize-1)*max3;
                double maxofz = (zsize-1)*max3;
                double maxofq = (qsize-1)*max3;

                //each slice is xsize by ysize
                int area = xsize * ysize;

                //we scale y by the width of the slice to avoid the multiply
                //we scale z by the area of the slice to avoid the multiply

                if (channels==3) {
                    // Each channel owns a block of max entries. The x block adds the offset, the y
                    // block is premultiplied by xsize, and the z block by the slice area. One
                    // entry from each block therefore sums to offset + x + y*xsize + z*area, the
                    // ramp entry's index plus offset.
                    if (outtype==1) {
                        table = new byte[max*channels];
                        for (int i=0; i<max; i++) {
                            ((byte[])table)[i] = (byte)
                                ((int)(((i^xmask)+max2)*maxofx + 0.5) + offset);
                            ((byte[])table)[i+max]  = (byte)
                                ((int)(((i^ymask)+max2)*maxofy + 0.5) * xsize);
                            ((byte[])table)[i+2*max] = (byte)
                                ((int)(((i^zmask)+max2)*maxofz + 0.5) * area);
                        }
                    }
                    else {
                        table = new short[max*channels];
                        for (int i=0; i<max; i++) {
                            ((short[])table)[i] = (short)
                                ((int)(((i^xmask)+max2)*maxofx + 0.5) + offset);
                            ((short[])table)[i+max]  = (short)
                                ((int)(((i^ymask)+max2)*maxofy + 0.5) * xsize);
                            ((short[])table)[i+2*max] = (short)
                                ((int)(((i^zmask)+max2)*maxofz + 0.5) * area);
                        }
                    }
                }
                else { // channels==4
                    //we scale q by the volume of the block to avoid the multiply
                    int volume = area * zsize;

                    // The same blocks plus a fourth, premultiplied by the volume of an x-y-z
                    // block.
                    if (outtype==1) {
                        table = new byte[max*channels];
                        for (int i=0; i<max; i++) {
                            ((byte[])table)[i] = (byte)
                                ((int)(((i^xmask)+max2)*maxofx + 0.5) + offset);
                            ((byte[])table)[i+max] = (byte)
                                ((int)(((i^ymask)+max2)*maxofy + 0.5) * xsize);
                            ((byte[])table)[i+2*max] = (byte)
                                ((int)(((i^zmask)+max2)*maxofz + 0.5) * area);
                            ((byte[])table)[i+3*max] = (byte)
                                ((int)(((i^qmask)+max2)*maxofq + 0.5) * volume);
                        }
                    }
                    else {
                        table = new short[max*channels];
                        for (int i=0; i<max; i++) {
                            ((short[])table)[i] = (short)
                                ((int)(((i^xmask)+max2)*maxofx + 0.5) + offset);
                            ((short[])table)[i+max] = (short)
                                ((int)(((i^ymask)+max2)*maxofy + 0.5) * xsize);
                            ((short[])table)[i+2*max] = (short)
                                ((int)(((i^zmask)+max2)*maxofz + 0.5) * area);
                            ((short[])table)[i+3*max] = (short)
                                ((int)(((i^qmask)+max2)*maxofq + 0.5) * volume);
                        }
                    }
                }
                // The ramp tables need no cube bits.
                bits = 0;
                method = LUT_COLOR_DIMENSIONS;
            }
            else {
                // Without dims, a cube is possible only when bits is from 1 to 24/channels.
                // Otherwise short palettes keep the simple search and long ones get a tree.
                // Example: byte input, 3 channels, bits 0 and 256 entries gives 256 <= 700, so the
                // simple search is used with bits 8.
                if ((channels*bits)>MAX_COLOR_CUBE_BITS || bits<=0) {
                    if (lutlength <= switch_table[maxbits/8-1][channels-3])
                        method = LUT_STUPID_SEARCH;
                    else
                        method = LUT_BINARY_TREE_SEARCH;

                    if (bits==0)
                        bits = maxbits;
                }
                else {
                    // Example: 3 channels at 6 bits gives 18 <= 24, so the cube has 64^3 = 262144
                    // cells.
                    method = LUT_COLOR_CUBE_SEARCH;
                }
            }
        }

        // initialize members

        this.lut = lut;
        // The init routines read these fields, so they are set before validate and before the
        // table is built.
        this.intype = intype;
        this.outtype = outtype;
        this.indexsize = indexsize;
        this.bits = bits;
        this.method = method;
        this.channels = channels;
        this.lutlength = lutlength;
        this.offset = offset;
        this.dim = dimensions;
        // maplength mirrors the entry count.
        maplength = lutlength;

        // Runs before any large table is allocated, so bad parameters throw first.
        validate(this);

        if (outtype!=0) {
            // Room for lutlength+1 entries, packed entry by entry; only the first lutlength
            // entries are filled.
            double_lut = new double[(lutlength+1)*channels];

            if (intype==1) {
                byte[][] lut_byte = (byte[][]) lut;
                normal_table = new byte[4*lutlength];

                if (channels==3) {
                    // Three channels go to slots 1..3 of each four-slot group, and double_lut
                    // stores the byte values unsigned.
                    for (int i=0; i<lutlength; i++) {
                        ((byte[])normal_table)[4*i+1] = lut_byte[0][i];
                        ((byte[])normal_table)[4*i+2] = lut_byte[1][i];
                        ((byte[])normal_table)[4*i+3] = lut_byte[2][i];

                        ((double[])double_lut)[3*i] = (lut_byte[0][i] & 0xff);
                        ((double[])double_lut)[3*i+1] = (lut_byte[1][i] & 0xff);
                        ((double[])double_lut)[3*i+2] = (lut_byte[2][i] & 0xff);
                    }
                    // The map fields are pointed at lut rows in reverse order: rmap is row 2 and
                    // bmap row 0 here, and rows 3 and 1 for four channels.
                    bmap = lut_byte[0];
                    gmap = lut_byte[1];
                    rmap = lut_byte[2];
                }
                else {
                    for (int i=0; i<lutlength; i++) {
                        ((byte[])normal_table)[4*i] = lut_byte[0][i];
                        ((byte[])normal_table)[4*i+1] = lut_byte[1][i];
                        ((byte[])normal_table)[4*i+2] = lut_byte[2][i];
                        ((byte[])normal_table)[4*i+3] = lut_byte[3][i];

                        ((double[])double_lut)[4*i] = (lut_byte[0][i] & 0xff);
                        ((double[])double_lut)[4*i+1] = (lut_byte[1][i] & 0xff);
                        ((double[])double_lut)[4*i+2] = (lut_byte[2][i] & 0xff);
                        ((double[])double_lut)[4*i+3] = (lut_byte[3][i] & 0xff);
                    }
                    bmap = lut_byte[1];
                    gmap = lut_byte[2];
                    rmap = lut_byte[3];
                }
            }
            else {
                short[][] lut_short = (short[][]) lut;
                normal_table = new short[4*lutlength];

                if (channels == 3) {
                    // Short values are copied as stored, signed, into both tables.
                    for (int i = 0; i < lutlength; i++) {
                        ((short[])normal_table)[4*i+1] = lut_short[0][i];
                        ((short[])normal_table)[4*i+2] = lut_short[1][i];
                        ((short[])normal_table)[4*i+3] = lut_short[2][i];
                        ((double[])double_lut)[3*i] = lut_short[0][i];
                        ((double[])double_lut)[3*i+1] = lut_short[1][i];
                        ((double[])double_lut)[3*i+2] = lut_short[2][i];
                    }
                    bmap = lut_short[0];
                    gmap = lut_short[1];
                    rmap = lut_short[2];
                }
                else {
                    for (int i = 0; i < lutlength; i++) {
                        ((short[])normal_table)[4*i] = lut_short[0][i];
                        ((short[])normal_table)[4*i+1] = lut_short[1][i];
                        ((short[])normal_table)[4*i+2] = lut_short[2][i];
                        ((short[])normal_table)[4*i+3] = lut_short[3][i];
                        ((double[])double_lut)[4*i] = lut_short[0][i];
                        ((double[])double_lut)[4*i+1] = lut_short[1][i];
                        ((double[])double_lut)[4*i+2] = lut_short[2][i];
                        ((double[])double_lut)[4*i+3] = lut_short[3][i];
                    }
                    bmap = lut_short[1];
                    gmap = lut_short[2];
                    rmap = lut_short[3];
                }
            }
        }
        else {
            this.normal_table = null;
            this.double_lut = null;
        }

        // Call the table initializing algorithms for the specific channels and methods

        try {
            // Only the cube and tree methods build a table here. Ramps and bit output set table
            // above, and the simple search needs none.
            switch(method) {
            case LUT_COLOR_CUBE_SEARCH:
                switch(channels) {
                case 3:
                    table = ColorCubeInit_3();
                    break;
                case 4:
                    table = ColorCubeInit_4();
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
                }
                break;
            }
        }
        catch (OutOfMemoryError e) {
            // fall back to the simple search
            this.method = LUT_STUPID_SEARCH;
        }

        // A cube or tree method left without a table, after an OutOfMemoryError, is lowered to the
        // simple search.
        if (table==null && method!=LUT_STUPID_SEARCH) {
            this.method = LUT_STUPID_SEARCH;
        }

        this.table = table;
    }

    /**
     * Builds a colormap from an explicit lut, with the search method chosen from bits, channels
     * and lutlength.
     */
    public mediaLibImageColormap(int bits,
                                 int intype,
                                 int outtype,
                                 int channels,
                                 int lutlength,
                                 int offset,
                                 Object lut)
    {
        mediaLibImageColormap_extended(
                                       (int[]) null,
                                       bits, intype, outtype,
                                       channels,
                                       lutlength, offset, lut
                                       );
    }

    /**
     * A non-null dims replaces lutlength and builds ramp tables, generating the lut when it is
     * null. With a null dims this matches the constructor above.
     */
    public mediaLibImageColormap(int[] dims,
                                 int bits,
                                 int intype,
                                 int outtype,
                                 int channels,
                                 int lutlength,
                                 int offset,
                                 Object lut)
    {
        mediaLibImageColormap_extended(
                                       dims,
                                       bits, intype, outtype,
                                       channels,
                                       lutlength, offset, lut
                                       );
    }

}
