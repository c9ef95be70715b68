/*
 * Declares static entry points for arithmetic and vector operations on Java arrays, almost all of
 * them native methods that resolve against the library loaded in the static initializer. Overloads
 * sharing a name differ by element type, by one- versus two-dimensional arrays, and by how many
 * arrays and int arguments they take. Suffixes such as _Sat, _Mod and _U are part of the name, so
 * they, not the argument types, pick among variants with equal parameter lists. The few
 * Java-bodied methods only forward to a native Convert or Convert_U overload. The class declares
 * no fields of its own.
 */
package com.sun.medialib.mlib;

/**
 * Algebra - is a class which wraps
 * the mediaLib image algebra functions
 *
 */

public final class Algebra implements Constants {

    static {
	// Runs once, when the class is initialized, which happens before the first call to any static
	// method here, including the Java-bodied Convert_Sat and Convert_U_Sat forwarders. If the
	// library cannot be found, loadLibrary throws UnsatisfiedLinkError. Because that is an Error,
	// it leaves initialization unwrapped, and later uses of the class then fail with
	// NoClassDefFoundError. The name is mapped per platform, e.g. libmlib_java.so on Linux or
	// mlib_java.dll on Windows.
	System.loadLibrary("mlib_java");
    }

    /**
     * Three-array overloads, one per element type. Because these native methods are overloaded,
     * JNI tells them apart only by the long symbol name that appends the argument signature.
     * Changing any parameter type here therefore changes the symbol looked up, and a mismatch
     * shows up as UnsatisfiedLinkError at call time, not at compile time. Parameter names never
     * reach the native side: src, sdst and isrc in the first slot are labels only, and position
     * alone decides what each native parameter receives.
     */
    public static native void Add_Sat(byte[] src, byte[] src1, byte[] src2);
    public static native void Add_Sat(short[]  sdst, short[]  src1, short[]  src2);
    public static native void Add_Sat(int[]    isrc, int[]    src1, int[]    src2);
    /**
     * In these mixed-width forms the first array has a wider element type than the other two:
     * short with byte, or int with short. The compiler chooses by static array types, e.g.
     * Add_Sat(new short[8], new byte[8], new byte[8]) binds here, while three short arrays bind to
     * the all-short overload above. No array conversion exists between element types, so an int[]
     * with two byte[] arguments does not compile.
     */
    public static native void Add_Sat(short[]   sdst, byte[]  src1, byte[]  src2);
    public static native void Add_Sat(int[]    isrc, short[]  src1, short[]  src2);
    /**
     * The Mod set repeats the Sat parameter lists one for one, so only the method name selects
     * between the two behaviors for identical arguments.
     */
    public static native void Add_Mod(byte[] src,  byte[] src1, byte[] src2);
    public static native void Add_Mod(short[] sdst, short[] src1, short[] src2);
    public static native void Add_Mod(int[]   isrc, int[]   src1, int[]   src2);
    public static native void Add_Mod(short[]  sdst, byte[]  src1, byte[]  src2);
    public static native void Add_Mod(int[]   isrc, short[] src1, short[] src2);
    /**
     * Two-array forms take one operand fewer than the three-array forms above. Which of the two
     * arrays the native code writes is not visible from Java, and the first-slot name varies by
     * element type (src, sdst, isrc) without meaning anything at run time.
     */
    public static native void Add_Sat(byte[] src,  byte[] dest);
    public static native void Add_Sat(short[]  sdst, short[]  isrc);
    public static native void Add_Sat(int[]    isrc, int[]    dest);
    public static native void Add_Mod(byte[] src,  byte[] dest);
    public static native void Add_Mod(short[] sdst, short[] isrc);
    public static native void Add_Mod(int[]   isrc, int[]   dest);
    /**
     * Two-dimensional overloads take arrays of rows. Java treats byte[] and byte[][] as unrelated
     * types, so one- and two-dimensional calls with the same name never compete during overload
     * resolution. Java does not require the rows of such an array to share a length or be
     * non-null, and nothing in this class checks either before the native call.
     */
    public static native void Add_Sat(byte[][] src,  byte[][] src1, byte[][] src2);
    public static native void Add_Sat(short[][]  sdst, short[][]  src1, short[][]  src2);
    public static native void Add_Sat(int[][]    isrc, int[][]    src1, int[][]    src2);
    public static native void Add_Sat(short[][]   sdst, byte[][]  src1, byte[][]  src2);
    public static native void Add_Sat(int[][]    isrc, short[][]  src1, short[][]  src2);
    public static native void Add_Mod(byte[][] src,  byte[][] src1, byte[][] src2);
    public static native void Add_Mod(short[][] sdst, short[][] src1, short[][] src2);
    public static native void Add_Mod(int[][]   isrc, int[][]   src1, int[][]   src2);
    public static native void Add_Mod(short[][]  sdst, byte[][]  src1, byte[][]  src2);
    public static native void Add_Mod(int[][]   isrc, short[][] src1, short[][] src2);
    public static native void Add_Sat(byte[][] src,  byte[][] dest);
    public static native void Add_Sat(short[][]  sdst, short[][]  isrc);
    public static native void Add_Sat(int[][]    isrc, int[][]    dest);
    public static native void Add_Mod(byte[][] src,  byte[][] dest);
    public static native void Add_Mod(short[][] sdst, short[][] isrc);
    public static native void Add_Mod(int[][]   isrc, int[][]   dest);
    /**
     * Sub_Sat and Sub_Mod match the Add_Sat and Add_Mod set overload for overload, in the same
     * order of element types and dimensions. The two source arrays in the three-array forms are
     * passed by position, so swapping them compiles but hands them to the native code the other
     * way round.
     */
    public static native void Sub_Sat(byte[] src,  byte[] src1, byte[] src2);
    public static native void Sub_Sat(short[]  sdst, short[]  src1, short[]  src2);
    public static native void Sub_Sat(int[]    isrc, int[]    src1, int[]    src2);
    public static native void Sub_Sat(short[]   sdst, byte[]  src1, byte[]  src2);
    public static native void Sub_Sat(int[]    isrc, short[]  src1, short[]  src2);
    public static native void Sub_Mod(byte[] src,  byte[] src1, byte[] src2);
    public static native void Sub_Mod(short[] sdst, short[] src1, short[] src2);
    public static native void Sub_Mod(int[]   isrc, int[]   src1, int[]   src2);
    public static native void Sub_Mod(short[]  sdst, byte[]  src1, byte[]  src2);
    public static native void Sub_Mod(int[]   isrc, short[] src1, short[] src2);
    public static native void Sub_Sat(byte[] src,  byte[] dest);
    public static native void Sub_Sat(short[]  sdst, short[]  isrc);
    public static native void Sub_Sat(int[]    isrc, int[]    dest);
    public static native void Sub_Mod(byte[] src,  byte[] dest);
    public static native void Sub_Mod(short[] sdst, short[] isrc);
    public static native void Sub_Mod(int[]   isrc, int[]   dest);
    public static native void Sub_Sat(byte[][] src,  byte[][] src1, byte[][] src2);
    public static native void Sub_Sat(short[][]  sdst, short[][]  src1, short[][]  src2);
    public static native void Sub_Sat(int[][]    isrc, int[][]    src1, int[][]    src2);
    public static native void Sub_Sat(short[][]   sdst, byte[][]  src1, byte[][]  src2);
    public static native void Sub_Sat(int[][]    isrc, short[][]  src1, short[][]  src2);
    public static native void Sub_Mod(byte[][] src,  byte[][] src1, byte[][] src2);
    public static native void Sub_Mod(short[][] sdst, short[][] src1, short[][] src2);
    public static native void Sub_Mod(int[][]   isrc, int[][]   src1, int[][]   src2);
    public static native void Sub_Mod(short[][]  sdst, byte[][]  src1, byte[][]  src2);
    public static native void Sub_Mod(int[][]   isrc, short[][] src1, short[][] src2);
    public static native void Sub_Sat(byte[][] src,  byte[][] dest);
    public static native void Sub_Sat(short[][]  sdst, short[][]  isrc);
    public static native void Sub_Sat(int[][]    isrc, int[][]    dest);
    public static native void Sub_Mod(byte[][] src,  byte[][] dest);
    public static native void Sub_Mod(short[][] sdst, short[][] isrc);
    public static native void Sub_Mod(int[][]   isrc, int[][]   dest);
    /**
     * AddS overloads pair arrays with one int operand, declared as int for every element type. A
     * byte or short argument widens to it silently, a long or double argument does not compile
     * without a cast, and an out-of-range value such as 300 for byte arrays is passed through
     * unchanged to the native code.
     */
    public static native void AddS_Sat(byte[] src,  byte[] dest, int constant);
    public static native void AddS_Sat(short[]  sdst, short[]  isrc, int constant);
    public static native void AddS_Sat(int[]    isrc, int[]    dest, int constant);
    /**
     * Mixed-width AddS forms put the wider array first and the narrower second, as in the
     * three-array Add mixed forms.
     */
    public static native void AddS_Sat(short[]   sdst, byte[]  isrc, int constant);
    public static native void AddS_Sat(int[]    isrc, short[]  dest, int constant);
    public static native void AddS_Mod(byte[] src,  byte[] dest, int constant);
    public static native void AddS_Mod(short[] sdst, short[] isrc, int constant);
    public static native void AddS_Mod(int[]   isrc, int[]   dest, int constant);
    public static native void AddS_Mod(short[]  sdst, byte[]  isrc, int constant);
    public static native void AddS_Mod(int[]   isrc, short[] dest, int constant);
    /**
     * Single-array forms take only the array and the int, the fewest arguments in the AddS set.
     */
    public static native void AddS_Sat(byte[] src, int constant);
    public static native void AddS_Sat(short[] sdst, int constant);
    public static native void AddS_Sat(int[]   isrc, int constant);
    public static native void AddS_Mod(byte[] src, int constant);
    public static native void AddS_Mod(short[] sdst, int constant);
    public static native void AddS_Mod(int[]   isrc, int constant);
    public static native void AddS_Sat(byte[][] src,  byte[][] dest, int constant);
    public static native void AddS_Sat(short[][]  sdst, short[][]  isrc, int constant);
    public static native void AddS_Sat(int[][]    isrc, int[][]    dest, int constant);
    public static native void AddS_Sat(short[][]   sdst, byte[][]  isrc, int constant);
    public static native void AddS_Sat(int[][]    isrc, short[][]  dest, int constant);
    public static native void AddS_Mod(byte[][] src,  byte[][] dest, int constant);
    public static native void AddS_Mod(short[][] sdst, short[][] isrc, int constant);
    public static native void AddS_Mod(int[][]   isrc, int[][]   dest, int constant);
    public static native void AddS_Mod(short[][]  sdst, byte[][]  isrc, int constant);
    public static native void AddS_Mod(int[][]   isrc, short[][] dest, int constant);
    public static native void AddS_Sat(byte[][] src, int constant);
    public static native void AddS_Sat(short[][] sdst, int constant);
    public static native void AddS_Sat(int[][]   isrc, int constant);
    public static native void AddS_Mod(byte[][] src, int constant);
    public static native void AddS_Mod(short[][] sdst, int constant);
    public static native void AddS_Mod(int[][]   isrc, int constant);
    /**
     * SubS repeats the AddS overload set shape for shape: two-array, mixed-width and single-array
     * forms, then the same three kinds for two-dimensional arrays.
     */
    public static native void SubS_Sat(byte[] src,  byte[] dest, int constant);
    public static native void SubS_Sat(short[]  sdst, short[]  isrc, int constant);
    public static native void SubS_Sat(int[]    isrc, int[]    dest, int constant);
    public static native void SubS_Sat(short[]   sdst, byte[]  isrc, int constant);
    public static native void SubS_Sat(int[]    isrc, short[]  dest, int constant);
    public static native void SubS_Mod(byte[] src,  byte[] dest, int constant);
    public static native void SubS_Mod(short[] sdst, short[] isrc, int constant);
    public static native void SubS_Mod(int[]   isrc, int[]   dest, int constant);
    public static native void SubS_Mod(short[]  sdst, byte[]  isrc, int constant);
    public static native void SubS_Mod(int[]   isrc, short[] dest, int constant);
    public static native void SubS_Sat(byte[] src, int constant);
    public static native void SubS_Sat(short[] sdst, int constant);
    public static native void SubS_Sat(int[]   isrc, int constant);
    public static native void SubS_Mod(byte[] src, int constant);
    public static native void SubS_Mod(short[] sdst, int constant);
    public static native void SubS_Mod(int[]   isrc, int constant);
    public static native void SubS_Sat(byte[][] src,  byte[][] dest, int constant);
    public static native void SubS_Sat(short[][]  sdst, short[][]  isrc, int constant);
    public static native void SubS_Sat(int[][]    isrc, int[][]    dest, int constant);
    public static native void SubS_Sat(short[][]   sdst, byte[][]  isrc, int constant);
    public static native void SubS_Sat(int[][]    isrc, short[][]  dest, int constant);
    public static native void SubS_Mod(byte[][] src,  byte[][] dest, int constant);
    public static native void SubS_Mod(short[][] sdst, short[][] isrc, int constant);
    public static native void SubS_Mod(int[][]   isrc, int[][]   dest, int constant);
    public static native void SubS_Mod(short[][]  sdst, byte[][]  isrc, int constant);
    public static native void SubS_Mod(int[][]   isrc, short[][] dest, int constant);
    public static native void SubS_Sat(byte[][] src, int constant);
    public static native void SubS_Sat(short[][] sdst, int constant);
    public static native void SubS_Sat(int[][]   isrc, int constant);
    public static native void SubS_Mod(byte[][] src, int constant);
    public static native void SubS_Mod(short[][] sdst, int constant);
    public static native void SubS_Mod(int[][]   isrc, int constant);
    /**
     * MulShift covers fewer shapes than Add. It has byte, short and int one-dimensional forms,
     * short two-dimensional forms and separately named unsigned byte forms. It has no byte[][] or
     * int[][] overloads and no mixed-width overloads, so such calls do not compile. The trailing
     * int is named shift in every overload.
     */
    public static native void MulShift_Sat(byte[] src, byte[] src1, byte[] src2, int shift);
    public static native void MulShift_Mod(byte[] src, byte[] src1, byte[] src2, int shift);
    public static native void MulShift_Sat(byte[] src, byte[] dest, int shift);
    public static native void MulShift_Mod(byte[] src, byte[] dest, int shift);
    /**
     * MulShift_U takes the same Java types as the signed byte MulShift overloads just above.
     * Java's byte is signed and both sets use byte[], so only the _U in the name separates them.
     */
    public static native void MulShift_U_Sat(byte[]   src,  byte[]   src1, byte[]   src2, int shift);
    public static native void MulShift_U_Mod(byte[]   src,  byte[]   src1, byte[]   src2, int shift);
    public static native void MulShift_U_Sat(byte[]   src,  byte[]   dest, int shift);
    public static native void MulShift_U_Mod(byte[]   src,  byte[]   dest, int shift);
    public static native void MulShift_Sat(short[]  sdst, short[]  src1, short[]  src2, int shift);
    public static native void MulShift_Mod(short[]  sdst, short[]  src1, short[]  src2, int shift);
    public static native void MulShift_Sat(short[]  sdst, short[]  dest, int shift);
    public static native void MulShift_Mod(short[]  sdst, short[]  dest, int shift);
    public static native void MulShift_Sat(short[][] sdst, short[][] src1, short[][] src2, int shift);
    public static native void MulShift_Mod(short[][] sdst, short[][] src1, short[][] src2, int shift);
    public static native void MulShift_Sat(short[][] sdst, short[][] dest, int shift);
    public static native void MulShift_Mod(short[][] sdst, short[][] dest, int shift);
    public static native void MulShift_Sat(int[]    isrc, int[]    src1, int[]    src2, int shift);
    public static native void MulShift_Mod(int[]    isrc, int[]    src1, int[]    src2, int shift);
    public static native void MulShift_Sat(int[]    isrc, int[]    dest, int shift);
    public static native void MulShift_Mod(int[]    isrc, int[]    dest, int shift);
    /**
     * MulSShift overloads take two ints, declared as constant then shift. Both are plain int, so
     * swapping the values still compiles and shows only in results: MulSShift_Sat(a, b, 3, 8) and
     * MulSShift_Sat(a, b, 8, 3) both bind to this overload.
     */
    public static native void MulSShift_Sat(byte[] src, byte[] dest, int constant, int shift);
    public static native void MulSShift_Sat(byte[][] src, byte[][] dest, int constant, int shift);
    public static native void MulSShift_Mod(byte[] src, byte[] dest, int constant, int shift);
    public static native void MulSShift_Mod(byte[][] src, byte[][] dest, int constant, int shift);
    public static native void MulSShift_Sat(byte[] src, int constant, int shift);
    public static native void MulSShift_Sat(byte[][] src, int constant, int shift);
    public static native void MulSShift_Mod(byte[] src, int constant, int shift);
    public static native void MulSShift_Mod(byte[][] src, int constant, int shift);
    /**
     * Unlike MulShift, the MulSShift set has byte two-dimensional forms under both the signed and
     * the _U names.
     */
    public static native void MulSShift_U_Sat(byte[][] src, byte[][] dest, int constant, int shift);
    public static native void MulSShift_U_Mod(byte[][] src, byte[][] dest, int constant, int shift);
    public static native void MulSShift_U_Sat(byte[][] src, int constant, int shift);
    public static native void MulSShift_U_Mod(byte[][] src, int constant, int shift);
    public static native void MulSShift_U_Sat(byte[] src, byte[] dest, int constant, int shift);
    public static native void MulSShift_U_Mod(byte[] src, byte[] dest, int constant, int shift);
    public static native void MulSShift_U_Sat(byte[] src, int constant, int shift);
    public static native void MulSShift_U_Mod(byte[] src, int constant, int shift);
    public static native void MulSShift_Sat(short[]  sdst, short[]  isrc, int constant, int shift);
    public static native void MulSShift_Sat(short[][] sdst, short[][] isrc, int constant, int shift);
    public static native void MulSShift_Mod(short[]  sdst, short[]  isrc, int constant, int shift);
    public static native void MulSShift_Mod(short[][] sdst, short[][] isrc, int constant, int shift);
    public static native void MulSShift_Sat(short[]  sdst, int constant, int shift);
    public static native void MulSShift_Sat(short[][] sdst, int constant, int shift);
    public static native void MulSShift_Mod(short[]  sdst, int constant, int shift);
    public static native void MulSShift_Mod(short[][] sdst, int constant, int shift);
    /**
     * The int overloads complete the signed set, so byte, short and int each have one- and
     * two-dimensional, two-array and single-array forms for both _Sat and _Mod. There are no
     * mixed-width MulSShift overloads.
     */
    public static native void MulSShift_Sat(int[]    isrc, int[]    dest, int constant, int shift);
    public static native void MulSShift_Sat(int[][]    isrc, int[][]    dest, int constant, int shift);
    public static native void MulSShift_Mod(int[]    isrc, int[]    dest , int constant, int shift);
    public static native void MulSShift_Mod(int[][]    isrc,int[][]    dest , int constant, int shift);
    public static native void MulSShift_Sat(int[]    isrc, int constant, int shift);
    public static native void MulSShift_Sat(int[][]    isrc, int constant, int shift);
    public static native void MulSShift_Mod(int[]    isrc, int constant, int shift);
    public static native void MulSShift_Mod(int[][]    isrc, int constant, int shift);
    /**
     * MulS follows the AddS shape, with one int operand named constant in every overload,
     * including mixed-width forms such as short[] with byte[] and int[] with short[].
     */
    public static native void MulS_Sat(byte[] src, byte[] dest, int constant);
    public static native void MulS_Sat(short[]  sdst, short[]  isrc, int constant);
    public static native void MulS_Sat(int[]    isrc, int[]    dest, int constant);
    public static native void MulS_Sat(short[]   sdst, byte[]  isrc, int constant);
    public static native void MulS_Sat(int[]   isrc, short[]  dest, int constant);
    public static native void MulS_Mod(byte[] src, byte[] dest, int constant);
    public static native void MulS_Mod(short[] sdst, short[] isrc, int constant);
    public static native void MulS_Mod(int[]    isrc, int[]    dest, int constant);
    public static native void MulS_Mod(short[]  sdst, byte[]  isrc, int constant);
    public static native void MulS_Mod(int[]    isrc, short[]  dest, int constant);
    public static native void MulS_Sat(byte[] src, int constant);
    public static native void MulS_Sat(short[]  sdst, int constant);
    public static native void MulS_Sat(int[]    isrc, int constant);
    public static native void MulS_Mod(byte[] src, int constant);
    public static native void MulS_Mod(short[]  sdst, int constant);
    public static native void MulS_Mod(int[]    isrc, int constant);
    public static native void MulS_Sat(byte[][] src, byte[][] dest, int constant);
    public static native void MulS_Sat(short[][]  sdst, short[][]  isrc, int constant);
    public static native void MulS_Sat(int[][]    isrc, int[][]    dest, int constant);
    public static native void MulS_Sat(short[][]   sdst, byte[][]  isrc, int constant);
    public static native void MulS_Sat(int[][]   isrc, short[][]  dest, int constant);
    public static native void MulS_Mod(byte[][] src, byte[][] dest, int constant);
    public static native void MulS_Mod(short[][] sdst, short[][] isrc, int constant);
    public static native void MulS_Mod(int[][]   isrc, int[][]   dest, int constant);
    public static native void MulS_Mod(short[][]  sdst, byte[][]  isrc, int constant);
    public static native void MulS_Mod(int[][]    isrc, short[][]  dest, int constant);
    public static native void MulS_Sat(byte[][] src, int constant);
    public static native void MulS_Sat(short[][]  sdst, int constant);
    public static native void MulS_Sat(int[][]    isrc, int constant);
    public static native void MulS_Mod(byte[][] src, int constant);
    public static native void MulS_Mod(short[][]  sdst, int constant);
    public static native void MulS_Mod(int[][]    isrc, int constant);
    /**
     * MulM takes two one-dimensional arrays and a two-dimensional one, and in these forms the
     * two-dimensional array is last. Vector and matrix element types match except in mixed-width
     * forms, where the first array is wider and the other vector and the matrix share the narrower
     * type. No agreement between vector lengths and the matrix's row count or row lengths is
     * checked in Java.
     */
    public static native void MulM_Sat(byte[] src,  byte[] src1, byte[][] mat);
    public static native void MulM_Sat(short[]  sdst, short[]  src1, short[][]  mat);
    public static native void MulM_Sat(int[]    isrc, int[]    src1, int[][]    mat);
    public static native void MulM_Sat(short[]   sdst, byte[]  src1, byte[][]  mat);
    public static native void MulM_Sat(int[]    isrc, short[]  src1, short[][]  mat);
    public static native void MulM_Mod(byte[] src,  byte[] src1, byte[][] mat);
    public static native void MulM_Mod(short[] sdst, short[] src1, short[][] mat);
    public static native void MulM_Mod(int[]   isrc, int[]   src1, int[][]   mat);
    public static native void MulM_Mod(short[]  sdst, byte[]  src1, byte[][]  mat);
    public static native void MulM_Mod(int[]   isrc, short[] src1, short[][] mat);
    /**
     * This second MulM set puts the two-dimensional array in the middle. The compiler cannot
     * confuse the positions: MulM_Sat(v, m, w) binds here and MulM_Sat(v, w, m) binds to the forms
     * above. Each order has its own signature and so its own native symbol, and moving the matrix
     * argument changes which native entry is called.
     */
    public static native void MulM_Sat(byte[] src, byte[][] mat, byte[] dest);
    public static native void MulM_Sat(short[]  sdst, short[][]  mat, short[]  dest);
    public static native void MulM_Sat(int[]    isrc, int[][]    mat, int[]    dest);
    public static native void MulM_Sat(short[]   sdst, byte[][]  mat, byte[]  dest);
    public static native void MulM_Sat(int[]    isrc, short[][]  mat, short[]  dest);
    public static native void MulM_Mod(byte[] src, byte[][] mat, byte[] dest);
    public static native void MulM_Mod(short[] sdst, short[][] mat, short[] dest);
    public static native void MulM_Mod(int[]   isrc, int[][]   mat, int[]   dest);
    public static native void MulM_Mod(short[]  sdst, byte[][]  mat, byte[]  dest);
    public static native void MulM_Mod(int[]   isrc, short[][] mat, short[] dest);
    /**
     * MulMShift exists only for short, in both matrix positions and for both _Sat and _Mod, each
     * with a trailing int shift.
     */
    public static native void MulMShift_Sat(short[] sdst, short[] src1, short[][] mat, int shift);
    public static native void MulMShift_Mod(short[] sdst, short[] src1, short[][] mat, int shift);
    public static native void MulMShift_Sat(short[] sdst, short[][] mat, short[] dest, int shift);
    public static native void MulMShift_Mod(short[] sdst, short[][] mat, short[] dest, int shift);
    /**
     * Scale overloads take two ints declared as scale then shift, and swapping them compiles
     * because both are int. The Scale_U forms further down declare their ints as shift then
     * constant, so an argument list copied between the two families without reordering also
     * compiles.
     */
    public static native void Scale_Sat(byte[] src,  byte[] dest, int scale, int shift);
    public static native void Scale_Sat(short[]  sdst, short[]  isrc, int scale, int shift);
    public static native void Scale_Sat(int[]    isrc, int[]    dest, int scale, int shift);
    public static native void Scale_Sat(short[]   sdst, byte[]  isrc, int scale, int shift);
    public static native void Scale_Sat(int[]    isrc, short[]  dest, int scale, int shift);
    public static native void Scale_Mod(byte[] src,  byte[] dest, int scale, int shift);
    public static native void Scale_Mod(short[] sdst, short[] isrc, int scale, int shift);
    public static native void Scale_Mod(int[]   isrc, int[]   dest, int scale, int shift);
    public static native void Scale_Mod(short[]  sdst, byte[]  isrc, int scale, int shift);
    public static native void Scale_Mod(int[]   isrc, short[] dest, int scale, int shift);
    public static native void Scale_Sat(byte[] src, int scale, int shift);
    public static native void Scale_Sat(short[] sdst, int scale, int shift);
    public static native void Scale_Sat(int[]   isrc, int scale, int shift);
    public static native void Scale_Mod(byte[] src, int scale, int shift);
    public static native void Scale_Mod(short[] sdst, int scale, int shift);
    public static native void Scale_Mod(int[]   isrc, int scale, int shift);
    public static native void Scale_Sat(byte[][] src,  byte[][] dest, int scale, int shift);
    public static native void Scale_Sat(short[][]  sdst, short[][]  isrc, int scale, int shift);
    public static native void Scale_Sat(int[][]    isrc, int[][]    dest, int scale, int shift);
    public static native void Scale_Sat(short[][]   sdst, byte[][]  isrc, int scale, int shift);
    public static native void Scale_Sat(int[][]    isrc, short[][]  dest, int scale, int shift);
    public static native void Scale_Mod(byte[][] src,  byte[][] dest, int scale, int shift);
    public static native void Scale_Mod(short[][] sdst, short[][] isrc, int scale, int shift);
    public static native void Scale_Mod(int[][]   isrc, int[][]   dest, int scale, int shift);
    public static native void Scale_Mod(short[][]  sdst, byte[][]  isrc, int scale, int shift);
    public static native void Scale_Mod(int[][]   isrc, short[][] dest, int scale, int shift);
    public static native void Scale_Sat(byte[][] src, int scale, int shift);
    public static native void Scale_Sat(short[][] sdst, int scale, int shift);
    public static native void Scale_Sat(int[][]   isrc, int scale, int shift);
    public static native void Scale_Mod(byte[][] src, int scale, int shift);
    public static native void Scale_Mod(short[][] sdst, int scale, int shift);
    public static native void Scale_Mod(int[][]   isrc, int scale, int shift);
    /**
     * MulSAdd uses the Add layout (three-array forms with mixed widths, two-array forms, then
     * two-dimensional forms), and its only extra argument compared with Add is one trailing int
     * named shift.
     */
    public static native void MulSAdd_Sat(byte[] src, byte[] src1, byte[] src2, int shift);
    public static native void MulSAdd_Sat(short[] sdst, short[] src1, short[] src2, int shift);
    public static native void MulSAdd_Sat(int[] isrc, int[] src1, int[] src2, int shift);
    public static native void MulSAdd_Sat(short[]  sdst, byte[]  src1, byte[]  src2, int shift);
    public static native void MulSAdd_Sat(int[]   isrc, short[] src1, short[] src2, int shift);
    public static native void MulSAdd_Mod(byte[] src, byte[] src1, byte[] src2, int shift);
    public static native void MulSAdd_Mod(short[] sdst, short[] src1, short[] src2, int shift);
    public static native void MulSAdd_Mod(int[] isrc, int[] src1, int[] src2, int shift);
    public static native void MulSAdd_Mod(short[]  sdst, byte[]  src1, byte[]  src2, int shift);
    public static native void MulSAdd_Mod(int[]   isrc, short[] src1, short[] src2, int shift);
    public static native void MulSAdd_Sat(byte[] src, byte[] dest, int shift);
    public static native void MulSAdd_Sat(short[] sdst, short[] isrc, int shift);
    public static native void MulSAdd_Sat(int[] isrc, int[] dest, int shift);
    public static native void MulSAdd_Mod(byte[] src, byte[] dest, int shift);
    public static native void MulSAdd_Mod(short[] sdst, short[] isrc, int shift);
    public static native void MulSAdd_Mod(int[] isrc, int[] dest, int shift);
    public static native void MulSAdd_Sat(byte[][] src, byte[][] src1, byte[][] src2, int shift);
    public static native void MulSAdd_Sat(short[][] sdst, short[][] src1, short[][] src2, int shift);
    public static native void MulSAdd_Sat(int[][] isrc, int[][] src1, int[][] src2, int shift);
    public static native void MulSAdd_Sat(short[][]  sdst, byte[][]  src1, byte[][]  src2, int shift);
    public static native void MulSAdd_Sat(int[][]   isrc, short[][] src1, short[][] src2, int shift);
    public static native void MulSAdd_Mod(byte[][] src, byte[][] src1, byte[][] src2, int shift);
    public static native void MulSAdd_Mod(short[][] sdst, short[][] src1, short[][] src2, int shift);
    public static native void MulSAdd_Mod(int[][] isrc, int[][] src1, int[][] src2, int shift);
    public static native void MulSAdd_Mod(short[][]  sdst, byte[][]  src1, byte[][]  src2, int shift);
    public static native void MulSAdd_Mod(int[][]   isrc, short[][] src1, short[][] src2, int shift);
    public static native void MulSAdd_Sat(byte[][] src, byte[][] dest, int shift);
    public static native void MulSAdd_Sat(short[][] sdst, short[][] isrc, int shift);
    public static native void MulSAdd_Sat(int[][] isrc, int[][] dest, int shift);
    public static native void MulSAdd_Mod(byte[][] src, byte[][] dest, int shift);
    public static native void MulSAdd_Mod(short[][] sdst, short[][] isrc, int shift);
    public static native void MulSAdd_Mod(int[][] isrc, int[][] dest, int shift);
    /**
     * Mul repeats the Add layout exactly with no int argument. Among the product-named sets, only
     * MulShift and MulSAdd add a shift int.
     */
    public static native void Mul_Sat(byte[] src, byte[] src1, byte[] src2);
    public static native void Mul_Sat(short[]  sdst, short[]  src1, short[]  src2);
    public static native void Mul_Sat(int[]    isrc, int[]    src1, int[]    src2);
    public static native void Mul_Sat(short[]   sdst, byte[]  src1, byte[]  src2);
    public static native void Mul_Sat(int[]    isrc, short[]  src1, short[]  src2);
    public static native void Mul_Mod(byte[] src, byte[] src1, byte[] src2);
    public static native void Mul_Mod(short[] sdst, short[] src1, short[] src2);
    public static native void Mul_Mod(int[]   isrc, int[]   src1, int[]   src2);
    public static native void Mul_Mod(short[]  sdst, byte[]  src1, byte[]  src2);
    public static native void Mul_Mod(int[]   isrc, short[] src1, short[] src2);
    public static native void Mul_Sat(byte[] src, byte[] dest);
    public static native void Mul_Sat(short[]  sdst, short[]  isrc);
    public static native void Mul_Sat(int[]    isrc, int[]    dest);
    public static native void Mul_Mod(byte[] src, byte[] dest);
    public static native void Mul_Mod(short[] sdst, short[] isrc);
    public static native void Mul_Mod(int[]   isrc, int[]   dest);
    public static native void Mul_Sat(byte[][] src, byte[][] src1, byte[][] src2);
    public static native void Mul_Sat(short[][]  sdst, short[][]  src1, short[][]  src2);
    public static native void Mul_Sat(int[][]    isrc, int[][]    src1, int[][]    src2);
    public static native void Mul_Sat(short[][]   sdst, byte[][]  src1, byte[][]  src2);
    public static native void Mul_Sat(int[][]    isrc, short[][]  src1, short[][]  src2);
    public static native void Mul_Mod(byte[][] src, byte[][] src1, byte[][] src2);
    public static native void Mul_Mod(short[][] sdst, short[][] src1, short[][] src2);
    public static native void Mul_Mod(int[][]   isrc, int[][]   src1, int[][]   src2);
    public static native void Mul_Mod(short[][]  sdst, byte[][]  src1, byte[][]  src2);
    public static native void Mul_Mod(int[][]   isrc, short[][] src1, short[][] src2);
    public static native void Mul_Sat(byte[][] src, byte[][] dest);
    public static native void Mul_Sat(short[][]  sdst, short[][]  isrc);
    public static native void Mul_Sat(int[][]    isrc, int[][]    dest);
    public static native void Mul_Mod(byte[][] src, byte[][] dest);
    public static native void Mul_Mod(short[][] sdst, short[][] isrc);
    public static native void Mul_Mod(int[][]   isrc, int[][]   dest);
    /**
     * Set takes one array and an int, for one- and two-dimensional byte, short and int arrays. As
     * with AddS, Java does not narrow the int, so a value such as 70000 reaches the native code
     * intact even for a short array.
     */
    public static native void Set(byte[] src, int constant);
    public static native void Set(short[] sdst, int constant);
    public static native void Set(int[] isrc, int constant);
    public static native void Set(byte[][] src, int constant);
    public static native void Set(short[][] sdst, int constant);
    public static native void Set(int[][] isrc, int constant);
    /**
     * Copy takes two arrays of the same element type and dimension. Java arrays carry their own
     * lengths, and no length comparison happens before the native call.
     */
    public static native void Copy(byte[] src, byte[] dest);
    public static native void Copy(short[] sdst, short[] isrc);
    public static native void Copy(int[] isrc, int[] dest);
    public static native void Copy(byte[][] src, byte[][] dest);
    public static native void Copy(short[][] sdst, short[][] isrc);
    public static native void Copy(int[][] isrc, int[][] dest);
    /**
     * In these widening Convert forms the wider array comes first: short from byte, int from byte,
     * int from short. No overload under the plain Convert name puts the narrower array first; that
     * direction exists only as Convert_Sat and Convert_Mod.
     */
    public static native void Convert(short[] sdst, byte[]   src);
    public static native void Convert(int[]   isrc, byte[]   src);
    public static native void Convert(int[]   isrc, short[]  src);
    /**
     * For these widening pairs the _Sat name forwards to Convert with the same arguments, so
     * Convert_Sat and Convert give identical results here. No Convert_Mod overload exists for this
     * direction. The forwarder is ordinary Java, but calling it still triggers class
     * initialization and library loading on first use.
     */
    public static void Convert_Sat(short[] sdst, byte[]   src) { Convert(sdst, src); }
    public static void Convert_Sat(int[]   isrc, byte[]   src) { Convert(isrc, src); }
    public static void Convert_Sat(int[]   isrc, short[]  src) { Convert(isrc, src); }
    /**
     * Narrowing Convert_Sat puts the narrower array first, e.g. Convert_Sat(byte[], short[]). Both
     * argument orders compile, so swapping the two arguments of a Convert_Sat call switches
     * between this native method and the Java forwarder above.
     */
    public static native void Convert_Sat(byte[] src,  short[]  sdst);
    public static native void Convert_Sat(byte[] dest,  int[]    isrc);
    public static native void Convert_Sat(short[] sdst, int[]    isrc);
    /**
     * Convert_Mod covers only the narrowing pairs, with the same argument order as the narrowing
     * Convert_Sat overloads.
     */
    public static native void Convert_Mod(byte[] src,  short[]  sdst);
    public static native void Convert_Mod(byte[] dest,  int[]    isrc);
    public static native void Convert_Mod(short[] sdst, int[]    isrc);
    /**
     * Two-dimensional Convert uses the same widening pairs and argument order as the
     * one-dimensional set.
     */
    public static native void Convert(short[][] sdst, byte[][]   src);
    public static native void Convert(int[][]   isrc, byte[][]   src);
    public static native void Convert(int[][]   isrc, short[][]  src);
    /**
     * The two-dimensional forwarders mirror the one-dimensional ones: Convert_Sat on these pairs
     * calls Convert unchanged.
     */
    public static void Convert_Sat(short[][] sdst, byte[][]   src) { Convert(sdst, src); }
    public static void Convert_Sat(int[][]	 isrc, byte[][]   src) { Convert(isrc, src); }
    public static void Convert_Sat(int[][]	 isrc, short[][]  src) { Convert(isrc, src); }
    /**
     * The two-dimensional narrowing Convert_Sat and Convert_Mod forms follow, with the narrower
     * array first.
     */
    public static native void Convert_Sat(byte[][] src,  short[][]  sdst);
    public static native void Convert_Sat(byte[][] dest,  int[][]    isrc);
    public static native void Convert_Sat(short[][] sdst, int[][]    isrc);
    public static native void Convert_Mod(byte[][] src,  short[][]  sdst);
    public static native void Convert_Mod(byte[][] dest,  int[][]    isrc);
    public static native void Convert_Mod(short[][] sdst, int[][]    isrc);
    /**
     * Two-array Transpose takes two two-dimensional arrays of one element type. Java does not
     * check how the two arrays' row counts or row lengths relate before the native call.
     */
    public static native void Transpose(byte[][] src, byte[][] dest);
    public static native void Transpose(short[][] sdst, short[][] isrc);
    public static native void Transpose(int[][] src, int[][] dest);
    /**
     * Single-array forms take only one two-dimensional array, so they differ from the two-array
     * forms by argument count alone.
     */
    public static native void Transpose(byte[][] src);
    public static native void Transpose(short[][] sdst);
    public static native void Transpose(int[][]   isrc);
    /**
     * Unit takes one two-dimensional array of byte, short or int and returns nothing. There is no
     * one-dimensional Unit.
     */
    public static native void Unit(byte[][] src);
    public static native void Unit(short[][] sdst);
    public static native void Unit(int[][]   isrc);
    /**
     * DotProd returns double for every element type, including int, whose full 32-bit range a
     * double holds exactly. Both arrays must share one element type, as there are no mixed-width
     * forms.
     */
    public static native double DotProd(byte[] src, byte[] dest);
    public static native double DotProd(short[]  sdst, short[]  isrc);
    public static native double DotProd(int[] isrc,  int[] dest);
    /**
     * Distance, SumAbsDiff, Norm and SumAbs also return double and have only one-dimensional,
     * same-type overloads for byte, short and int.
     */
    public static native double Distance(byte[] src, byte[] dest);
    public static native double Distance(short[]  sdst, short[]  isrc);
    public static native double Distance(int[]    isrc, int[]    dest);
    public static native double SumAbsDiff(byte[] src, byte[] dest);
    public static native double SumAbsDiff(short[]  sdst, short[]  isrc);
    public static native double SumAbsDiff(int[]    isrc, int[]    dest);
    public static native double Norm(byte[] src);
    public static native double Norm(short[] sdst);
    public static native double Norm(int[] isrc);
    public static native double SumAbs(byte[] src);
    public static native double SumAbs(short[] sdst);
    public static native double SumAbs(int[] isrc);

    /**
     * The _U family starts here, and every _U overload involves at least one byte[] or byte[][]
     * argument. Java has no unsigned byte type, so the same byte[] serves both signed and unsigned
     * variants. Only the _U in the name chooses between, e.g., Add_Sat(byte[], byte[], byte[]) and
     * Add_U_Sat(byte[], byte[], byte[]). In the arithmetic _U sets from Add_U through Mul_U, the
     * only wider first array is short[].
     */
    public static native void Add_U_Sat(byte[]   dest,  byte[]   src1, byte[]   src2);
    public static native void Add_U_Sat(short[]   sdest, byte[]   src1, byte[]   src2);
    public static native void Add_U_Mod(byte[]   dest,  byte[]   src1, byte[]   src2);
    public static native void Add_U_Mod(short[]   sdest, byte[]   src1, byte[]   src2);
    public static native void Add_U_Sat(byte[]   dest, byte[]   src);
    public static native void Add_U_Mod(byte[]   dest,  byte[]   src);
    public static native void Add_U_Sat(byte[][] dest,  byte[][] src1, byte[][] src2);
    public static native void Add_U_Sat(short[][]   sdest, byte[][] src1, byte[][] src2);
    public static native void Add_U_Mod(byte[][] dest,  byte[][] src1, byte[][] src2);
    public static native void Add_U_Mod(short[][]   sdest, byte[][] src1, byte[][] src2);
    public static native void Add_U_Sat(byte[][] dest,  byte[][] src);
    public static native void Add_U_Mod(byte[][] dest,  byte[][] src);
    /**
     * Sub_U matches Add_U overload for overload, in one and two dimensions.
     */
    public static native void Sub_U_Sat(byte[]   dest,  byte[]   src1, byte[]   src2);
    public static native void Sub_U_Sat(short[]   sdest, byte[]   src1, byte[]   src2);
    public static native void Sub_U_Mod(byte[]   dest,  byte[]   src1, byte[]   src2);
    public static native void Sub_U_Mod(short[]   sdest, byte[]   src1, byte[]   src2);
    public static native void Sub_U_Sat(byte[]   dest,  byte[]   src);
    public static native void Sub_U_Mod(byte[]   dest,  byte[]   src);
    public static native void Sub_U_Sat(byte[][] dest,  byte[][] src1, byte[][] src2);
    public static native void Sub_U_Sat(short[][]   sdest, byte[][] src1, byte[][] src2);
    public static native void Sub_U_Mod(byte[][] dest,  byte[][] src1, byte[][] src2);
    public static native void Sub_U_Mod(short[][]   sdest, byte[][] src1, byte[][] src2);
    public static native void Sub_U_Sat(byte[][] dest,  byte[][] src);
    public static native void Sub_U_Mod(byte[][] dest,  byte[][] src);
    /**
     * The two-array AddS_U forms name their int shift, while the single-array AddS_U forms name it
     * constant. The name has no effect: each is simply an int passed through by position.
     */
    public static native void AddS_U_Sat(byte[]   dest,  byte[]   src,  int shift);
    public static native void AddS_U_Sat(short[]   sdest, byte[]   src,  int shift);
    public static native void AddS_U_Mod(byte[]   dest,  byte[]   src, int shift);
    public static native void AddS_U_Mod(short[]   sdest, byte[]   src, int shift);
    public static native void AddS_U_Sat(byte[]   dest, int constant);
    public static native void AddS_U_Mod(byte[]   dest, int constant);
    public static native void AddS_U_Sat(byte[][] dest,  byte[][] src,  int shift);
    public static native void AddS_U_Sat(short[][]   sdest, byte[][] src,  int shift);
    public static native void AddS_U_Mod(byte[][] dest,  byte[][] src, int shift);
    public static native void AddS_U_Mod(short[][]   sdest, byte[][] src, int shift);
    public static native void AddS_U_Sat(byte[][] dest, int constant);
    public static native void AddS_U_Mod(byte[][] dest, int constant);
    /**
     * SubS_U repeats the AddS_U layout, including the same shift and constant naming of its int.
     */
    public static native void SubS_U_Sat(byte[]   dest,  byte[]   src,  int shift);
    public static native void SubS_U_Sat(short[]   sdest, byte[]   src,  int shift);
    public static native void SubS_U_Mod(byte[]   dest,  byte[]   src, int shift);
    public static native void SubS_U_Mod(short[]   sdest, byte[]   src, int shift);
    public static native void SubS_U_Sat(byte[]   dest, int constant);
    public static native void SubS_U_Mod(byte[]   dest, int constant);
    public static native void SubS_U_Sat(byte[][] dest,  byte[][] src,  int shift);
    public static native void SubS_U_Sat(short[][]   sdest, byte[][] src,  int shift);
    public static native void SubS_U_Mod(byte[][] dest,  byte[][] src, int shift);
    public static native void SubS_U_Mod(short[][]   sdest, byte[][] src, int shift);
    public static native void SubS_U_Sat(byte[][] dest, int constant);
    public static native void SubS_U_Mod(byte[][] dest, int constant);
    /**
     * MulS_U follows the AddS_U layout exactly, with the int named shift in the two-array forms
     * and constant in the single-array forms.
     */
    public static native void MulS_U_Sat(byte[]   dest,  byte[]   src,  int shift);
    public static native void MulS_U_Sat(short[]   sdest, byte[]   src,  int shift);
    public static native void MulS_U_Mod(byte[]   dest,  byte[]   src, int shift);
    public static native void MulS_U_Mod(short[]   sdest, byte[]   src, int shift);
    public static native void MulS_U_Sat(byte[]   dest, int constant);
    public static native void MulS_U_Mod(byte[]   dest, int constant);
    public static native void MulS_U_Sat(byte[][] dest,  byte[][] src,  int shift);
    public static native void MulS_U_Sat(short[][]   sdest, byte[][] src,  int shift);
    public static native void MulS_U_Mod(byte[][] dest,  byte[][] src, int shift);
    public static native void MulS_U_Mod(short[][]   sdest, byte[][] src, int shift);
    public static native void MulS_U_Sat(byte[][] dest, int constant);
    public static native void MulS_U_Mod(byte[][] dest, int constant);
    /**
     * MulM_U offers both matrix positions of MulM, but for byte inputs only, with byte[] or
     * short[] as the first array. The matrix-last forms take the vector second, and the
     * matrix-middle forms below take it last.
     */
    public static native void MulM_U_Sat(byte[]   dest,  byte[]   src1, byte[][] matrix);
    public static native void MulM_U_Sat(short[]   sdest, byte[]   src1, byte[][] matrix);
    public static native void MulM_U_Mod(byte[]   dest,  byte[]   src1, byte[][] matrix);
    public static native void MulM_U_Mod(short[]   sdest, byte[]   src1, byte[][] matrix);
    public static native void MulM_U_Sat(byte[]   dest, byte[][] matrix, byte[] src1);
    public static native void MulM_U_Sat(short[]   sdest, byte[][] matrix, byte[] src1);
    public static native void MulM_U_Mod(byte[]   dest, byte[][] matrix, byte[] src1);
    public static native void MulM_U_Mod(short[]   sdest, byte[][] matrix, byte[] src1);
    /**
     * Scale_U declares its ints as shift then constant, the reverse of the scale-then-shift order
     * in Scale. Both are int, so Scale_U_Sat(d, s, 3, 100) and Scale_U_Sat(d, s, 100, 3) both
     * compile and bind here. Only position decides which native parameter receives each value.
     */
    public static native void Scale_U_Sat(byte[]   dest,  byte[]   src,  int shift, int constant);
    public static native void Scale_U_Sat(short[]   sdest, byte[]   src,  int shift, int constant);
    public static native void Scale_U_Mod(byte[]   dest,  byte[]   src, int shift, int constant);
    public static native void Scale_U_Mod(short[]   sdest, byte[]   src, int shift, int constant);
    public static native void Scale_U_Sat(byte[]   dest, int shift, int constant);
    public static native void Scale_U_Mod(byte[]   dest, int shift, int constant);
    public static native void Scale_U_Sat(byte[][] dest,  byte[][] src,  int shift, int constant);
    public static native void Scale_U_Sat(short[][]   sdest, byte[][] src,  int shift, int constant);
    public static native void Scale_U_Mod(byte[][] dest,  byte[][] src, int shift, int constant);
    public static native void Scale_U_Mod(short[][]   sdest, byte[][] src, int shift, int constant);
    public static native void Scale_U_Sat(byte[][] dest, int shift, int constant);
    public static native void Scale_U_Mod(byte[][] dest, int shift, int constant);
    /**
     * MulSAdd_U matches the byte forms of MulSAdd, plus short-first mixed forms, each with a
     * trailing int named shift.
     */
    public static native void MulSAdd_U_Sat(byte[]   dest,  byte[]   src1, byte[]   src2, int shift);
    public static native void MulSAdd_U_Sat(short[]   sdest, byte[]   src1, byte[]   src2, int shift);
    public static native void MulSAdd_U_Mod(byte[]   dest,  byte[]   src1, byte[]   src2, int shift);
    public static native void MulSAdd_U_Mod(short[]   sdest, byte[]   src1, byte[]   src2, int shift);
    public static native void MulSAdd_U_Sat(byte[]   dest, byte[]   src, int shift);
    public static native void MulSAdd_U_Mod(byte[]   dest, byte[]   src, int shift);
    public static native void MulSAdd_U_Sat(byte[][] dest,  byte[][] src1,  byte[][] src2, int shift);
    public static native void MulSAdd_U_Sat(short[][]   sdest, byte[][] src1,  byte[][] src2, int shift);
    public static native void MulSAdd_U_Mod(byte[][] dest, byte[][] src1, byte[][] src2, int shift);
    public static native void MulSAdd_U_Mod(short[][]   sdest, byte[][] src1, byte[][] src2, int shift);
    public static native void MulSAdd_U_Sat(byte[][] dest,  byte[][] src,  int shift);
    public static native void MulSAdd_U_Mod(byte[][] dest, byte[][] src, int shift);
    /**
     * Mul_U mirrors the Add_U layout with no int argument.
     */
    public static native void Mul_U_Sat(byte[]   dest,  byte[]   src1, byte[]   src2);
    public static native void Mul_U_Sat(short[]   sdest, byte[]   src1, byte[]   src2);
    public static native void Mul_U_Mod(byte[]   dest,  byte[]   src1, byte[]   src2);
    public static native void Mul_U_Mod(short[]   sdest, byte[]   src1, byte[]   src2);
    public static native void Mul_U_Sat(byte[]   dest, byte[]   src);
    public static native void Mul_U_Mod(byte[]   dest, byte[]   src);
    public static native void Mul_U_Sat(byte[][] dest,  byte[][] src1, byte[][] src2);
    public static native void Mul_U_Sat(short[][]   sdest, byte[][] src1, byte[][] src2);
    public static native void Mul_U_Mod(byte[][] dest,  byte[][] src1, byte[][] src2);
    public static native void Mul_U_Mod(short[][]   sdest, byte[][] src1, byte[][] src2);
    public static native void Mul_U_Sat(byte[][] dest,  byte[][] src);
    public static native void Mul_U_Mod(byte[][] dest,  byte[][] src);
    /**
     * Set_U takes a byte array and an int. Java does not narrow the int, so 255 and -1 arrive as
     * different int values even though both have the same low byte.
     */
    public static native void Set_U(byte[]   dest, int constant);
    public static native void Set_U(byte[][] dest, int constant);
    /**
     * Copy_U names its first parameter dest and its second src, the reverse of the names used by
     * Copy above. Names play no part in the call, so each array reaches the native code by
     * position only.
     */
    public static native void Copy_U(byte[]   dest, byte[]   src);
    public static native void Copy_U(byte[][] dest, byte[][] src);
    /**
     * Convert_U widens from byte to short or int, with the wider array first.
     */
    public static native void Convert_U(short[] dest, byte[]   src);
    public static native void Convert_U(int[]   dest, byte[]   src);
    /**
     * Forwards to Convert_U with the same arguments, so for this widening pair Convert_U_Sat and
     * Convert_U are interchangeable. No Convert_U_Mod overload exists in this direction.
     */
    public static void Convert_U_Sat(short[] dest, byte[] src) {
        Convert_U(dest, src);
    }
    /**
     * The byte-to-int pair forwards the same way.
     */
    public static void Convert_U_Sat(int[] dest, byte[] src) {
        Convert_U(dest, src);
    }
    /**
     * Narrowing Convert_U_Sat and Convert_U_Mod put the byte array first. Convert_U_Sat(short[],
     * byte[]) and Convert_U_Sat(byte[], short[]) are therefore different methods: the first is the
     * Java forwarder, the second this native one.
     */
    public static native void Convert_U_Sat(byte[]   dest, short[] src);
    public static native void Convert_U_Sat(byte[]   dest, int[] src);
    public static native void Convert_U_Mod(byte[]   dest, short[] src);
    public static native void Convert_U_Mod(byte[]   dest, int[] src);
    /**
     * Two-dimensional Convert_U and its forwarders follow the one-dimensional pattern exactly.
     */
    public static native void Convert_U(short[][] dest, byte[][]   src);
    public static native void Convert_U(int[][]   dest, byte[][]   src);
    public static void Convert_U_Sat(short[][] dest, byte[][]   src) {
        Convert_U(dest, src);
    }
    public static void Convert_U_Sat(int[][]   dest, byte[][]   src) {
        Convert_U(dest, src);
    }

    /**
     * The two-dimensional narrowing forms follow, with byte[][] first.
     */
    public static native void Convert_U_Sat(byte[][] dest, short[][]  src);
    public static native void Convert_U_Sat(byte[][] dest, int[][]    src);
    public static native void Convert_U_Mod(byte[][] dest, short[][]  src);
    public static native void Convert_U_Mod(byte[][] dest, int[][]    src);
    /**
     * Transpose_U and Unit_U exist only for byte arrays, with the same argument counts as their
     * signed counterparts.
     */
    public static native void Transpose_U(byte[][] dest, byte[][] src);
    public static native void Transpose_U(byte[][] dest);
    public static native void Unit_U(byte[][] dest);
    /**
     * DotProd_U and the other _U measures return double, like the signed ones. Their operands are
     * byte arrays whose elements Java itself reads as -128 to 127.
     */
    public static native double DotProd_U(byte[]   src1, byte[]   src2);
    public static native double Distance_U(byte[]   src1, byte[]   src2);
    public static native double SumAbsDiff_U(byte[]   src1, byte[]   src2);
    public static native double Norm_U(byte[]   src1);
    public static native double SumAbs_U(byte[]   src1);

    /**
     * ReverseByteOrder has short, int and long overloads taking either two arrays of one type or a
     * single array. long[] appears in this class only here.
     */
    public static native void ReverseByteOrder(short[] dest, short[] src);
    public static native void ReverseByteOrder(int[] dest,   int[] src);
    public static native void ReverseByteOrder(long[] dest,  long[] src);
    public static native void ReverseByteOrder(short[] dest);
    public static native void ReverseByteOrder(int[] dest);
    public static native void ReverseByteOrder(long[] dest);
    /**
     * The byte[] forms are the only ReverseByteOrder overloads with an int, named size. Every
     * other overload takes arrays only.
     */
    public static native void ReverseByteOrder(byte[]  dest, byte[] src, int size);
    public static native void ReverseByteOrder(byte[] dest, int size);
    /**
     * Maximum_U returns a Java byte, which is signed. If the result is read as unsigned, a stored
     * 200 shows up as -56 unless masked with (b & 0xFF). The same holds for Minimum_U.
     */
    public static native byte Maximum_U(byte[]   src1);
    public static native byte Maximum_U(byte[][] src1);
    public static native byte Maximum(byte[]   src1);
    public static native byte Maximum(byte[][] src1);
    /**
     * Signed Maximum returns the array's own element type for byte, short and int, and also for
     * float and double. float and double appear in this class only in Maximum and Minimum, and
     * each type has one- and two-dimensional forms.
     */
    public static native short Maximum(short[]   src1);
    public static native short Maximum(short[][] src1);
    public static native int Maximum(int[]   src1);
    public static native int Maximum(int[][] src1);
    public static native float Maximum(float[]   src1);
    public static native float Maximum(float[][] src1);
    public static native double Maximum(double[]   src1);
    public static native double Maximum(double[][] src1);
    /**
     * Minimum mirrors Maximum overload for overload, including the signed byte return of
     * Minimum_U.
     */
    public static native byte Minimum_U(byte[]   src1);
    public static native byte Minimum_U(byte[][] src1);
    public static native byte Minimum(byte[]   src1);
    public static native byte Minimum(byte[][] src1);
    public static native short Minimum(short[]   src1);
    public static native short Minimum(short[][] src1);
    public static native int Minimum(int[]   src1);
    public static native int Minimum(int[][] src1);
    public static native float Minimum(float[]   src1);
    public static native float Minimum(float[][] src1);
    public static native double Minimum(double[]   src1);
    public static native double Minimum(double[][] src1);
    /**
     * The three-array Ave_U and Ave overloads for byte have identical Java types, so the name
     * alone picks one.
     */
    public static native void Ave_U(byte[]   dst, byte[]   src1, byte[]   src2);
    public static native void Ave(byte[]   dst, byte[]   src1, byte[]   src2);
    public static native void Ave(short[]   dst, short[]   src1, short[]   src2);
    public static native void Ave(int[]   dst, int[]   src1, int[]   src2);
    /**
     * Mixed-width Ave forms are short from byte (under both Ave_U and Ave) and int from short. As
     * elsewhere, the wider array comes first.
     */
    public static native void Ave_U(short[]   dst, byte[]   src1, byte[]   src2);
    public static native void Ave(short[]   dst, byte[]   src1, byte[]   src2);
    public static native void Ave(int[]   dst, short[]   src1, short[]   src2);
    /**
     * The two-array Ave forms have one overload per element type, plus the byte Ave_U.
     */
    public static native void Ave_U(byte[]   dst, byte[]   src);
    public static native void Ave(byte[]   dst, byte[]   src);
    public static native void Ave(short[]   dst, short[]   src);
    public static native void Ave(int[]   dst, int[]   src);
    /**
     * Two-dimensional Ave repeats the one-dimensional layout, mixed widths included.
     */
    public static native void Ave_U(byte[][] dst, byte[][] src1, byte[][] src2);
    public static native void Ave(byte[][] dst, byte[][] src1, byte[][] src2);
    public static native void Ave(short[][] dst, short[][] src1, short[][] src2);
    public static native void Ave(int[][] dst, int[][] src1, int[][] src2);
    public static native void Ave_U(short[][] dst, byte[][]   src1, byte[][] src2);
    public static native void Ave(short[][] dst, byte[][]   src1, byte[][] src2);
    public static native void Ave(int[][] dst, short[][]  src1, short[][] src2);
    public static native void Ave_U(byte[][] dst, byte[][] src);
    public static native void Ave(byte[][] dst, byte[][] src);
    public static native void Ave(short[][] dst, short[][] src);
    public static native void Ave(int[][] dst, int[][] src);

    /**
     * This is the only method here returning String. Like the others it is static and native, so
     * calling it also forces the library to load, and its value comes entirely from the native
     * side.
     */
    public static native String getVersion();
}
