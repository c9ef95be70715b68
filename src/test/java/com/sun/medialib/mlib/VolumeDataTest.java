/*
 * Checks the static validate methods of the volume and ray classes. Each one returns quietly for
 * good input. Bad input makes it throw mediaLibException with MLIB_BADINPUTPARAMETER, or with a
 * zero-length state for a volume with no slices. rays builds a ray set from start points that
 * share one increment and one step count. The tests pass ray sets that stay inside or leave a
 * blocked or a general volume, as well as volumes and rays that break their own rules.
 */
package com.sun.medialib.mlib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VolumeDataTest {

    /** Rays from the given starts, all with the same increment and step count. */
    private static mediaLibVolumeRays rays(double[] inc, int steps, double[]... starts) {
        int n = starts.length;
        double[][] incs = new double[n][];
        int[] nsteps = new int[n];
        for (int i = 0; i < n; i++) {
            // Every ray gets the same increment array object and the same step count. The byte
            // data has one row per step and one column per ray.
            incs[i] = inc;
            nsteps[i] = steps;
        }
        return new mediaLibVolumeRays(new byte[steps][n], starts, incs, nsteps,
                                      new double[1], new double[1]);
    }

    private static void assertRejected(Runnable r) {
        mediaLibException e = assertThrows(mediaLibException.class, r::run);
        assertEquals(Constants.MLIB_BADINPUTPARAMETER, e.getState());
    }

    @Test
    void blockedVolumeTakesRaysInsideAndRejectsOneThatLeaves() {
        // 128 bytes hold a 4 by 4 by 8 volume.
        mediaLibVolumeBlk blk = new mediaLibVolumeBlk(new byte[4 * 4 * 8], 4, 8);
        double[] inc = {0.5, 0.5, 1.0};
        // With 5 steps a ray moves four increments, so the (2,1,4) start reaches x = 4, the edge,
        // and is still accepted.
        mediaLibVolumeRays inside = rays(inc, 5, new double[] {0, 0, 0}, new double[] {2, 1, 4});
        mediaLibVolumeRays.validateDivergent(inside, blk);
        mediaLibVolumeRays.validateParallel(inside, blk);
        assertRejected(() -> mediaLibVolumeRays.validateDivergent(
            rays(inc, 5, new double[] {0, 0, 0}, new double[] {3, 0, 0}), blk));
        assertRejected(() -> mediaLibVolumeRays.validateParallel(
            rays(inc, 5, new double[] {0, 0, 5}), blk));

        // A size of zero is rejected.
        assertRejected(() -> mediaLibVolumeBlk.validate(new mediaLibVolumeBlk(new byte[16], 0, 1)));
        // 15 bytes are too few for 2 * 2 * 4 = 16.
        assertRejected(() -> mediaLibVolumeBlk.validate(new mediaLibVolumeBlk(new byte[15], 2, 4)));
        // int data is rejected, while short data of the same length passes on the next line.
        assertRejected(() -> mediaLibVolumeBlk.validate(new mediaLibVolumeBlk(new int[16], 2, 4)));
        mediaLibVolumeBlk.validate(new mediaLibVolumeBlk(new short[16], 2, 4));
    }

    @Test
    void generalVolumeTakesRaysInsideItsRegionsAndRejectsOneThatLeaves() {
        byte[][] slices = new byte[4][6 * 5];
        // Four byte slices of 6 * 5 samples each, matching the 6 and 5 passed alongside them.
        mediaLibVolumeGen gen = new mediaLibVolumeGen(slices, 6, 5, new int[5], new int[] {2, 4},
                                                      new double[] {0, 2, 4}, new double[] {1, 1});
        mediaLibVolumeGen.validate(gen);
        double[] inc = {1, 1, 0.5};
        mediaLibVolumeRays inside = rays(inc, 5, new double[] {0, 0, 0}, new double[] {2, 1, 2});
        mediaLibVolumeRays.validateDivergent(inside, gen);
        mediaLibVolumeRays.validateParallel(inside, gen);
        // From x = 3, four increments of 1 reach x = 7, beyond the width of 6.
        assertRejected(() -> mediaLibVolumeRays.validateDivergent(
            rays(inc, 5, new double[] {3, 0, 0}), gen));
        // a parallel ray may end one increment past the last region, not more
        mediaLibVolumeRays.validateParallel(rays(inc, 5, new double[] {0, 0, 2.5}), gen);
        // From z = 3 the ray ends at 5, two increments past 4.
        assertRejected(() -> mediaLibVolumeRays.validateParallel(
            rays(inc, 5, new double[] {0, 0, 3}), gen));

        // A width of zero is rejected.
        assertRejected(() -> mediaLibVolumeGen.validate(new mediaLibVolumeGen(
            slices, 0, 5, new int[5], new int[] {4}, new double[2], new double[1])));
        // With the width back at 6, the int array {5} alone makes validation fail.
        assertRejected(() -> mediaLibVolumeGen.validate(new mediaLibVolumeGen(
            slices, 6, 5, new int[5], new int[] {5}, new double[2], new double[1])));
        mediaLibException empty = assertThrows(mediaLibException.class,
            () -> mediaLibVolumeGen.validate(new mediaLibVolumeGen(
                new byte[0][], 6, 5, new int[5], new int[] {0}, new double[2], new double[1])));
        // No slices at all gives the zero-length state rather than a bad parameter.
        assertEquals(Constants.MLIB_ZEROLENGTHINPUTVECTOR, empty.getState());
    }

    @Test
    void raysThemselvesAreChecked() {
        double[] inc = {1, 1, 1};
        mediaLibVolumeRays.validate(rays(inc, 2, new double[] {0, 0, 0}));
        // A set of 65 rays is rejected.
        assertRejected(() -> mediaLibVolumeRays.validate(rays(inc, 2, new double[65][])));
        // A negative start coordinate is rejected.
        assertRejected(() -> mediaLibVolumeRays.validate(rays(inc, 2, new double[] {0, -1, 0})));
        // An increment with two values instead of three is rejected.
        assertRejected(() -> mediaLibVolumeRays.validate(rays(new double[] {1, 1}, 2,
                                                              new double[] {0, 0, 0})));
        // int ray data is rejected, where the other cases use byte.
        assertRejected(() -> mediaLibVolumeRays.validate(new mediaLibVolumeRays(
            new int[2][1], new double[][] {{0, 0, 0}}, new double[][] {inc}, new int[] {2},
            new double[1], new double[1])));
    }
}
