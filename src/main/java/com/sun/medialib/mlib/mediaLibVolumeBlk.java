package com.sun.medialib.mlib;

/**
 * Describes a blocked volume: a cube of xysize by xysize voxels in x and y,
 * zsize deep, all of one element type (byte or short).
 */
public class mediaLibVolumeBlk implements Constants {
    protected Object data;
    protected int    xysize;
    protected int    zsize;

    public mediaLibVolumeBlk(Object data, int xysize, int zsize) {
        this.data = data;
        this.xysize = xysize;
        this.zsize = zsize;
    }

    /**
     * Rejects a null block or null data, any size of zero or less, data that is neither byte[] nor
     * short[], and data shorter than xysize * xysize * zsize.
     */
    protected static void validate(mediaLibVolumeBlk blk) {
        if (blk == null || blk.data == null)
            throw new NullPointerException();

        if (blk.xysize <= 0 || blk.zsize <= 0)
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);

        // The data must hold every voxel of the volume.
        long voxels = (long) blk.xysize * blk.xysize * blk.zsize;
        // The voxel count is a long, so a product past the int range (xysize 2000, zsize 1000
        // gives 4,000,000,000) is compared correctly and always fails, since an array length is an
        // int.
        int length;
        if (blk.data instanceof byte[]) {
            length = ((byte[]) blk.data).length;
        } else if (blk.data instanceof short[]) {
            length = ((short[]) blk.data).length;
        } else {
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }
        if (length < voxels)
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
    }
}
