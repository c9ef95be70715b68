/*
 * Describes a batch of up to 64 rays for sampling a volume: each ray has a 3-component start, an
 * increment and a step count, and samples are stored in a results table of byte or short rows, one
 * row per step. The increment is either shared by all rays or given per ray. validate checks the
 * rays alone, and the validateDivergent and validateParallel pairs run that check plus the
 * volume's or block's own validate. They then test that each ray's last point stays inside the
 * volume, using a 1e-11 tolerance. Each static method has an instance wrapper that passes this.
 */
package com.sun.medialib.mlib;

public class mediaLibVolumeRays implements Constants {
    /**
     * Indexed [step][ray]: each row holds one sample per ray.
     */
    protected Object results;
    protected int    nrays;
    protected double[][] starts;
    protected double[][] incs;
    protected int[]    nsteps;
    protected double[] imgzs;
    protected double[] imgzincs;

    public Object getResults()          { return results; }
    public byte[][] getByteResults()    { return (results instanceof byte[][]) ? (byte[][]) results : null; }
    public short[][] getShortResults()  { return (results instanceof short[][]) ? (short[][]) results : null; }    
    public int getNRays()               { return nrays; }
    public double[][] getStarts()       { return starts; }
    public double[][] getIncs()         { return incs; }
    public int[] getNSteps()            { return nsteps; }
    public double[] getImgZS()          { return imgzs; }
    public double[] getImgZIncs()       { return imgzincs; }

    public mediaLibVolumeRays(Object results,
                              double[][] starts,
                              double[][] incs,
                              int[] nsteps,
                              double[] imgzs,
                              double[] imgzincs) {
        this.results = results;
        // The ray count is the length of starts, so starts must be non-null when constructing.
        this.nrays   = starts.length;
        this.starts  = starts;
        this.incs    = incs;
        this.nsteps  = nsteps;
        this.imgzs   = imgzs;
        this.imgzincs= imgzincs;
    }

    protected void validate() {mediaLibVolumeRays.validate(this);}

    /**
     * Once this passes, the later loops may index starts, incs and nsteps for every ray without
     * further null or length checks.
     */
    protected static void validate(mediaLibVolumeRays rays) {
        if (rays == null || rays.results == null || rays.starts == null ||
            rays.incs == null || rays.nsteps == null ||
            rays.imgzs == null || rays.imgzincs == null)
                throw new NullPointerException();
        // A batch holds between 1 and 64 rays.
        if (rays.nrays <= 0 || rays.nrays > 64)
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        // incs holds either one shared increment or exactly one per ray.
        if (rays.nsteps.length != rays.nrays ||
            (rays.incs.length != rays.nrays && rays.incs.length != 1))
                throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        if (rays.imgzs.length == 0 || rays.imgzincs.length == 0)
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);

        // nrays is at least 1, so nsteps[0] exists; for nsteps {3, 5} maxsteps is 5, so results
        // needs 5 or more rows, each exactly 2 samples long.
        int maxsteps = rays.nsteps[0];
        for (int i=1; i< rays.nsteps.length; i++)
            if (maxsteps < rays.nsteps[i]) maxsteps=rays.nsteps[i];
        if (rays.results instanceof short[][]) {
            if (((short[][]) rays.results).length < maxsteps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            for (int i=0; i<maxsteps; i++) {
                if (((short[][]) rays.results)[i] == null) throw new NullPointerException();
                if (((short[][]) rays.results)[i].length != rays.nrays) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            }
        } else if (rays.results instanceof byte[][]) {
            if (((byte[][]) rays.results).length < maxsteps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            for (int i=0; i<maxsteps; i++) {
                if (((byte[][]) rays.results)[i] == null) throw new NullPointerException();
                if (((byte[][]) rays.results)[i].length != rays.nrays) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            }
        } else {
            throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }

        // A shared increment is checked once after the loop, while starts and step counts are
        // still checked per ray.
        if (rays.incs.length == 1) {
            for (int i=0; i<rays.nrays; i++) {
                if (rays.starts[i] == null) throw new NullPointerException();
                if (rays.starts[i].length != 3 || rays.nsteps[i] < 0) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
                for (int j=0; j<3; j++)
                    if (rays.starts[i][j] < 0.0) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            }
            if (rays.incs[0] == null) throw new NullPointerException();
            if (rays.incs[0].length != 3) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        } else {
            for (int i=0; i<rays.nrays; i++) {
                if (rays.starts[i] == null || rays.incs[i] == null) throw new NullPointerException();
                if (rays.starts[i].length != 3 || rays.incs[i].length != 3
                    || rays.nsteps[i] < 0) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
                for (int j=0; j<3; j++)
                    if (rays.starts[i][j] < 0.0) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            }
        }
    }

    protected void validateDivergent(mediaLibVolumeGen gen) {mediaLibVolumeRays.validateDivergent(this, gen);}
    /**
     * Each ray is checked with its own increment incs[i], and its end point must lie inside the
     * volume's x, y and z extent.
     */
    protected static void validateDivergent(mediaLibVolumeRays rays, mediaLibVolumeGen gen) {
        // Absorbs floating-point rounding, so an end point that lands on a boundary is still
        // accepted.
        double eps = 1.e-11;
        mediaLibVolumeRays.validate(rays);
        mediaLibVolumeGen.validate(gen);

        for (int i=0; i< rays.starts.length; i++) {
            double xs= rays.starts[i][0];
            double ys= rays.starts[i][1];
            double zs= rays.starts[i][2];
            double dx= rays.incs[i][0];
            double dy= rays.incs[i][1];
            double dz= rays.incs[i][2];
            // The last point is start plus (nsteps-1) increments; start (1, 2, 0), increment (0.5,
            // 0, 1) and 5 steps give (3, 2, 4). A step count of 0 uses factor 1 through Math.abs.
            double xe= xs + Math.abs(rays.nsteps[i]-1)*dx;
            double ye= ys + Math.abs(rays.nsteps[i]-1)*dy;
            double ze= zs + Math.abs(rays.nsteps[i]-1)*dz;

            if (xe < -eps ||
                xe > (double) gen.xsize+eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            if (ye < -eps ||
                ye > (double) gen.ysize+eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            // The z range runs from the first to the last region boundary, zcoords[0] to
            // zcoords[nregions].
            if (ze < gen.zcoords[0]-eps ||
                ze > gen.zcoords[gen.nregions]+eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }
    }

    protected void validateParallel(mediaLibVolumeGen gen) {mediaLibVolumeRays.validateParallel(this, gen);}
    /**
     * Same end-point test as the divergent form, but every ray uses the single increment incs[0].
     */
    protected static void validateParallel(mediaLibVolumeRays rays, mediaLibVolumeGen gen) {
        double eps = 1.e-11;
        mediaLibVolumeRays.validate(rays);
        mediaLibVolumeGen.validate(gen);

        double dx= rays.incs[0][0];
        double dy= rays.incs[0][1];
        double dz= rays.incs[0][2];
        for (int i=0; i< rays.starts.length; i++) {
            double xs= rays.starts[i][0];
            double ys= rays.starts[i][1];
            double zs= rays.starts[i][2];
            double xe= xs + Math.abs(rays.nsteps[i]-1)*dx;
            double ye= ys + Math.abs(rays.nsteps[i]-1)*dy;
            double ze= zs + Math.abs(rays.nsteps[i]-1)*dz;

            if (xe < -eps ||
                xe > (double) gen.xsize+eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            if (ye < -eps ||
                ye > (double) gen.ysize+eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            // The z range is widened by one z step on each side: with zcoords from 0 to 10 and dz
            // = 0.5, ze may lie between -0.5 and 10.5, each bound loosened by eps.
            if (ze < gen.zcoords[0]  - Math.abs(dz) -eps ||
                ze > gen.zcoords[gen.nregions] + Math.abs(dz) + eps)
                    throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }
    }

    protected void validateDivergent(mediaLibVolumeBlk blk) {mediaLibVolumeRays.validateDivergent(this, blk);}
    /**
     * Checks end points against a block volume, with the same end-point formula as above.
     */
    protected static void validateDivergent(mediaLibVolumeRays rays, mediaLibVolumeBlk blk) {
        double eps = 1.e-11;
        mediaLibVolumeRays.validate(rays);
        mediaLibVolumeBlk.validate(blk);

        for (int i=0; i< rays.starts.length; i++) {
            double xs= rays.starts[i][0];
            double ys= rays.starts[i][1];
            double zs= rays.starts[i][2];
            double dx= rays.incs[i][0];
            double dy= rays.incs[i][1];
            double dz= rays.incs[i][2];
            double xe= xs + Math.abs(rays.nsteps[i]-1)*dx;
            double ye= ys + Math.abs(rays.nsteps[i]-1)*dy;
            double ze= zs + Math.abs(rays.nsteps[i]-1)*dz;

            // Only upper limits are tested here: x and y both against the block's xysize, and z
            // against its zsize.
            if (xe > (double) blk.xysize + eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            if (ye > (double) blk.xysize + eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            if (ze > (double) blk.zsize  + eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }
    }

    protected void validateParallel(mediaLibVolumeBlk blk) {mediaLibVolumeRays.validateParallel(this, blk);}
    /**
     * Block form of the parallel check: the shared increment is applied to each ray, with no extra
     * z margin.
     */
    protected static void validateParallel(mediaLibVolumeRays rays, mediaLibVolumeBlk blk) {
        double eps = 1.e-11;
        mediaLibVolumeRays.validate(rays);
        mediaLibVolumeBlk.validate(blk);

        double dx= rays.incs[0][0];
        double dy= rays.incs[0][1];
        double dz= rays.incs[0][2];
        for (int i=0; i< rays.starts.length; i++) {
            double xs= rays.starts[i][0];
            double ys= rays.starts[i][1];
            double zs= rays.starts[i][2];
            double xe= xs + Math.abs(rays.nsteps[i]-1)*dx;
            double ye= ys + Math.abs(rays.nsteps[i]-1)*dy;
            double ze= zs + Math.abs(rays.nsteps[i]-1)*dz;

            // The x and y limits both come from xysize; z is compared with zsize without widening.
            if (xe > (double) blk.xysize + eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            if (ye > (double) blk.xysize + eps) throw new mediaLibException(MLIB_BADINPUTPARAMETER);
            if (ze > (double)blk.zsize + eps)  throw new mediaLibException(MLIB_BADINPUTPARAMETER);
        }
    }

}
