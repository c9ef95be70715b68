/*
 * Runs one set of checks on both colormap classes, reaching them only through reflection:
 * colormap() finds a constructor from the kinds of its arguments, call() invokes getters and
 * invoke() the static checks. The four search methods are each checked by building a colormap,
 * mostly from seeded distinct random colours, and reading its inverse table back in the layout
 * that search uses. Other cases load a Sun raster colormap from a temporary file and check which
 * arguments give a mediaLibException.
 */
package com.sun.medialib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The colormaps of com.sun.medialib.mlib and com.sun.medialib.codec.jiio
 * share their logic and their public surface; each case runs on both.
 */
class ColormapTest {

    @TempDir
    Path dir;

    /**
     * Any failure, including an exception the called method throws, becomes an AssertionError, so
     * checks that expect a throw use invoke or colormap instead.
     */
    private static Object call(Object o, String name) {
        try {
            Method m = o.getClass().getMethod(name);
            return m.invoke(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Builds a colormap, unwrapping what the constructor throws. */
    private static Object colormap(Class<?> cls, Object... args) {
        // Parameter types follow the arguments: Integer as int, int[] as is, File and URL as their
        // own class, anything else (a lut) as Object.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i] instanceof Integer ? int.class
                     : args[i] instanceof int[] ? int[].class
                     : args[i] instanceof File || args[i] instanceof java.net.URL
                     ? args[i].getClass() : Object.class;
        }
        try {
            return cls.getConstructor(types).newInstance(args);
        } catch (InvocationTargetException e) {
            // Rethrows a constructor's RuntimeException, such as mediaLibException, as itself so
            // assertRejects sees its real type.
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new AssertionError(e.getCause());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Transposes entry-major colours into lut[channel][entry]; a short lut holds each component
     * minus 32768, so 0 becomes -32768 and 65535 becomes 32767.
     */
    private static Object lut(boolean isByte, int[][] colors) {
        int ch = colors[0].length;
        if (isByte) {
            byte[][] lut = new byte[ch][colors.length];
            for (int j = 0; j < colors.length; j++)
                for (int c = 0; c < ch; c++)
                    lut[c][j] = (byte) colors[j][c];
            return lut;
        }
        short[][] lut = new short[ch][colors.length];
        for (int j = 0; j < colors.length; j++)
            for (int c = 0; c < ch; c++)
                lut[c][j] = (short) (colors[j][c] - 32768);
        return lut;
    }

    /** Distinct colours, unsigned (0..255 or 0..65535). */
    private static int[][] colors(int n, int ch, int max, long seed) {
        Random r = new Random(seed);
        Set<String> seen = new HashSet<>();
        int[][] colors = new int[n][ch];
        for (int j = 0; j < n; j++) {
            // Redraws until the colour's text form is new, so all n colours are distinct; this
            // ends only if n is at most (max + 1) to the power ch.
            do {
                for (int c = 0; c < ch; c++)
                    colors[j][c] = r.nextInt(max + 1);
            } while (!seen.add(java.util.Arrays.toString(colors[j])));
        }
        return colors;
    }

    private static int entry(Object table, int i) {
        return table instanceof byte[] ? ((byte[]) table)[i] & 0xff : ((short[]) table)[i];
    }

    /**
     * The colour cube holds, for each cell of the top bits of every
     * component, offset plus the index of the entry nearest the cell's
     * centre. Each entry here sits on the centre of a cell of its own, and
     * a colour a third of the way from one entry to the next goes to the
     * entry that is clearly nearest its cell. The three channel cube works
     * on short components halved.
     */
    private static void checkCube(Class<?> cls, int ch, boolean isByte, long seed) {
        // step is a cell's width in the component range: 16 for bytes, 2048 for halved shorts,
        // 4096 for four channel shorts; step * scale is 4096 in both short cases.
        int bits = 4, offset = 7;
        boolean halved = !isByte && ch == 3;
        int step = 1 << ((isByte ? 8 : halved ? 15 : 16) - bits);
        int scale = halved ? 2 : 1;
        int[][] cells = colors(12, ch, (1 << bits) - 1, seed);
        int[][] colors = new int[cells.length][ch];
        // Centres each entry in its cell: byte cell 3 gives 3 * 16 + 8 = 56, whose top four bits
        // are 3; halved short cell 3 gives (3 * 2048 + 1024) * 2 = 14336, whose top four of
        // sixteen bits are also 3.
        for (int j = 0; j < cells.length; j++)
            for (int c = 0; c < ch; c++)
                colors[j][c] = (cells[j][c] * step + step / 2) * scale;
        // Arguments: 4 bits, input type 1 or 2 for byte or short, output type 1, ch channels, 12
        // entries, offset 7, then the lut.
        Object cm = colormap(cls, bits, isByte ? 1 : 2, 1, ch, colors.length, offset,
                             lut(isByte, colors));
        assertTrue((Boolean) call(cm, "isMethodColorCubeSearch"));
        Object table = call(cm, "getInversLUT");
        int checked = 0;
        for (int j = 0; j < colors.length; j++) {
            assertEquals(offset + j, entry(table, cell(cells[j], bits)), "entry " + j);
            int[] between = new int[ch];
            // A third of the way from cell j to the next entry's cell, wrapping after the last and
            // flooring: cells 3 and 9 give (6 + 9) / 3 = 5.
            for (int c = 0; c < ch; c++)
                between[c] = (cells[j][c] * 2 + cells[(j + 1) % cells.length][c]) / 3;
            long[] d = new long[colors.length];
            int best = 0;
            // The strict comparison keeps the lower index best on a tie.
            for (int k = 0; k < colors.length; k++) {
                for (int c = 0; c < ch; c++)
                    d[k] += (long) (between[c] - cells[k][c]) * (between[c] - cells[k][c]);
                if (d[k] < d[best])
                    best = k;
            }
            // Counts only when every other entry is farther than 1.5 times the best distance plus
            // one, so near ties, whichever way the table breaks them, are skipped; with best 2,
            // the others must exceed 4.
            boolean clear = true;
            for (int k = 0; k < colors.length; k++)
                clear &= k == best || 2 * d[k] > 3 * d[best] + 2;
            if (clear) {
                assertEquals(offset + best, entry(table, cell(between, bits)), "near " + j);
                checked++;
            }
        }
        // Requiring four or more checked colours keeps the near-entry check from being skipped
        // almost entirely.
        assertTrue(checked > 3, "checked " + checked);
    }

    /**
     * First component in the top bits, bits apiece: {12, 2, 1} with 4 bits gives 0xC21 = 3105.
     */
    private static int cell(int[] pos, int bits) {
        int cell = 0;
        for (int p : pos)
            cell = (cell << bits) | p;
        return cell;
    }

    /** Walks the search tree with the bits of a colour, top bit first. */
    private static int treeLookup(Object table, int[] color, int size) {
        Object node = table;
        // Each node is indexed by one bit of every component, component c in bit c; an Integer
        // child is the entry index, and a null child or running out of bits gives -1. Colour (200,
        // 40, 30) at shift 7 takes child 1, as only 200 has bit 7 set.
        for (int shift = size - 1; shift >= 0; shift--) {
            int i = 0;
            for (int c = 0; c < color.length; c++)
                i |= (color[c] >> shift & 1) << c;
            Object next = ((Object[]) node)[i];
            if (next instanceof Integer)
                return (Integer) next;
            if (next == null)
                return -1;
            node = next;
        }
        return -1;
    }

    @ParameterizedTest
    @ValueSource(classes = {com.sun.medialib.mlib.mediaLibImageColormap.class,
                            com.sun.medialib.codec.jiio.mediaLibImageColormap.class})
    void colourCubeMapsEveryColourToTheNearestEntry(Class<?> cls) {
        for (int ch = 3; ch <= 4; ch++) {
            for (boolean isByte : new boolean[] {true, false}) {
                checkCube(cls, ch, isByte, ch * 10 + (isByte ? 1 : 2));
            }
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {com.sun.medialib.mlib.mediaLibImageColormap.class,
                            com.sun.medialib.codec.jiio.mediaLibImageColormap.class})
    void binaryTreeLeadsEveryColourToItsOwnEntry(Class<?> cls) {
        for (int ch = 3; ch <= 4; ch++) {
            for (boolean isByte : new boolean[] {true, false}) {
                // Output type 2 throughout, since with offset 3 the indices pass 255.
                int n = isByte ? (ch == 3 ? 701 : 1501) : 1001;
                int[][] colors = colors(n, ch, isByte ? 255 : 65535, ch * 100 + n);
                Object cm = colormap(cls, 0, isByte ? 1 : 2, 2, ch, n, 3, lut(isByte, colors));
                assertTrue((Boolean) call(cm, "isMethodBinaryTreeSearch"));
                Object tree = call(cm, "getInversLUT");
                // Leaves hold the bare entry index, without the offset 3, reached over all 8 or 16
                // bits.
                for (int j = 0; j < n; j++)
                    assertEquals(j, treeLookup(tree, colors[j], isByte ? 8 : 16), "entry " + j);
            }
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {com.sun.medialib.mlib.mediaLibImageColormap.class,
                            com.sun.medialib.codec.jiio.mediaLibImageColormap.class})
    void simpleSearchKeepsTheColoursInIndexOrder(Class<?> cls) {
        for (int ch = 3; ch <= 4; ch++) {
            int[][] colors = colors(20, ch, 255, ch);
            Object cm = colormap(cls, 0, 1, 1, ch, 20, 0, lut(true, colors));
            assertTrue((Boolean) call(cm, "isMethodSimpleSearch"));
            // Entry-major: entry j's channel c sits at j * ch + c, as the unsigned colour value.
            double[] data = (double[]) call(cm, "getDoubleDataLUT");
            for (int j = 0; j < 20; j++)
                for (int c = 0; c < ch; c++)
                    assertEquals(colors[j][c], data[j * ch + c], 0.0);
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {com.sun.medialib.mlib.mediaLibImageColormap.class,
                            com.sun.medialib.codec.jiio.mediaLibImageColormap.class})
    void dimensionsGenerateALutThatTheTableIndexes(Class<?> cls) {
        // Past 256 entries only short output holds the indices.
        int[][] dims = {{3, -2, 4}, {2, 3, -2, 2}, {8, -8, 8}, {4, 4, -4, 8}};
        for (int[] dim : dims) {
            for (boolean isByte : new boolean[] {true, false}) {
                // n is one channel's block in the inverse table: 256 byte values, or 1024 for a
                // short component's top ten bits.
                int ch = dim.length, n = isByte ? 256 : 1024, size = 1;
                for (int d : dim)
                    size *= Math.abs(d);
                // No lut and 0 entries: the colormap builds its lut from dim, whose absolute sizes
                // multiply to 24 or 512, with offset 5.
                Object cm = colormap(cls, dim, 0, isByte ? 1 : 2, size > 256 ? 2 : 1, ch, 0, 5, null);
                assertTrue((Boolean) call(cm, "isMethodColorDimensionsSearch"));
                assertEquals(size, call(cm, "getLutEntries"));
                Object lut = call(cm, "getLUT");
                Object table = call(cm, "getInversLUT");
                for (int j = 0; j < size; j++) {
                    int index = 0;
                    for (int c = 0; c < ch; c++) {
                        // Stored -32768 (0x8000) >> 6 is -512, and & 0x3ff leaves 512, the top ten
                        // bits of the 16-bit pattern.
                        int v = isByte ? ((byte[][]) lut)[c][j] & 0xff
                                       : ((short[][]) lut)[c][j] >> 6 & 0x3ff;
                        // Each channel's block contributes a share; an entry's shares must sum to
                        // its index plus the offset.
                        index += entry(table, c * n + v);
                    }
                    assertEquals(j + 5, index, "entry " + j);
                }
            }
        }
    }

    private File rasterFile(int magic, int[] red, int[] green, int[] blue) throws IOException {
        // Every call writes the same path, replacing the previous file.
        File f = dir.resolve("map.ras").toFile();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            // A Sun raster header of eight big-endian ints for a 1 by 1, 8-bit image, the last
            // being the map length at three bytes an entry; then the red, green and blue planes,
            // one low byte a value, and the one pixel byte.
            int[] header = {magic, 1, 1, 8, 1, 1, 1, red.length * 3};
            for (int h : header)
                out.writeInt(h);
            for (int[] plane : new int[][] {red, green, blue})
                for (int v : plane)
                    out.write(v);
            out.write(0);
        }
        return f;
    }

    @ParameterizedTest
    @ValueSource(classes = {com.sun.medialib.mlib.mediaLibImageColormap.class,
                            com.sun.medialib.codec.jiio.mediaLibImageColormap.class})
    void loadsASunRasterColormapByFileAndUrl(Class<?> cls) throws Exception {
        File f = rasterFile(0x59a66a95, new int[] {1, 2, 250}, new int[] {3, 4, 5},
                            new int[] {6, 7, 8});
        for (Object cm : new Object[] {colormap(cls, (Object) f),
                                       colormap(cls, (Object) f.toURI().toURL())}) {
            assertEquals(3, call(cm, "getLength"));
            assertArrayEquals(new byte[] {1, 2, (byte) 250}, (byte[]) call(cm, "getByteRedMap"));
            assertArrayEquals(new byte[] {3, 4, 5}, (byte[]) call(cm, "getByteGreenMap"));
            assertArrayEquals(new byte[] {6, 7, 8}, (byte[]) call(cm, "getByteBlueMap"));
        }
        // A file without the magic number is reported and leaves the map empty.
        Object none = colormap(cls, (Object) rasterFile(0x12345678, new int[] {1}, new int[] {2},
                                                        new int[] {3}));
        assertEquals(0, call(none, "getLength"));
        assertNull(call(none, "getRedMap"));
    }

    private static void assertRejects(Runnable r) {
        // Passes only for an IllegalArgumentException of a class named mediaLibException, from
        // either package, with the bad-parameter text.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, r::run);
        assertTrue(e.getClass().getSimpleName().equals("mediaLibException"));
        assertTrue(e.toString().endsWith("Bad input parameter."), e.toString());
    }

    /**
     * Calls a public static method taking the colormap class then ints, with a null receiver, and
     * rethrows the cause of an InvocationTargetException.
     */
    private static void invoke(Class<?> cls, String name, Object cm, int... args) {
        try {
            Class<?>[] types = new Class<?>[args.length + 1];
            Object[] values = new Object[args.length + 1];
            types[0] = cls;
            values[0] = cm;
            for (int i = 0; i < args.length; i++) {
                types[i + 1] = int.class;
                values[i + 1] = args[i];
            }
            cls.getMethod(name, types).invoke(null, values);
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {com.sun.medialib.mlib.mediaLibImageColormap.class,
                            com.sun.medialib.codec.jiio.mediaLibImageColormap.class})
    void checksRejectWhatBreaksThem(Class<?> cls) {
        // The dummy colormap that Image builds when it loads.
        Object cm = colormap(cls, 0, 1, 1, 3, 1, 0, new byte[3][1]);
        // Only 3 channels and type 1 pass the checks on this colormap.
        invoke(cls, "validate", cm);
        invoke(cls, "checkChannels", cm, 3);
        invoke(cls, "checkTypes", cm, 1, 1);
        assertRejects(() -> invoke(cls, "checkChannels", cm, 4));
        assertRejects(() -> invoke(cls, "checkInType", cm, 2));
        assertRejects(() -> invoke(cls, "checkOutType", cm, 2));
        assertRejects(() -> invoke(cls, "checkTypes", cm, 1, 2));
        // arguments the constructor refuses
        assertRejects(() -> colormap(cls, 0, 3, 1, 3, 1, 0, new byte[3][1]));
        assertRejects(() -> colormap(cls, 0, 1, 1, 2, 1, 0, new byte[3][1]));
        assertRejects(() -> colormap(cls, 0, 1, 1, 3, 4, 0, new byte[3][2]));
        assertRejects(() -> colormap(cls, 9, 1, 1, 3, 1, 0, new byte[3][1]));
        assertRejects(() -> colormap(cls, 0, 1, 1, 3, 2, 255, new byte[3][2]));
        assertRejects(() -> colormap(cls, 0, 2, 1, 3, 1, 0, new byte[3][1]));
        // a colormap built from its maps alone has no lut
        Object maps = colormap(cls, 1, (Object) new byte[1], new byte[1], new byte[1]);
        assertThrows(NullPointerException.class, () -> invoke(cls, "validate", maps));
    }
}
