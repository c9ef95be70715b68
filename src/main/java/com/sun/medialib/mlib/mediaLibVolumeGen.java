/*
 * Holds one volume as a stack of byte or short slices of xsize by ysize samples, together with
 * per-row offsets and a split of the slices into z regions. The slice count comes from the slice
 * array and the region count from zindices, both fixed by the constructor. The static validate
 * checks the shape of all arrays and throws NullPointerException or mediaLibException on the first
 * problem, and the instance validate runs it on this object.
 */
package com.sun.medialib.mlib;

public class mediaLibVolumeGen implements Constants {
    /**
     * Either byte[][] or short[][]; the typed getters return null when the other type is stored.
     */
    protected Object slices;
    protected int    nslices;
    protected int    xsize, ysize;
    protected int[]  offsets;
    protected int    nregions;
    protected int[]  zindices;
    protected double[] zcoords;
    protected double[] zsrates;

    public Object getSlices()             { return slices; }
    /**
     * Gives the same byte[][] as getByteSlices, or null when the slices are short[][].
     */
    public byte[][] getBitSlices()        { return (slices instanceof byte[][]) ? (byte[][]) slices : null; }
    public byte[][] getByteSlices()       { return (slices instanceof byte[][]) ? (byte[][]) slices : null; }
    public short[][] getShortSlices()     { return (slices instanceof short[][]) ? (short[][]) slices : null; }

    public int getXSize()                 { return xsize; }
    public int getYSize()                 { return ysize; }
    public int[] getOffsets()             { return offsets; }
    public int getNSlices()               { return nslices; }
    public int getNRegions()              { return nregions; }
    public int[] getZIndices()            { return zindices; }
    public double[] getZCoords()          { return zcoords; }
    public double[] getZSRates()          { return zsrates; }

    public mediaLibVolumeGen(Object slices,
                             int xsize, int ysize,
                             int[] offsets,
                             int[] zindices,
                             double[] zcoords, double[] zsrates) {
        this.slices = slices;
        this.xsize = xsize;
        this.ysize = ysize;
        this.offsets = offsets;
        // The slice count is read from whichever array type is stored, so slices must already be a
        // non-null byte[][] or short[][] here.
        this.nslices = (getByteSlices())==null ? getShortSlices().length : getByteSlices().length;
        this.nregions = zindices.length;
        this.zindices = zindices;
        this.zcoords  = zcoords;
        this.zsrates  = zsrates;
    }

    protected void validate() {mediaLibVolumeGen.validate(this);}

    /**
     * Checks run in a fixed order, so a volume with several problems is reported by the first one
     * met: nulls, then counts and sizes, then array lengths, then each slice.
     */
    protected static void validate(mediaLibVolumeGen gen) {
        if (gen == null || gen.offsets == null || gen.zindices == null ||
                           gen.zcoords == null  || gen.zsrates == null)
            throw new NullPointerException();

        // Zero slices is reported as MLIB_ZEROLENGTHINPUTVECTOR, before the size checks.
        if (gen.nslices == 0) throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);

        if (gen.nslices < 0 || gen.xsize <= 0 || gen.ysize <= 0)
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);

        // Region i spans zcoords[i] to zcoords[i+1], so two regions need at least 3 zcoords and 2
        // zsrates; the last zindices entry may not exceed the slice count, and offsets needs an
        // entry for each of the ysize rows.
        if (gen.zsrates.length  < gen.nregions ||
            gen.zcoords.length  < gen.nregions+1 ||
            gen.nslices < gen.zindices[gen.nregions-1] ||
            gen.offsets.length  < gen.ysize)
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);

        // Every slice must be non-null and non-empty. An empty slice gives
        // MLIB_ZEROLENGTHINPUTVECTOR, like an empty volume.
        if (gen.slices instanceof short[][]) {
                if (gen.slices == null) throw new NullPointerException();
                for (int i=0; i<gen.nslices; i++) {
                    if (((short[][]) gen.slices)[i] == null) throw new NullPointerException();
                    if (((short[][]) gen.slices)[i].length == 0) throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);

                }
        } else if (gen.slices instanceof byte[][]) {
            if (gen.slices == null) throw new NullPointerException();
            for (int i=0; i<gen.nslices; i++) {
                if (((byte[][]) gen.slices)[i] == null) throw new NullPointerException();
                if (((byte[][]) gen.slices)[i].length == 0) throw new mediaLibException(MLIB_ZEROLENGTHINPUTVECTOR);
            }
        } else {
            // A slices object of any other type is reported as a bad parameter.
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }
    }
}
