/*
 * Loads a native image-processing library when the class is initialized and exposes its operations
 * as static native methods. The static block reads os.name and os.arch, then picks a platform
 * search: an instruction-set probe on SPARC, an MMX check on 32-bit Windows, or a plain load
 * everywhere else. If none of these loaded anything, it tries mlib_java. The outcome is kept in
 * two shared static fields, available and errorMessage, which callers read through isAvailable and
 * getErrorMessage. Only when a library loaded does the block run the three native ID initializers,
 * so callers should check isAvailable before using any other native method here.
 */
package com.sun.medialib.mlib;

import com.sun.medialib.VisusLibLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * This class wraps the media library C functions that
 * operate on images, such as add and absolute value.
 */
public final class Image implements Constants {

    /**
     * Indicates whether the native library needed for this class has
     * been loaded and is available.
     */
    private static boolean available = false;

    /**
     * Starts empty. A failed load attempt either assigns or appends a localized message taken from
     * mediaLibI18N. A later fallback that succeeds never clears it, so a non-empty message can sit
     * beside available == true. Trace on an OS that takes the plain path: mlib_jai fails, so this
     * holds the Exception3 text; then mlib_java loads, so available becomes true and the message
     * still holds the Exception3 text.
     */
    private static String errorMessage = "";

    /* Load the medialib */
    static {
	// The property is read inside doPrivileged so that, under a security manager, the read is
	// checked against this class's own permissions rather than against every caller on the stack.
	// The cast is needed because the raw PrivilegedAction returns Object.
	String os= (String)AccessController.doPrivileged(
            new PrivilegedAction() {
		public Object run() {
		    // run executes synchronously inside doPrivileged, and its return value is what the
		    // outer call hands back.
		    return System.getProperty("os.name");
		}
	    });

	// Read the same way as os. Its exact text decides the Windows branch below: "x86" takes the
	// MMX path, while another value such as "amd64" falls through to the final else.
	String arch= (String)AccessController.doPrivileged(
            new PrivilegedAction() {
		public Object run() {
		    // The value goes back unchanged and is compared exactly, with no case folding.
		    return System.getProperty("os.arch");
		}
	    });

	// equals is exact and case-sensitive, so only the two spellings tested here enter the SPARC or
	// plain-load choice. Inside that branch, startsWith("sparc") sends any architecture with that
	// prefix to the instruction-set probe; any other architecture gets the plain mlib_jai load.
	if (os.equals("Solaris") || os.equals("SunOS")) {
	    // For example, an os.arch of "sparcv9" matches the prefix and runs the probe, while "x86"
	    // on the same OS runs loadLibrary.
	    if (arch.startsWith("sparc")) {
		// This probe does its own fallback chain down to mlib_jai, so loadLibrary is not called
		// after it; if the probe hits an IOException, no library is tried here at all.
		loadLibrarySPARC();
	    } else {
		// try loading plain library
		loadLibrary();
	    }
	} else if (os.startsWith("Windows") && arch.equals("x86")) {
	    // Reached only when os.name begins with "Windows" and os.arch equals "x86". Any link error
	    // that escapes the block below is caught by the outer catch, which then falls back to
	    // loadLibrary.
	    try {
		// Only a result of exactly 1 takes the MMX path. Any other value goes to the else branch
		// and the plain mlib_jai load.
		if (JAIUtil.checkMMX() == 1) {
		    // Both load attempts run inside one privileged action, so they are checked against
		    // this class's permissions. The action's return value is ignored; its result lives
		    // only in the static fields.
		    AccessController.doPrivileged(
			new PrivilegedAction() {
			    // The anonymous class writes the static fields directly; because they are static
			    // rather than local, Java does not require them to be final.
			    public Object run() {
			        // try loading MMX library
			        try {
				    // If this throws UnsatisfiedLinkError, available stays false and control moves
				    // to the catch below to try the plain library.
				    VisusLibLoader.loadLibrary("mlib_jai_mmx");
				    // Set only after the load returns without throwing, so true always means some
				    // library call completed here.
				    available = true;
			        } catch (UnsatisfiedLinkError e1) {
				    // try loading plain library
				    errorMessage =
					mediaLibI18N.getString("mediaLibwrapperException6");
				    // The MMX message has already been assigned by this point. If the plain load
				    // also fails, the assignment at the next catch replaces that message rather
				    // than adding to it, so after a double failure only the Exception3 text
				    // remains.
				    try {
				        // Same library name that loadLibrary uses, so success here leaves the same
				        // state the plain path would, except that errorMessage still holds the MMX
				        // message.
				        VisusLibLoader.loadLibrary("mlib_jai");
				        available = true;
				    } catch (UnsatisfiedLinkError e2) {
				        // Assignment, not append, so the earlier MMX message is discarded.
				        errorMessage =
						mediaLibI18N.getString("mediaLibwrapperException3");
				    } 
			        }
				// null is returned because the caller never uses the result; success or failure is
				// read only from available and errorMessage.
				return null;
			    }
		        });
		} else {
		    // try loading plain library
		    loadLibrary();
	        }
	    } catch (UnsatisfiedLinkError e) {
		// The inner action catches link errors from both of its loads, so an UnsatisfiedLinkError
		// reaching here comes from the checkMMX call. Its message is appended, and then
		// loadLibrary runs. If loadLibrary fails, it assigns its own message, which replaces the
		// whole string including this part. If it succeeds, this appended text stays even though
		// available becomes true.
		errorMessage += mediaLibI18N.getString("mediaLibwrapperException8");
		// try loading plain library
		loadLibrary();
	    }
	} else {
	    // try loading plain library
	    loadLibrary();
	}

        // Where the platform search loaded nothing, the general Java wrapper library is tried.
        if (!available) {
            // Reached whenever every platform path left available false, including the SPARC
            // IOException case. Unlike the loads above, this one calls System.loadLibrary directly
            // instead of VisusLibLoader, and it is not wrapped in doPrivileged.
            try {
                // System.loadLibrary turns the bare name into the platform's file name and
                // searches java.library.path. A failure throws UnsatisfiedLinkError, which the
                // catch below handles.
                System.loadLibrary("mlib_java");
                // Setting this lets the ID initialization below run for this library as well.
                available = true;
            }
            catch (UnsatisfiedLinkError e) {
                // The message is appended to the one the platform search left. It needs the
                // mediaLibI18N resource bundle to resolve this key.
                errorMessage += mediaLibI18N.getString("mediaLibwrapperException4");
            }
        }

	// if native library available, initialize field and methods id's
	if (available) {
            // Runs only when a library loaded: calling a native method that has no linked
            // implementation throws UnsatisfiedLinkError. Thrown here, that error would abort
            // class initialization, and later uses of the class would then fail with
            // NoClassDefFoundError. Because class initialization finishes before any other static
            // method of this class can start, these three calls always come before any caller's
            // native call.
            initIDs(new mediaLibImage(1,1,1,1));
            // The argument values exist only to build an object of this type for the native
            // initializer. The double array is zero-filled by Java, and null fills the slot that
            // follows it.
            initinterptableIDs(new mediaLibImageInterpTable(5,2,2,0,0,1,1, 0, new double[4],null));

            // Three rows of one byte each, all zero as Java allocates them. The array exists only
            // to supply the colormap constructor below.
            byte[][] colors= new byte[3][1];
            // The last of the three initializers. If one of them throws, class initialization
            // fails, and isAvailable is never reachable to report the problem.
            initcolormapIDs(new mediaLibImageColormap(0,1,1,3,1,0,colors));
	}
    }

    /**
     * Load the general native medialib.
     */
    private static void loadLibrary() {
	// The plain load used by every branch except SPARC. A failure assigns its message rather than
	// appending it, so any message left earlier, such as the MMX-check text appended in the static
	// block, is replaced.
	AccessController.doPrivileged(
            new PrivilegedAction() {
		public Object run() {
		    try {
			// Goes through VisusLibLoader rather than System.loadLibrary. Any UnsatisfiedLinkError
			// it throws is caught below, and available stays false.
			VisusLibLoader.loadLibrary("mlib_jai");
			// Reached only when the load returned normally.
			available = true;
		    } catch (UnsatisfiedLinkError e) {
			// No rethrow: the failure is recorded only in errorMessage, and the static block then
			// goes on to try mlib_java.
			errorMessage =
			    mediaLibI18N.getString("mediaLibwrapperException3");
		    }
		    // The privileged action's result is unused by its caller.
		    return null;
		}
	    });
    }

    /**
     * Load the SPARC-specific native-medialib.
     * Try VIS2, then VIS, then just the general library.
     */
    private static void loadLibrarySPARC () {
        // The probe runs inside a privileged action so that, under a security manager, both
        // starting the external command and loading the libraries are checked against this class's
        // permissions.
        AccessController.doPrivileged(
        new PrivilegedAction() {
            public Object run() {

        // get the Processor Type
        Runtime runtime = Runtime.getRuntime();
        // Stays null if exec throws, so the finally clause destroys a process only when one was
        // actually started.
        Process process = null;
        try {
            // Only the first line of the command's output is read. The process is not waited on,
            // and its exit status is not checked; it is destroyed, with its streams, at the end.
            process = runtime.exec("/bin/isalist");
            // Wraps the process's standard output using the platform default charset. Only one
            // line is ever read from it.
            BufferedReader isalistResponse = 
                new BufferedReader(new InputStreamReader(process.getInputStream()));
            // readLine returns the first line without its line terminator. That whole string is
            // what the patterns below are tested against.
            String isalist = isalistResponse.readLine();
            // Closing the reader also closes the process's output stream it wraps; destroying the
            // process is left to the finally clause.
            isalistResponse.close();

            // String.matches must match the entire string, so the trailing ".*" absorbs whatever
            // follows, and the "+" is escaped because it is a regex operator. This test comes
            // first because a line starting "sparcv9+vis2" would also match the looser vis pattern
            // below and would otherwise get the lesser library.
            if (isalist.matches("^sparcv9\\+vis2.*")) {
		try {
		    // The first choice of a three-step chain: vis2, then vis, then mlib_jai. Each failure
		    // assigns the message for the step that failed.
		    VisusLibLoader.loadLibrary("mlib_jai_vis2");
		    // Success here skips both fallbacks, and errorMessage keeps whatever it held before
		    // the probe.
		    available = true;
		} catch (UnsatisfiedLinkError e1) {
		    // try loading plain VIS library
		    errorMessage=mediaLibI18N.getString("mediaLibwrapperException7");
		    try {
		        // Second step of the chain, reached only after the vis2 load threw.
		        VisusLibLoader.loadLibrary("mlib_jai_vis");
		        available = true;
		    } catch (UnsatisfiedLinkError e3) {
			// try loading plain library
		        errorMessage = mediaLibI18N.getString("mediaLibwrapperException2");
		        try {
		            // Last step, using the same name as loadLibrary.
		            VisusLibLoader.loadLibrary("mlib_jai");
		            available = true;
		        } catch (UnsatisfiedLinkError e5) {
		            // All three steps failed: available stays false, and the static block will try
		            // mlib_java and append its own message if that fails too.
		            errorMessage = mediaLibI18N.getString("mediaLibwrapperException3");
		        }
		    }
		}

            } else if (isalist.matches("^sparcv9\\+vis.*")) {
		// Reached when the first line starts with "sparcv9+vis" but not with "sparcv9+vis2". Here
		// the chain is two steps: vis, then mlib_jai.
		try {
		    VisusLibLoader.loadLibrary("mlib_jai_vis");
		    // Success leaves errorMessage untouched.
		    available = true;
		} catch (UnsatisfiedLinkError e1) {
                    // try loading plain library
		    errorMessage=
                        mediaLibI18N.getString("mediaLibwrapperException2");
		    try {
		        // Fallback after the vis load threw. The Exception2 text just assigned stays even
		        // if this succeeds.
		        VisusLibLoader.loadLibrary("mlib_jai");
		        available = true;
		    } catch (UnsatisfiedLinkError e4) {
                        // Replaces the Exception2 text; the final message names only the last
                        // failed step.
                        errorMessage = mediaLibI18N.getString("mediaLibwrapperException3");
		    }
		}
	    } else {
                // try loading plain library
	        try {
		    // Reached for any other first line, for example one that does not start with
		    // "sparcv9". Only mlib_jai is tried.
		    VisusLibLoader.loadLibrary("mlib_jai");
		    available = true;
	        } catch (UnsatisfiedLinkError e2) {
		    // Single failure: available stays false, and the static block's mlib_java attempt
		    // follows.
		    errorMessage=
                    mediaLibI18N.getString("mediaLibwrapperException3");
		}
	    }
        } catch (IOException e) {
            // Raised by exec or readLine. No library is tried inside this method in that case, so
            // available stays false and the static block goes on to mlib_java, appending
            // Exception4 after this text if that load fails too.
            errorMessage = mediaLibI18N.getString("mediaLibwrapperException1");
        } finally {
            // In finally, so the process is destroyed whether the probe loaded a library, failed
            // to load one, or stopped on an IOException.
            if (process != null) process.destroy();
        }

	// The result is ignored; the outcome is carried by the static fields.
	return null;
            }
	});
    }

    /**
     * Records that a native library loaded; called by the privileged load actions.
     */
    static boolean setAvailable(boolean loaded) {
        // Overwrites the flag with no check, so it can also turn a loaded state back to false. No
        // native call or ID initialization runs here.
        available = loaded;
        // Returns the argument itself, not the previous value: setAvailable(true) returns true
        // whatever the flag held before.
        return loaded;
    }

    /**
     * Appends the message of a failed load; called by the privileged load actions.
     */
    static String appendErrorMessage(String message) {
        // Concatenates with no separator: with "A" already stored, appendErrorMessage("B") leaves
        // "AB". A null argument adds the text "null", because string concatenation converts it.
        errorMessage += message;
        // Returns the whole accumulated message, not just the part added.
        return errorMessage;
    }

    /**
     * Indicates whether the mediaLib is available for use.
     */
    public static boolean isAvailable() {
        // The value set during class initialization, or by a later setAvailable call. A true
        // result does not prove every native method below has a matching native symbol.
        return available;
    }

    /**
     * Returns a message indicating the loading status of the
     * mediaLib natives.
     */
    public static String getErrorMessage() {
        // A non-empty result does not by itself mean loading failed, because fallbacks that
        // succeed leave earlier messages in place; check isAvailable for the outcome.
        return errorMessage;
    }

    /**
     * Initializes the field and method id's. This method is called when
     * the library is being loaded by the Image static block.
     *	
     * @param   type       dummy 
     */
    private static native void initIDs(mediaLibImage type);

    /**
     * Returns the medialib version.
     */
    public static native String getVersion();

    /**
     * Initializes the field and method id's. This method is called when
     * the library is being loaded by the Image static block.
     *          
     * @param   type       dummy
     */
    private static native void initinterptableIDs(mediaLibImageInterpTable type);


    /**
     * Initializes the field and method id's. This method is called when
     * the library is being loaded by the Image static block.
     *          
     * @param   type       dummy
     */
    private static native void initcolormapIDs(mediaLibImageColormap type);


    /**
     * Every method from here on is native. The JVM links each one the first time it is called, and
     * throws UnsatisfiedLinkError if no loaded library supplies a matching symbol, as happens for
     * all of them when isAvailable is false. Abs shows the overload pattern used throughout: one
     * form takes a destination and a source, the other a single image.
     */
    public static native void Abs(mediaLibImage dst, mediaLibImage src);
    /**
     * No separate destination parameter; the one image passed, named srcdst, is the only image
     * argument the call receives.
     */
    public static native void Abs(mediaLibImage srcdst);
    /**
     * Every image parameter has the same static type, so the compiler cannot pick between the
     * integer and _Fp entry points; the caller chooses by method name.
     */
    public static native void Abs_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Abs_Fp(mediaLibImage srcdst);
    /**
     * Three-image form: the destination comes first, then the two sources, and the same order
     * holds for the other two-source operations below.
     */
    public static native void Add(mediaLibImage dst,
				  mediaLibImage src1, mediaLibImage src2);
    /**
     * The first argument, named src1dst, takes the place of both the destination and the first
     * source.
     */
    public static native void Add(mediaLibImage src1dst, mediaLibImage src2);
    public static native void Add_Fp(mediaLibImage dst, mediaLibImage src1,
				     mediaLibImage src2);
    public static native void Add_Fp(mediaLibImage src1dst, mediaLibImage src2);
    /**
     * Affine and Affine_Fp take the matrix, filter and edge as plain values. The variants with 2
     * in the name add a background array: int[] for the integer form, double[] for the _Fp form.
     */
    public static native void Affine(mediaLibImage dst,
				     mediaLibImage src,
				     double[] matrix, int filter, int edge);
    /**
     * The background's element type must follow the variant; passing a double[] here does not
     * compile.
     */
    public static native void Affine2(mediaLibImage dst,
				      mediaLibImage src,
				      double[] matrix, int filter, int edge,
				      int[] background);
    /**
     * Same parameter list as Affine; only the entry point differs.
     */
    public static native void Affine_Fp(mediaLibImage dst,
					mediaLibImage src,
					double[] matrix, int filter, int edge);
    /**
     * The floating-point counterpart of Affine2, with a double[] background.
     */
    public static native void Affine2_Fp(mediaLibImage dst,
					 mediaLibImage src,
					 double[] matrix, int filter, int edge,
					 double[] background);
    /**
     * Same two overload shapes as Add, with no _Fp form in this group.
     */
    public static native void And(mediaLibImage dst,
				  mediaLibImage src1, mediaLibImage src2);
    public static native void And(mediaLibImage src1dst, mediaLibImage src2);
    /**
     * The alpha image comes last, after both sources. Blend1 and Blend2 below take no alpha
     * parameter at all.
     */
    public static native void Blend(mediaLibImage dst,
				    mediaLibImage src1, mediaLibImage src2,
				    mediaLibImage alpha);
    public static native void Blend_Fp(mediaLibImage dst,
				       mediaLibImage src1, mediaLibImage src2,
				       mediaLibImage alpha);
    /**
     * Only three image parameters here; the numbered variants differ from Blend by dropping the
     * separate alpha image.
     */
    public static native void Blend1(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    public static native void Blend1_Fp(mediaLibImage dst,
					mediaLibImage src1, mediaLibImage src2);
    public static native void Blend2(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    public static native void Blend2_Fp(mediaLibImage dst,
					mediaLibImage src1, mediaLibImage src2);
    /**
     * Two arrays of images plus an alpha array. The integer form takes int[] alpha and the _Fp
     * form double[] alpha.
     */
    public static native void BlendMulti(mediaLibImage dst,
					 mediaLibImage[] src1,
					 mediaLibImage[] src2,
					 int[] alpha);
    public static native void BlendMulti_Fp(mediaLibImage dst,
					    mediaLibImage[] src1,
					    mediaLibImage[] src2,
					    double[] alpha);
    /**
     * The channel is a plain int, so an out-of-range index is not rejected by the Java compiler.
     */
    public static native void ChannelExtract(mediaLibImage dst,
					     mediaLibImage src, int channel);
    /**
     * Same argument order as ChannelExtract, destination first, even though data moves the other
     * way in name.
     */
    public static native void ChannelInsert(mediaLibImage dst,
	mediaLibImage src, int channel);
    /**
     * The fill values are int[] for the integer form and double[] for _Fp, like the other paired
     * methods here.
     */
    public static native void Clear(mediaLibImage dst, int[] value);
    public static native void Clear_Fp(mediaLibImage dst, double[] value);
    /**
     * ColorConvert1 takes only a matrix, and ColorConvert2 adds an offset array. Both variants use
     * double[] even for the integer entry point.
     */
    public static native void ColorConvert1(mediaLibImage dst,
	mediaLibImage src, double[] matrix);
    public static native void ColorConvert1_Fp(mediaLibImage dst,
	mediaLibImage src, double[] matrix);
    public static native void ColorConvert2(mediaLibImage dst,
	mediaLibImage src, double[] matrix, double[] offset);
    public static native void ColorConvert2_Fp(mediaLibImage dst,
	mediaLibImage src, double[] matrix, double[] offset);
    /**
     * Both dither methods take an int[] threshold, an int start and a colormap. A colormap of the
     * right type is returned by ColorTrue2IndexInit and by ColorDitherInit.
     */
    public static native void ColorErrorDiffusion3x3(mediaLibImage dst,
						     mediaLibImage src,
						     int[] threshold,
						     int start,
						     mediaLibImageColormap
						     colormap);
    /**
     * Same parameter list as ColorErrorDiffusion3x3, so swapping the two names compiles without
     * complaint.
     */
    public static native void ColorOrderedDither8x8(mediaLibImage dst,
						    mediaLibImage src,
						    int[] threshold,
						    int start,
						    mediaLibImageColormap
						    colormap);
    /**
     * Needs only the two images and a colormap; there are no other parameters.
     */
    public static native void ColorTrue2Index(mediaLibImage dst,
					      mediaLibImage src,
					      mediaLibImageColormap colormap);
    /**
     * One of the few natives here with a return value; it yields a mediaLibImageColormap that fits
     * the colormap parameters above and below. rgb15lut is typed Object, so the compiler accepts
     * any reference, and whether its array type is acceptable is settled only when the call runs.
     */
    public static native mediaLibImageColormap
	ColorTrue2IndexInit(int redBits, int greenBits, int blueBits,
			    int redOffs, int greenOffs, int blueOffs,
			    Object rgb15lut);
    /**
     * The Const group follows the Abs pattern, with two-image and single-image forms. Integer
     * forms take int[] constants, except ConstDiv and ConstMul, which take double[] even in their
     * integer forms.
     */
    public static native void ConstAdd(mediaLibImage dst,
				       mediaLibImage src, int[] constants);
    /**
     * Single-image form of ConstAdd, named srcdst like the other in-place overloads.
     */
    public static native void ConstAdd(mediaLibImage srcdst, int[] constants);
    public static native void ConstAdd_Fp(mediaLibImage dst,
					  mediaLibImage src, double[] constants);
    public static native void ConstAdd_Fp(mediaLibImage srcdst, double[] constants);
    /**
     * ConstAnd, ConstOr and ConstXor have only int[] forms and no _Fp counterpart in this class.
     */
    public static native void ConstAnd(mediaLibImage dst,
				       mediaLibImage src, int[] constants);
    public static native void ConstAnd(mediaLibImage srcdst, int[] constants);
    /**
     * Unlike ConstAdd and ConstSub, the integer form here already takes double[] constants.
     */
    public static native void ConstDiv(mediaLibImage dst,
				       mediaLibImage src, double[] constants);
    public static native void ConstDiv(mediaLibImage srcdst, double[] constants);
    public static native void ConstDiv_Fp(mediaLibImage dst,
					mediaLibImage src, double[] constants);
    public static native void ConstDiv_Fp(mediaLibImage srcdst, double[] constants);
    /**
     * Like ConstDiv, its integer form takes double[] constants.
     */
    public static native void ConstMul(mediaLibImage dst,
				       mediaLibImage src, double[] constants);
    public static native void ConstMul(mediaLibImage srcdst, double[] constants);
    public static native void ConstMul_Fp(mediaLibImage dst,
					  mediaLibImage src, double[] constants);
    public static native void ConstMul_Fp(mediaLibImage srcdst, double[] constants);
    public static native void ConstOr(mediaLibImage dst,
				      mediaLibImage src, int[] constants);
    public static native void ConstOr(mediaLibImage srcdst, int[] constants);
    /**
     * ConstSub returns to the int[]/double[] split used by ConstAdd.
     */
    public static native void ConstSub(mediaLibImage dst,
				       mediaLibImage src, int[] constants);
    public static native void ConstSub(mediaLibImage srcdst, int[] constants);
    public static native void ConstSub_Fp(mediaLibImage dst,
					  mediaLibImage src, double[] constants);
    public static native void ConstSub_Fp(mediaLibImage srcdst, double[] constants);
    public static native void ConstXor(mediaLibImage dst,
				       mediaLibImage src, int[] constants);
    public static native void ConstXor(mediaLibImage srcdst, int[] constants);
    /**
     * The integer convolutions take an int[] kernel followed by scale, cmask and edge. The _Fp
     * forms drop scale and take a double[] kernel, so moving a call between variants means
     * removing an argument, not only changing a type.
     */
    public static native void Conv2x2(mediaLibImage dst, mediaLibImage src,
				      int[] kernel, int scale, int cmask,
				      int edge);
    public static native void Conv2x2_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int cmask,
					 int edge);
    /**
     * The integer forms for all the fixed sizes (2x2, 3x3, 4x4, 5x5, 7x7) share this parameter
     * list; only the method name selects the size.
     */
    public static native void Conv3x3(mediaLibImage dst, mediaLibImage src,
				      int[] kernel, int scale, int cmask,
				      int edge);
    /**
     * The _Fp forms likewise share one list: a double[] kernel, cmask and edge.
     */
    public static native void Conv3x3_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int cmask,
					 int edge);
    public static native void Conv4x4(mediaLibImage dst, mediaLibImage src,
				      int[] kernel, int scale, int cmask,
				      int edge);
    public static native void Conv4x4_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int cmask,
					 int edge);
    public static native void Conv5x5(mediaLibImage dst, mediaLibImage src,
				      int[] kernel, int scale, int cmask,
				      int edge);
    public static native void Conv5x5_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int cmask,
					 int edge);
    public static native void Conv7x7(mediaLibImage dst, mediaLibImage src,
				      int[] kernel, int scale, int cmask,
				      int edge);
    public static native void Conv7x7_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int cmask,
					 int edge);
    /**
     * Returns an int; it is the only Conv method here with a return value. It takes both an int[]
     * and a double[] kernel together with m, n and scale.
     */
    public static native int ConvKernelConvert(int[] kernel,
					       double[] kernel_Fp,
					       int m, int n, int scale);
    // Methods for MxN convolution
    public static native void ConvMxN(mediaLibImage dst, mediaLibImage src,
				      int[] kernel, int m, int n, int dm, int dn,
				      int scale, int cmask, int edge);
    /**
     * ConvMxN takes an int[] kernel and a scale. This _Fp form, and both ConvolveMxN forms, take a
     * double[] kernel and no scale. m, n, dm and dn always come before cmask and edge.
     */
    public static native void ConvMxN_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int m, int n, int dm, int dn,
					 int cmask, int edge);
    /**
     * Although its name has no _Fp suffix, this form takes a double[] kernel and no scale.
     */
    public static native void ConvolveMxN(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int m, int n, int dm, int dn,
					 int cmask, int edge);
    /**
     * Same parameter list as ConvolveMxN; only the entry point differs.
     */
    public static native void ConvolveMxN_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] kernel, int m, int n, int dm, int dn,
					 int cmask, int edge);
    /**
     * Copy and DataTypeConvert take just the destination and the source, with no options.
     */
    public static native void Copy(mediaLibImage dst, mediaLibImage src);
    public static native void DataTypeConvert(mediaLibImage dst,
					      mediaLibImage src);
    /**
     * Dilate and Erode come in 4 and 8 versions, each with an _Fp twin; all take only the two
     * images.
     */
    public static native void Dilate4(mediaLibImage dst, mediaLibImage src);
    public static native void Dilate4_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Dilate8(mediaLibImage dst, mediaLibImage src);
    public static native void Dilate8_Fp(mediaLibImage dst, mediaLibImage src);
    /**
     * DivShift adds an int shift after the two sources. Div_Fp has no shift, and this class
     * declares no integer Div without one.
     */
    public static native void DivShift(mediaLibImage dst,
				       mediaLibImage src1, mediaLibImage src2,
				       int shift);
    public static native void Div_Fp(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    public static native void Erode4(mediaLibImage dst, mediaLibImage src);
    public static native void Erode4_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Erode8(mediaLibImage dst, mediaLibImage src);
    public static native void Erode8_Fp(mediaLibImage dst, mediaLibImage src);
    /**
     * Exp and Log follow the Abs pattern: two-image and single-image forms, each with an _Fp twin.
     */
    public static native void Exp(mediaLibImage dst, mediaLibImage src);
    public static native void Exp(mediaLibImage srcdst);
    public static native void Exp_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Exp_Fp(mediaLibImage srcdst);
    /**
     * Returns nothing; min and max are arrays the caller supplies, so they must be allocated
     * before the call. The rectangle is given by x, y, width and height.
     */
    public static native void Extrema2(int[] min, int[] max,
				       mediaLibImage src,
				       int x, int y,
				       int width, int height);
    /**
     * Same as Extrema2, but min and max are double[].
     */
    public static native void Extrema2_Fp(double[] min, double[] max,
					  mediaLibImage src,
					  int x, int y,
					  int width, int height);
    /**
     * returnLocations and max_counts come before four output arrays. The location arrays are
     * int[][], so each row is a separate Java array that the caller provides.
     */
    public static native void ExtremaLocations(int[]   min,
					       int[]   max,
					       mediaLibImage src,
					       int x, int y,
					       int width, int height,
					       boolean returnLocations,
					       int max_counts,
					       int[] min_count,
					       int[] max_count,
					       int[][] min_location,
					       int[][] max_location);
    /**
     * Only the min and max value arrays change to double[]; the counts and locations stay int.
     */
    public static native void ExtremaLocations_Fp(double[] min,
						  double[] max,
						  mediaLibImage src,
						  int x, int y,
						  int width, int height,
						  boolean returnLocations,
						  int max_counts,
						  int[] min_count,
						  int[] max_count,
						  int[][] min_location,
						  int[][] max_location);
    /**
     * The flip and fixed-angle rotate methods take only the destination and the source; the
     * direction is fixed by the method name.
     */
    public static native void FlipAntiDiag(mediaLibImage dst, mediaLibImage src);
    public static native void FlipAntiDiag_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void FlipMainDiag(mediaLibImage dst, mediaLibImage src);
    public static native void FlipMainDiag_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void FlipX(mediaLibImage dst, mediaLibImage src);
    public static native void FlipX_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void FlipY(mediaLibImage dst, mediaLibImage src);
    public static native void FlipY_Fp(mediaLibImage dst, mediaLibImage src);
    /**
     * The direction is a plain int, checked only at run time, if at all.
     */
    public static native void FourierTransform(mediaLibImage dst,
					       mediaLibImage src, int direction);
    /**
     * The integer form takes scale and cmask but no edge, while the _Fp form takes cmask and edge.
     * Both take double[] gradient arrays.
     */
    public static native void Gradient3x3(mediaLibImage dst, mediaLibImage src,
					  double[] grad_x, double[] grad_y, int scale,
					  int cmask);
    /**
     * The trailing ints differ from the integer form: this one has cmask and edge, where
     * Gradient3x3 has scale and cmask.
     */
    public static native void Gradient3x3_Fp(mediaLibImage dst, mediaLibImage src,
					     double[] grad_x, double[] grad_y, int cmask,
					     int edge);
    /**
     * Mirrors Gradient3x3: m, n, dm and dn, then scale and cmask for the integer form.
     */
    public static native void GradientMxN(mediaLibImage dst, mediaLibImage src,
                                     double[] grad_x, double[] grad_y, int m, int n, 
                                     int dm, int dn, int scale, int cmask);
    /**
     * Ends with cmask and edge, like Gradient3x3_Fp.
     */
    public static native void GradientMxN_Fp(mediaLibImage dst, mediaLibImage src,
                                     double[] grad_x, double[] grad_y, int m, int n, 
                                     int dm, int dn, int cmask, int edge);
    /**
     * The grids are float[] while the scales are double. The start, cell size and cell count
     * arguments are all int and come as x, y pairs, so swapping a pair still compiles.
     */
    public static native void GridWarp(mediaLibImage dst, mediaLibImage src,
				       float[] xGrid, float[] yGrid,
				       double xscale, double yscale,
				       int xstart, int ystart,
				       int cellwidth, int cellheight,
				       int xgridcells, int ygridcells,
				       int edge, int fill);
    /**
     * Adds a background int[] after fill; GridWarp2_Fp takes double[] in that place.
     */
    public static native void GridWarp2(mediaLibImage dst, mediaLibImage src,
					float[] xGrid, float[] yGrid,
					double xscale, double yscale,
					int xstart, int ystart,
					int cellwidth, int cellheight,
					int xgridcells, int ygridcells,
					int edge, int fill, int[] background);
    public static native void GridWarp_Fp(mediaLibImage dst, mediaLibImage src,
				       float[] xGrid, float[] yGrid,
				       double xscale, double yscale,
				       int xstart, int ystart,
				       int cellwidth, int cellheight,
				       int xgridcells, int ygridcells,
				       int edge, int fill);
    public static native void GridWarp2_Fp(mediaLibImage dst, mediaLibImage src,
					   float[] xGrid, float[] yGrid,
					   double xscale, double yscale,
					   int xstart, int ystart,
					   int cellwidth, int cellheight,
					   int xgridcells, int ygridcells,
					   int edge, int fill, double[] background);
    /**
     * The histogram goes into an int[][] that the caller supplies, with one row array per entry of
     * the outer array. low and high come before the rectangle.
     */
    public static native void Histogram2(int[][] hist, mediaLibImage src,
					 int[] low, int[] high,
					 int xstart, int ystart,
					 int width, int height);
    /**
     * Invert follows the same two overload shapes as Abs.
     */
    public static native void Invert(mediaLibImage dst, mediaLibImage src);
    public static native void Invert(mediaLibImage srcdst);
    public static native void Invert_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Invert_Fp(mediaLibImage srcdst);
    public static native void Log(mediaLibImage dst, mediaLibImage src);
    public static native void Log(mediaLibImage srcdst);
    public static native void Log_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Log_Fp(mediaLibImage srcdst);
    /**
     * tableData is typed Object, so its array type is checked only at run time. offsets is an
     * int[].
     */
    public static native void LookUp2(mediaLibImage dst, mediaLibImage src,
				      Object tableData, int[] offsets);

    /**
     * Max and Min follow the Add pattern, with three-image and two-image forms plus _Fp twins.
     */
    public static native void Max(mediaLibImage dst,
				  mediaLibImage src1, mediaLibImage src2);
    public static native void Max(mediaLibImage src1dst, mediaLibImage src2);
    public static native void Max_Fp(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    public static native void Max_Fp(mediaLibImage src1dst, mediaLibImage src2);
    /**
     * The max, median, min and rank filters come in 3x3, 5x5 and 7x7 sizes, each with an _Fp twin.
     */
    public static native void MaxFilter3x3(mediaLibImage dst, mediaLibImage src);
    public static native void MaxFilter3x3_Fp(mediaLibImage dst,
					      mediaLibImage src);
    public static native void MaxFilter5x5(mediaLibImage dst, mediaLibImage src);
    public static native void MaxFilter5x5_Fp(mediaLibImage dst,
					      mediaLibImage src);
    public static native void MaxFilter7x7(mediaLibImage dst, mediaLibImage src);
    public static native void MaxFilter7x7_Fp(mediaLibImage dst,
					      mediaLibImage src);
    /**
     * The result is a double[] for both forms, even for integer images.
     */
    public static native void Mean(double[] avg, mediaLibImage src);
    public static native void Mean_Fp(double[] avg, mediaLibImage src);
    /**
     * cnummask, edge and threshold are the same three ints in both the integer and _Fp forms.
     */
    public static native void MedianFilter3x3(mediaLibImage dst,
					      mediaLibImage src,
					      int cnummask, int edge, int threshold);
    public static native void MedianFilter3x3_Fp(mediaLibImage dst,
						 mediaLibImage src,
						 int cnummask, int edge, int threshold);
    public static native void MedianFilter5x5(mediaLibImage dst,
					      mediaLibImage src,
					      int cnummask, int edge, int threshold);
    public static native void MedianFilter5x5_Fp(mediaLibImage dst,
						 mediaLibImage src,
						 int cnummask, int edge, int threshold);
    public static native void MedianFilter7x7(mediaLibImage dst,
					      mediaLibImage src,
					      int cnummask, int edge, int threshold);
    public static native void MedianFilter7x7_Fp(mediaLibImage dst,
						 mediaLibImage src,
						 int cnummask, int edge, int threshold);
    // Methods for MxN median filtering
    public static native void MedianFilterMxN(mediaLibImage dst, mediaLibImage src,
				      int m, int n, int dm, int dn, int scale);
    /**
     * Unlike the _Fp convolutions, this _Fp form keeps a scale parameter, matching its integer
     * form.
     */
    public static native void MedianFilterMxN_Fp(mediaLibImage dst, mediaLibImage src,
				      int m, int n, int dm, int dn, int scale);

    /**
     * Same overload shapes as Max.
     */
    public static native void Min(mediaLibImage dst,
				  mediaLibImage src1, mediaLibImage src2);
    public static native void Min(mediaLibImage src1dst, mediaLibImage src2);
    public static native void Min_Fp(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    public static native void Min_Fp(mediaLibImage src1dst, mediaLibImage src2);
    public static native void MinFilter3x3(mediaLibImage dst, mediaLibImage src);
    public static native void MinFilter3x3_Fp(mediaLibImage dst,
					      mediaLibImage src);
    public static native void MinFilter5x5(mediaLibImage dst, mediaLibImage src);
    public static native void MinFilter5x5_Fp(mediaLibImage dst,
					      mediaLibImage src);
    public static native void MinFilter7x7(mediaLibImage dst, mediaLibImage src);
    public static native void MinFilter7x7_Fp(mediaLibImage dst,
					      mediaLibImage src);
    /**
     * Both forms take a trailing int shift. Mul_Fp below takes none.
     */
    public static native void MulShift(mediaLibImage dst,
				       mediaLibImage src1, mediaLibImage src2,
				       int shift);
    public static native void MulShift(mediaLibImage src1dst, mediaLibImage src2,
				       int shift);
    public static native void Mul_Fp(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    public static native void Mul_Fp(mediaLibImage src1dst, mediaLibImage src2);
    /**
     * Not follows the Abs pattern, with two-image and single-image forms and no _Fp twin.
     */
    public static native void Not(mediaLibImage dst, mediaLibImage src);
    public static native void Not(mediaLibImage srcdst);

    public static native void Or(mediaLibImage dst,
				 mediaLibImage src1, mediaLibImage src2);
    public static native void Or(mediaLibImage src1dst, mediaLibImage src2);
    /**
     * After the two coefficient arrays come eight doubles in a fixed order: pre-shift, post-shift,
     * pre-scale, post-scale, each as an X, Y pair. All are double, so an out-of-order call still
     * compiles.
     */
    public static native void PolynomialWarp(mediaLibImage dst, mediaLibImage src,
					     double[] xCoeffs, double[] yCoeffs,
					     double preShiftX, double preShiftY,
					     double postShiftX, double postShiftY,
					     double preScaleX, double preScaleY,
					     double postScaleX, double postScaleY,
					     int edge, int fill);
    /**
     * Adds an int[] background after fill, as the other 2 variants do.
     */
    public static native void PolynomialWarp2(mediaLibImage dst, mediaLibImage src,
					      double[] xCoeffs, double[] yCoeffs,
					      double preShiftX, double preShiftY,
					      double postShiftX, double postShiftY,
					      double preScaleX, double preScaleY,
					      double postScaleX, double postScaleY,
					      int edge, int fill, int[] background);
    public static native void PolynomialWarp_Fp(mediaLibImage dst, mediaLibImage src,
					     double[] xCoeffs, double[] yCoeffs,
					     double preShiftX, double preShiftY,
					     double postShiftX, double postShiftY,
					     double preScaleX, double preScaleY,
					     double postScaleX, double postScaleY,
					     int edge, int fill);
    /**
     * The _Fp counterpart of PolynomialWarp2, with a double[] background.
     */
    public static native void PolynomialWarp2_Fp(mediaLibImage dst, mediaLibImage src,
						 double[] xCoeffs, double[] yCoeffs,
						 double preShiftX, double preShiftY,
						 double postShiftX, double postShiftY,
						 double preScaleX, double preScaleY,
						 double postScaleX, double postScaleY,
						 int edge, int fill, double[] background);
    /**
     * e and de are typed Object. Most of the rest are int, so the compiler cannot catch a swap
     * among them; order and bits are int[].
     */
    public static native void Reformat(Object e, Object de, int source,
				       int dest, int nelements, int src_skip,
				       int[] order, int order_len,
				       int num_components, int pixStride,
				       int[] bits, int width, int height);
    /**
     * Each fixed-angle rotate takes only the two images.
     */
    public static native void Rotate180(mediaLibImage dst, mediaLibImage src);
    public static native void Rotate180_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Rotate270(mediaLibImage dst, mediaLibImage src);
    public static native void Rotate270_Fp(mediaLibImage dst, mediaLibImage src);
    public static native void Rotate90(mediaLibImage dst, mediaLibImage src);
    public static native void Rotate90_Fp(mediaLibImage dst, mediaLibImage src);
    /**
     * Separable convolution with two one-dimensional kernels, X then Y. The integer form adds
     * scale before cmask and edge.
     */
    public static native void SConv3x3(mediaLibImage dst, mediaLibImage src,
				       int[] kernelX, int[] kernelY, int scale,
				       int cmask, int edge);
    /**
     * The _Fp form drops scale and takes double[] kernels.
     */
    public static native void SConv3x3_Fp(mediaLibImage dst, mediaLibImage src,
					  double[] kernelX, double[] kernelY,
					  int cmask, int edge);
    public static native void SConv5x5(mediaLibImage dst, mediaLibImage src,
				       int[] kernelX, int[] kernelY, int scale,
				       int cmask, int edge);
    public static native void SConv5x5_Fp(mediaLibImage dst, mediaLibImage src,
					  double[] kernelX, double[] kernelY,
					  int cmask, int edge);
    public static native void SConv7x7(mediaLibImage dst, mediaLibImage src,
				       int[] kernelX, int[] kernelY, int scale,
				       int cmask, int edge);
    public static native void SConv7x7_Fp(mediaLibImage dst, mediaLibImage src,
					  double[] kernelX, double[] kernelY,
					  int cmask, int edge);
    /**
     * Returns an int, like ConvKernelConvert. It takes two int[] kernels and two double[] kernels,
     * plus m, n and scale.
     */
    public static native int SConvKernelConvert(int[] kernelX, int[] kernelY,
					      double[] kernel_Fp0, double[] kernel_Fp1,
					      int m, int n, int scale);
    /**
     * Scale2 is the integer name and Scale_Fp its floating counterpart. Both take double[] zoomX
     * and zoomY and come in two-image and single-image forms.
     */
    public static native void Scale2(mediaLibImage dst, mediaLibImage src,
				     double[] zoomX, double[] zoomY);
    public static native void Scale2(mediaLibImage srcdst,
				     double[] zoomX, double[] zoomY);
    public static native void Scale_Fp(mediaLibImage dst, mediaLibImage src,
				       double[] zoomX, double[] zoomY);
    public static native void Scale_Fp(mediaLibImage srcdst,
				       double[] zoomX, double[] zoomY);
    /**
     * Takes cmask and edge in both forms.
     */
    public static native void Sobel(mediaLibImage dst, mediaLibImage src,
				    int cmask, int edge);
    public static native void Sobel_Fp(mediaLibImage dst, mediaLibImage src,
				       int cmask, int edge);
    /**
     * Sub and Sub_Fp have only the three-image form here; the single-image variants are Sub1 and
     * Sub2 further down.
     */
    public static native void Sub(mediaLibImage dst,
				  mediaLibImage src1, mediaLibImage src2);
    public static native void Sub_Fp(mediaLibImage dst,
				     mediaLibImage src1, mediaLibImage src2);
    /**
     * The Thresh1 to Thresh5 groups each have two-image and single-image forms. Integer forms take
     * int[] arrays and _Fp forms take double[].
     */
    public static native void Thresh1(mediaLibImage dst, mediaLibImage src,
				      int[] cond, int[] thresh, int[] reset);
    public static native void Thresh1(mediaLibImage srcdst,
				      int[] cond, int[] thresh, int[] reset);
    public static native void Thresh1_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] cond, double[] thresh, 
					 double[] reset);
    public static native void Thresh1_Fp(mediaLibImage srcdst,
					 double[] cond, double[] thresh,
					 double[] reset);
    /**
     * Thresh2 takes two arrays rather than three.
     */
    public static native void Thresh2(mediaLibImage dst, mediaLibImage src,
				      int[] thresh1, int[] thresh2);
    public static native void Thresh2(mediaLibImage srcdst,
				      int[] thresh1, int[] thresh2);
    public static native void Thresh2_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] thresh1, double[] thresh2);
    public static native void Thresh2_Fp(mediaLibImage srcdst,
					 double[] thresh1, double[] thresh2);
    /**
     * Thresh3 takes low and high arrays.
     */
    public static native void Thresh3(mediaLibImage dst, mediaLibImage src,
				      int[] low, int[] high);
    public static native void Thresh3(mediaLibImage srcdst,
				      int[] low, int[] high);
    public static native void Thresh3_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] low, double[] high);
    public static native void Thresh3_Fp(mediaLibImage srcdst,
					 double[] low, double[] high);
    /**
     * Thresh4 takes four arrays in the order low, high, midlow, midhigh.
     */
    public static native void Thresh4(mediaLibImage dst, mediaLibImage src,
				      int[] low, int[] high,
				      int[] midlow, int[] midhigh);
    public static native void Thresh4(mediaLibImage srcdst,
				      int[] low, int[] high,
				      int[] midlow, int[] midhigh);
    public static native void Thresh4_Fp(mediaLibImage dst,
					       mediaLibImage src,
					       double[] low, double[] high,
					       double[] midlow, double[] midhigh);
    public static native void Thresh4_Fp(mediaLibImage srcdst,
					 double[] low, double[] high,
					 double[] midlow, double[] midhigh);
    /**
     * Thresh5 takes thresh, ghigh and glow, in that order.
     */
    public static native void Thresh5(mediaLibImage dst, mediaLibImage src,
				      int[] thresh, int[] ghigh, int[] glow);
    public static native void Thresh5(mediaLibImage srcdst,
				      int[] thresh, int[] ghigh, int[] glow);
    public static native void Thresh5_Fp(mediaLibImage dst, mediaLibImage src,
					 double[] thresh, double[] ghigh,
					 double[] glow);
    public static native void Thresh5_Fp(mediaLibImage srcdst,
					 double[] thresh, double[] ghigh,
					 double[] glow);
    /**
     * Same overload shapes as And.
     */
    public static native void Xor(mediaLibImage dst,
				  mediaLibImage src1, mediaLibImage src2);
    public static native void Xor(mediaLibImage src1dst, mediaLibImage src2);

    /**
     * zoomX, zoomY, shiftX and shiftY are all doubles and come before filter and edge.
     */
    public static native void ZoomTranslate(mediaLibImage dst, mediaLibImage src,
					     double zoomX, double zoomY,
					     double shiftX, double shiftY,
					     int filter, int edge);
    public static native void ZoomTranslate_Fp(mediaLibImage dst, mediaLibImage src,
					     double zoomX, double zoomY,
					     double shiftX, double shiftY,
					     int filter, int edge);

    /**
     * The Table variants take a mediaLibImageInterpTable in place of the filter int; the 2
     * variants add a background, int[] or double[].
     */
    public static native void AffineTable(mediaLibImage dst, mediaLibImage src,
					  double[] matrix,
					  mediaLibImageInterpTable interp,
					  int edge);
    public static native void AffineTable2(mediaLibImage dst, mediaLibImage src,
					   double[] matrix,
					   mediaLibImageInterpTable interp,
					   int edge, int[] background);
    public static native void AffineTable_Fp(mediaLibImage dst, mediaLibImage src,
					     double[] matrix,
					     mediaLibImageInterpTable interp,
					     int edge);
    public static native void AffineTable2_Fp(mediaLibImage dst, mediaLibImage src,
					      double[] matrix,
					      mediaLibImageInterpTable interp,
					      int edge, double[] background);
    /**
     * Like ZoomTranslate, but the interpolation table replaces filter.
     */
    public static native void ZoomTranslateTable(mediaLibImage dst, mediaLibImage src,
					 double zoomX, double zoomY,
					 double shiftX, double shiftY,
					 mediaLibImageInterpTable interp,
					 int edge);
    public static native void ZoomTranslateTable_Fp(mediaLibImage dst, mediaLibImage src,
					 double zoomX, double zoomY,
					 double shiftX, double shiftY,
					 mediaLibImageInterpTable interp,
					 int edge);
    /**
     * Same order as GridWarp, but the interpolation table replaces fill and sits just before edge.
     */
    public static native void GridWarpTable(mediaLibImage dst, mediaLibImage src,
				            float[] xPosLUT, float[] yPosLUT,
				            double xscale, double yscale,
                                            int xstart, int ystart,
                                            int cellwidth, int cellheight,
			                    int xgridcells, int ygridcells,
				            mediaLibImageInterpTable interp,
				            int edge);
    /**
     * Adds an int[] background after edge.
     */
    public static native void GridWarpTable2(mediaLibImage dst, mediaLibImage src,
				             float[] xPosLUT, float[] yPosLUT,
				             double xscale, double yscale,
                                             int xstart, int ystart,
                                             int cellwidth, int cellheight,
			                     int xgridcells, int ygridcells,
				             mediaLibImageInterpTable interp,
				             int edge, int[] background);
    public static native void GridWarpTable_Fp(mediaLibImage dst, mediaLibImage src,
				            float[] xPosLUT, float[] yPosLUT,
				            double xscale, double yscale,
                                            int xstart, int ystart,
                                            int cellwidth, int cellheight,
			                    int xgridcells, int ygridcells,
				            mediaLibImageInterpTable interp,
				            int edge);
    public static native void GridWarpTable2_Fp(mediaLibImage dst, mediaLibImage src,
				                float[] xPosLUT, float[] yPosLUT,
				                double xscale, double yscale,
                                                int xstart, int ystart,
                                                int cellwidth, int cellheight,
			                        int xgridcells, int ygridcells,
				                mediaLibImageInterpTable interp,
				                int edge, double[] background);
    /**
     * Same eight doubles as PolynomialWarp, then the interpolation table and edge.
     */
    public static native void PolynomialWarpTable(mediaLibImage dst, mediaLibImage src,
					     double[] xCoeffs, double[] yCoeffs,
					     double preShiftX, double preShiftY,
					     double postShiftX, double postShiftY,
					     double preScaleX, double preScaleY,
					     double postScaleX, double postScaleY,
					     mediaLibImageInterpTable interp,
					     int edge);
    public static native void PolynomialWarpTable2(mediaLibImage dst, mediaLibImage src,
					     double[] xCoeffs, double[] yCoeffs,
					     double preShiftX, double preShiftY,
					     double postShiftX, double postShiftY,
					     double preScaleX, double preScaleY,
					     double postScaleX, double postScaleY,
					     mediaLibImageInterpTable interp,
					     int edge, int[] background);
    public static native void PolynomialWarpTable_Fp(mediaLibImage dst, mediaLibImage src,
					     double[] xCoeffs, double[] yCoeffs,
					     double preShiftX, double preShiftY,
					     double postShiftX, double postShiftY,
					     double preScaleX, double preScaleY,
					     double postScaleX, double postScaleY,
					     mediaLibImageInterpTable interp,
					     int edge);
    public static native void PolynomialWarpTable2_Fp(mediaLibImage dst, mediaLibImage src,
					     double[] xCoeffs, double[] yCoeffs,
					     double preShiftX, double preShiftY,
					     double postShiftX, double postShiftY,
					     double preScaleX, double preScaleY,
					     double postScaleX, double postScaleY,
					     mediaLibImageInterpTable interp,
					     int edge, double[] background);
    /**
     * Adds two int[] arrays, bitposition and thresholds, after filter and edge.
     */
    public static native void ZoomTranslateToGray(mediaLibImage dst, mediaLibImage src,
					 double zoomX, double zoomY,
					 double shiftX, double shiftY,
					 int filter, int edge, int[] bitposition, int[] thresholds);
    /**
     * The lookup table is a byte[] here, unlike the Object tables of LookUp.
     */
    public static native void SubsampleBinaryToGray(mediaLibImage dst, mediaLibImage src,
						    double zoomX, double zoomY, byte[] lut);
    /**
     * The scale factors are int, unlike the double zooms elsewhere. Both forms take double[]
     * kernels, followed by ksize1, cmask and edge.
     */
    public static native void FilteredSubsample(mediaLibImage dst, mediaLibImage src,
                                      int xscale, int yscale,
				      int ax1, int ay1,
				      double[] kernelX, double[] kernelY, 
				      int ksize1, int cmask, int edge);
    public static native void FilteredSubsample_Fp(mediaLibImage dst, mediaLibImage src,
                                      int xscale, int yscale,
				      int ax1, int ay1,
				      double[] kernelX, double[] kernelY, 
				      int ksize1, int cmask, int edge);


    /**
     * Takes double zooms, with no filter or edge.
     */
    public static native void SubsampleAverage(mediaLibImage dst, mediaLibImage src,
					 double zoomX, double zoomY);
    public static native void SubsampleAverage_Fp(mediaLibImage dst, mediaLibImage src,
					 double zoomX, double zoomY);
    /**
     * Returns a mediaLibImageColormap, the same type ColorTrue2IndexInit returns. lut is typed
     * Object and is checked only at run time.
     */
    public static native mediaLibImageColormap ColorDitherInit(int[] levels, 
						 int bitsr, int bitsg, int bitsb, 
						 int shiftr, int shiftg, 
						 Object lut);
    /**
     * error_memory is an int[] passed in by the caller, with m, n, dm, dn and thresh before the
     * colormap.
     */
    public static native void ColorErrorDiffusionMxN(mediaLibImage dst, mediaLibImage src,
				       int[] error_memory, int m, int n,
				       int dm, int dn, int thresh,
				       mediaLibImageColormap colormap);
    /**
     * The dither matrix is an int[][], so each row is a separate array.
     */
    public static native void ColorOrderedDitherMxN(mediaLibImage dst, mediaLibImage src,
					  int[][] matrix, int m, int n,
					  int thresh,
					  mediaLibImageColormap colormap);

    /**
     * Two-array forms of FFT_1 to FFT_3 and IFFT_1 to IFFT_3 take only real and imag. The
     * four-array overloads below take separate input and output arrays.
     */
    public static native void FFT_1(double[] real, double[] imag);
    public static native void FFT_2(double[] real, double[] imag);
    public static native void FFT_3(double[] real, double[] imag);
    public static native void IFFT_1(double[] real, double[] imag);
    public static native void IFFT_2(double[] real, double[] imag);
    public static native void IFFT_3(double[] real, double[] imag);
    /**
     * The four-array form: input arrays first, then output arrays.
     */
    public static native void FFT_1(double[] realinput, double[] imaginput,
				    double[] realoutput, double[] imagoutput);
    public static native void FFT_2(double[] realinput, double[] imaginput,
				    double[] realoutput, double[] imagoutput);
    public static native void FFT_3(double[] realinput, double[] imaginput,
				    double[] realoutput, double[] imagoutput);
    public static native void IFFT_1(double[] realinput, double[] imaginput,
				    double[] realoutput, double[] imagoutput);
    public static native void IFFT_2(double[] realinput, double[] imaginput,
				    double[] realoutput, double[] imagoutput);
    public static native void IFFT_3(double[] realinput, double[] imaginput,
				    double[] realoutput, double[] imagoutput);

    /**
     * Takes flags and hintnum ints, then a colormap. The array parameter uses the C-style
     * declarator, which is the same type as double[].
     */
    public static native void AffineIndex(mediaLibImage dst,
                                          mediaLibImage src,
                                          double coeffs[],
                                          int flags,
                                          int hintnum,
                                          mediaLibImageColormap cmap);

    /**
     * The AffineTransform group takes filter and cmask, where Affine takes filter and edge.
     */
    public static native void AffineTransform(mediaLibImage dest,
                                              mediaLibImage src,
                                              double affineMat[],
                                              int filter,
                                              int cmask);

    /**
     * Adds a colormap after cmask.
     */
    public static native void AffineTransformIndex(mediaLibImage dest,
                                                   mediaLibImage src,
                                                   double affineMat[],
                                                   int filter,
                                                   int cmask,
                                                   mediaLibImageColormap cmap);

    public static native void AffineTransform_Fp(mediaLibImage dest,
                                                 mediaLibImage src,
                                                 double affineMat[],
                                                 int filter,
                                                 int cmask);

    /**
     * AndNot takes three images; AndNot1 and AndNot2 take two.
     */
    public static native void AndNot(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void AndNot1(mediaLibImage dst,
                                      mediaLibImage src);

    public static native void AndNot2(mediaLibImage dst,
                                      mediaLibImage src);

    /**
     * baseToRef is a double[] in both forms; windx and windy follow the image.
     */
    public static native void AutoCorrel(double[] baseToRef,
                                         mediaLibImage inputImg,
                                         int windx, int windy);

    public static native void AutoCorrel_Fp(double[] baseToRef,
                                            mediaLibImage inputImg,
                                            int windx, int windy);

    /**
     * Ave comes in three-image and two-image forms, each with an _Fp twin.
     */
    public static native void Ave(mediaLibImage dst,
                                  mediaLibImage src1,
                                  mediaLibImage src2);

    public static native void Ave(mediaLibImage dst,
                                  mediaLibImage src);

    public static native void Ave_Fp(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void Ave_Fp(mediaLibImage dst,
                                     mediaLibImage src);

    /**
     * Both take only the destination and the source.
     */
    public static native void BlendRGBA2ARGB(mediaLibImage dst,
                                             mediaLibImage src);

    public static native void BlendRGBA2BGRA(mediaLibImage dst,
                                             mediaLibImage src);

    /**
     * The Blend_ first_second family pairs eight first tokens (DA, OMDA, OMSA, OMSC, ONE, SA, SC,
     * ZERO) with nine second tokens (DA, DC, OMDA, OMDC, OMSA, ONE, SA, SAS, ZERO). Every name has
     * a three-image form (alatest, alb, inputImg, flag) and a two-image form (alatest, inputImg,
     * flag). Because every signature is the same, calling the wrong name compiles.
     */
    public static native void Blend_DA_DA(mediaLibImage alatest,
                                          mediaLibImage alb,
                                          mediaLibImage inputImg, int flag);

    /**
     * The two-image form has no alb parameter; only alatest and inputImg are passed.
     */
    public static native void Blend_DA_DA(mediaLibImage alatest,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_DC(mediaLibImage alatest,
                                          mediaLibImage alb,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_DC(mediaLibImage alatest,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDA(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDA(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDC(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMDC(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMSA(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_OMSA(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ONE(mediaLibImage alatest,
                                           mediaLibImage alb,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ONE(mediaLibImage alatest,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SA(mediaLibImage alatest,
                                          mediaLibImage alb,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SA(mediaLibImage alatest,
                                          mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SAS(mediaLibImage alatest,
                                           mediaLibImage alb,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_SAS(mediaLibImage alatest,
                                           mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ZERO(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_DA_ZERO(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    /**
     * Start of the OMDA-prefixed names, with the same nine suffixes and the same two signatures as
     * the DA group above.
     */
    public static native void Blend_OMDA_DA(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DA(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DC(mediaLibImage alatest,
                                            mediaLibImage alb,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_DC(mediaLibImage alatest,
                                            mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDA(mediaLibImage alatest,
                   mediaLibImage alb,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDC(mediaLibImage alatest,
                                              mediaLibImage alb,
                                              mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMDC(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMSA(mediaLibImage alatest,
                                              mediaLibImage alb,
                                              mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_OMSA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ONE(mediaLibImage alatest,
                                             mediaLibImage alb,
                                             mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ONE(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMDA_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    /**
     * Start of the OMSA-prefixed names, same pattern.
     */
    public static native void Blend_OMSA_DA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_DC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDC(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMDC(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMSA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_OMSA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ONE(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ONE(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSA_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    /**
     * Start of the OMSC-prefixed names, same pattern.
     */
    public static native void Blend_OMSC_DA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_DC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDC(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMDC(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMSA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_OMSA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ONE(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ONE(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_OMSC_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    /**
     * Start of the ONE-prefixed names, same pattern.
     */
    public static native void Blend_ONE_DA(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DA(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DC(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_DC(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDA(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDC(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMDC(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMSA(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_OMSA(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ONE(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ONE(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SA(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SA(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SAS(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_SAS(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ZERO(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ONE_ZERO(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    /**
     * Start of the SA-prefixed names, same pattern.
     */
    public static native void Blend_SA_DA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DC(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SA_DC(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMDC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMSA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_OMSA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ONE(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ONE(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SAS(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SA_SAS(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ZERO(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SA_ZERO(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    /**
     * Start of the SC-prefixed names, same pattern.
     */
    public static native void Blend_SC_DA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DC(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SC_DC(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMDC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMSA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_OMSA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ONE(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ONE(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SA(mediaLibImage alatest,
                       mediaLibImage alb,
                       mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SA(mediaLibImage alatest,
                mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SAS(mediaLibImage alatest,
                        mediaLibImage alb,
                        mediaLibImage inputImg, int flag);

    public static native void Blend_SC_SAS(mediaLibImage alatest,
                 mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ZERO(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_SC_ZERO(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    /**
     * Start of the ZERO-prefixed names, the last group of this family.
     */
    public static native void Blend_ZERO_DA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DC(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_DC(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDC(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMDC(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMSA(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_OMSA(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ONE(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ONE(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SA(mediaLibImage alatest,
                         mediaLibImage alb,
                         mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SA(mediaLibImage alatest,
                  mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SAS(mediaLibImage alatest,
                          mediaLibImage alb,
                          mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_SAS(mediaLibImage alatest,
                   mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ZERO(mediaLibImage alatest,
                           mediaLibImage alb,
                           mediaLibImage inputImg, int flag);

    public static native void Blend_ZERO_ZERO(mediaLibImage alatest,
                    mediaLibImage inputImg, int flag);

    /**
     * channel is a plain int, as in ChannelExtract.
     */
    public static native void ChannelCopy(mediaLibImage dst,
                                          mediaLibImage src,
                                          int channel);

    /**
     * Takes an array of images; the array's length is not checked by the Java compiler.
     */
    public static native void ChannelMerge(mediaLibImage dst,
                                           mediaLibImage[] channels);

    /**
     * The image array comes first and the single source second, the reverse of ChannelMerge.
     */
    public static native void ChannelSplit(mediaLibImage[] channels,
                                           mediaLibImage src);

    /**
     * Operates on a single image, with widthl, widthr and an int[] edge; the _Fp form takes
     * double[] edge values.
     */
    public static native void ClearEdge(mediaLibImage src,
                                        int widthl, int widthr,
                                        int[] edge);

    public static native void ClearEdge_Fp(mediaLibImage src,
                                           int widthl, int widthr,
                                           double[] edge);

    /**
     * Two-image forms take edgeColor and interior. The single-image overloads below take only the
     * alpha image.
     */
    public static native void BlendColor(mediaLibImage dst,
                                         mediaLibImage src,
                                         int[] edgeColor,
                                         int interior);

    public static native void BlendColor_Fp(mediaLibImage dst,
                                            mediaLibImage src,
                                            double[] edgeColor,
                                            int interior);

    public static native void BlendColor(mediaLibImage alpha,
                                         int[] edgeColor,
                                         int interior);

    public static native void BlendColor_Fp(mediaLibImage alpha,
                                            double[] edgeColor,
                                            int interior);

    /**
     * The colour-space converters take only the destination and the source, each with an _Fp twin.
     * ColorRGB2Mono is the exception and adds a double[] coeffs.
     */
    public static native void ColorHSL2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorHSL2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorHSV2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorHSV2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    /**
     * Both forms take a srcC and a dstC array, int[] or double[]. The single-image form has no
     * separate destination.
     */
    public static native void ReplaceColor(mediaLibImage dst,
                                           mediaLibImage src,
                                           int[] srcC, int[] dstC);

    public static native void ReplaceColor(mediaLibImage src,
                                           int[] srcC, int[] dstC);

    public static native void ReplaceColor_Fp(mediaLibImage dst,
                                              mediaLibImage src,
                                              double[] srcC, double[] dstC);

    public static native void ReplaceColor_Fp(mediaLibImage src,
                                              double[] srcC, double[] dstC);

    public static native void ColorRGB2CIEMono(mediaLibImage dst,
                                               mediaLibImage src);

    public static native void ColorRGB2CIEMono_Fp(mediaLibImage dst,
                                                  mediaLibImage src);

    public static native void ColorRGB2HSL(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2HSL_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorRGB2HSV(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2HSV_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    /**
     * coeffs is a double[] in both forms.
     */
    public static native void ColorRGB2Mono(mediaLibImage dst,
                                            mediaLibImage src,
                                            double[] coeffs);

    public static native void ColorRGB2Mono_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               double[] coeffs);

    public static native void ColorRGB2XYZ(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2XYZ_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorRGB2YCC(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorRGB2YCC_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorXYZ2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorXYZ2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    public static native void ColorYCC2RGB(mediaLibImage dst,
                                           mediaLibImage src);

    public static native void ColorYCC2RGB_Fp(mediaLibImage dst,
                                              mediaLibImage src);

    /**
     * numBits, isAlphaPremultiplied and numColors are all ints. The overload with no fg image
     * keeps the same trailing three.
     */
    public static native void Composite(mediaLibImage dst,
                                        mediaLibImage fg,
                                        mediaLibImage bg,
                                        int numBits,
                                        int isAlphaPremultiplied,
                                        int numColors);

    public static native void Composite(mediaLibImage dst,
                                        mediaLibImage bg,
                                        int numBits,
                                        int isAlphaPremultiplied,
                                        int numColors);

    /**
     * The ConstAndNot, ConstNotAnd, ConstNotOr, ConstNotXor and ConstOrNot groups take int[] only
     * and come in two-image and single-image forms. The parameter name Constants matches the
     * interface this class implements, but a native has no Java body, so the name is never looked
     * up.
     */
    public static native void ConstAndNot(mediaLibImage dst,
                                          mediaLibImage src,
                                          int[] Constants);

    public static native void ConstAndNot(mediaLibImage src,
                                          int[] Constants);

    /**
     * ConstDivShift and ConstMulShift add a trailing int shift. The C-style declarator int
     * Constants[] is the same type as int[].
     */
    public static native void ConstDivShift(mediaLibImage dst,
                                             mediaLibImage src,
                                             int Constants[],
                                             int shift);

    public static native void ConstDivShift(mediaLibImage src3,
                                             int[] Constants,
                                             int shift);

    public static native void ConstMulShift(mediaLibImage dst,
                                             mediaLibImage src,
                                             int Constants[],
                                             int shift);

    public static native void ConstMulShift(mediaLibImage src3,
                                             int[] Constants,
                                             int shift);

    public static native void ConstNotAnd(mediaLibImage dst,
                                          mediaLibImage src,
                                          int[] Constants);

    public static native void ConstNotAnd(mediaLibImage src,
                                          int[] Constants);

    public static native void ConstNotOr(mediaLibImage dst,
                                         mediaLibImage src,
                                         int[] Constants);

    public static native void ConstNotOr(mediaLibImage src,
                                         int[] Constants);

    public static native void ConstNotXor(mediaLibImage dst,
                                          mediaLibImage src,
                                          int[] Constants);

    public static native void ConstNotXor(mediaLibImage src,
                                          int[] Constants);

    public static native void ConstOrNot(mediaLibImage dst,
                                         mediaLibImage src,
                                         int[] Constants);

    public static native void ConstOrNot(mediaLibImage src,
                                         int[] Constants);

    /**
     * The Index convolutions take an int kernel, scale, shift and a colormap. All sizes share this
     * list except ConvMxNIndex.
     */
    public static native void Conv2x2Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv3x3Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv4x4Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv5x5Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    public static native void Conv7x7Index(mediaLibImage dest,
                                           mediaLibImage source,
                                           int kernel[],
                                           int scale,
                                           int shift,
                                           mediaLibImageColormap cmap);

    /**
     * After the kernel come scale and shift, then four more ints in the order widy, widx, poxy,
     * posx, then the colormap. All are ints, so their order is not checked by the compiler.
     */
    public static native void ConvMxNIndex(mediaLibImage inputImg,
                                           mediaLibImage refImg,
                                           int coeffs[],
                                           int scale,
                                           int shift,
                                           int widy,
                                           int widx,
                                           int poxy,
                                           int posx,
                                           mediaLibImageColormap cmap);

    /**
     * Works within a single image: fromX and fromY, then numX and numY, then toX and toY.
     */
    public static native void CopyArea(mediaLibImage alpha,
                                       int fromX, int fromY,
                                       int numX, int numY,
                                       int toX, int toY);

    /**
     * Takes a mask image and blankValues, int[] for the integer form and double[] for _Fp.
     */
    public static native void CopyMask(mediaLibImage dst,
                                       mediaLibImage src,
                                       mediaLibImage mask,
                                       int blankValues[]);

    public static native void CopyMask_Fp(mediaLibImage dst,
                                          mediaLibImage src,
                                          mediaLibImage mask,
                                          double blankValues[]);

    /**
     * Takes x1, x2, y1, y2 in that order, with the x pair first, then subx and suby.
     */
    public static native void CopySubimage(mediaLibImage dst,
                                           mediaLibImage src,
                                           int x1, int x2, int y1, int y2,
                                           int subx, int suby);

    /**
     * baseToRef is a double[] in both forms.
     */
    public static native void CrossCorrel(double[] baseToRef,
                                          mediaLibImage base,
                                          mediaLibImage ref);

    public static native void CrossCorrel_Fp(double[] baseToRef,
                                             mediaLibImage base,
                                             mediaLibImage ref);

    /**
     * Adds two more double[] arrays, maxb2r and maxr2b.
     */
    public static native void NormCrossCorrel(double[] baseToRef,
                                              mediaLibImage base,
                                              mediaLibImage ref,
                                              double[] maxb2r, double[] maxr2b);

    public static native void NormCrossCorrel_Fp(double[] baseToRef,
                                              mediaLibImage base,
                                              mediaLibImage ref,
                                              double[] maxb2r, double[] maxr2b);

    /**
     * Div1_Fp and Div2_Fp take two images; they have no integer counterparts here.
     */
    public static native void Div1_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Div2_Fp(mediaLibImage dst, mediaLibImage src);

    /**
     * DivAlpha and MulAlpha take a bit count, in two-image and single-image forms, with _Fp twins.
     */
    public static native void DivAlpha(mediaLibImage dst,
                                       mediaLibImage src,
                                       int bitNum);

    public static native void DivAlpha(mediaLibImage src2,
                                       int bitNum);

    public static native void DivAlpha_Fp(mediaLibImage dst,
                                          mediaLibImage src,
                                          int bitNum);

    public static native void DivAlpha_Fp(mediaLibImage src2,
                                          int bitNum);

    /**
     * scaleFactor is an int[], followed by shift.
     */
    public static native void DivConstShift(mediaLibImage dst,
                                            mediaLibImage src,
                                            int[] scaleFactor,
                                            int shift);

    public static native void DivConstShift(mediaLibImage src,
                                            int[] scaleFactor,
                                            int shift);

    /**
     * Both take a single trailing shift.
     */
    public static native void DivShift1(mediaLibImage dstX,
                                        mediaLibImage src,
                                        int shift);

    public static native void DivShift2(mediaLibImage dstX,
                                        mediaLibImage src,
                                        int shift);

    /**
     * The result goes into an int[][] that the caller provides.
     */
    public static native void Histogram(int[][] dst, mediaLibImage src);

    /**
     * Ctable is typed Object in both forms and LookUpMask. LookUpMask adds an int mask at the end.
     */
    public static native void LookUp(mediaLibImage dst,
                                     mediaLibImage src, Object Ctable);

    public static native void LookUp(mediaLibImage src2, Object Ctable);

    public static native void LookUpMask(mediaLibImage dst,
                                         mediaLibImage src, Object Ctable,
                                         int mask);

    /**
     * Maximum and Minimum write into result, an int[] for the integer form and a double[] for _Fp.
     * The image parameter is named minF in all four.
     */
    public static native void Maximum(int result[], mediaLibImage minF);

    public static native void Maximum_Fp(double result[], mediaLibImage minF);

    /**
     * The _US median filters take cmask, mask, outbits and shift. The MxN form adds width and
     * height at the end, unlike MedianFilterMxN, which puts m and n first.
     */
    public static native void MedianFilter3x3_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift);

    public static native void MedianFilter5x5_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift);

    public static native void MedianFilter7x7_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift);

    /**
     * width and height come after shift here.
     */
    public static native void MedianFilterMxN_US(mediaLibImage dst,
                                                 mediaLibImage src,
                                                 int cmask,
                                                 int mask,
                                                 int outbits,
                                                 int shift,
                                                 int width,
                                                 int height);

    public static native void Minimum(int result[], mediaLibImage minF);

    public static native void Minimum_Fp(double result[], mediaLibImage minF);

    /**
     * moments is a double[] in both forms.
     */
    public static native void Moment2(double[] moments, mediaLibImage src);

    public static native void Moment2_Fp(double[] moments, mediaLibImage src);

    public static native void MulAlpha(mediaLibImage dst,
                                       mediaLibImage src,
                                       int alphaBits);

    public static native void MulAlpha(mediaLibImage src2,
                                       int alphaBits);

    public static native void MulAlpha_Fp(mediaLibImage dst,
                                          mediaLibImage src,
                                          int alphaBits);

    public static native void MulAlpha_Fp(mediaLibImage src2,
                                          int alphaBits);

    /**
     * NotAnd, NotOr and NotXor come in three-image and two-image forms, with no _Fp twin.
     */
    public static native void NotAnd(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void NotAnd(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void NotOr(mediaLibImage dst,
                                    mediaLibImage src1,
                                    mediaLibImage src2);

    public static native void NotOr(mediaLibImage dst,
                                    mediaLibImage src);

    public static native void NotXor(mediaLibImage dst,
                                     mediaLibImage src1,
                                     mediaLibImage src2);

    public static native void NotXor(mediaLibImage dst,
                                     mediaLibImage src);

    /**
     * OrNot takes three images; OrNot1 and OrNot2 take two.
     */
    public static native void OrNot(mediaLibImage dst,
                                    mediaLibImage src1,
                                    mediaLibImage src2);

    public static native void OrNot1(mediaLibImage dst,
                                     mediaLibImage src);

    public static native void OrNot2(mediaLibImage dst,
                                     mediaLibImage src);

    /**
     * The plain and _Fp rank filters take an int rank. The _US forms take cmask and mask instead,
     * and the MxN forms add width and height at the end.
     */
    public static native void RankFilter3x3(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank);

    public static native void RankFilter3x3_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank);

    /**
     * No rank parameter here, only cmask and mask.
     */
    public static native void RankFilter3x3_US(mediaLibImage dst,
                                               mediaLibImage src,
                                               int cmask, int mask);

    public static native void RankFilter5x5(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank);

    public static native void RankFilter5x5_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank);

    public static native void RankFilter5x5_US(mediaLibImage dst,
                                               mediaLibImage src,
                                               int cmask, int mask);

    public static native void RankFilter7x7(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank);

    public static native void RankFilter7x7_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank);

    public static native void RankFilter7x7_US(mediaLibImage dst,
                                               mediaLibImage src,
                                               int cmask, int mask);

    /**
     * rank comes before width and height.
     */
    public static native void RankFilterMxN(mediaLibImage dst,
                                            mediaLibImage src,
                                            int rank,
                                            int width,
                                            int height);

    public static native void RankFilterMxN_Fp(mediaLibImage dst,
                                               mediaLibImage src,
                                               int rank,
                                               int width,
                                               int height);

    /**
     * Ends with width and height, after cmask and mask.
     */
    public static native void RankFilterMxN_US(mediaLibImage dstX,
                                               mediaLibImage src,
                                               int cmask, int mask,
                                               int width, int height);

    /**
     * Takes angle, then CenterX and CenterY, then filter and cmask. RotateIndex adds a colormap at
     * the end.
     */
    public static native void Rotate(mediaLibImage dstX,
                                     mediaLibImage src,
                                     double angle,
                                     double CenterX, double CenterY,
                                     int filter, int cmask);

    public static native void RotateIndex(mediaLibImage dstX,
                                          mediaLibImage src,
                                          double angle,
                                          double CenterX, double CenterY,
                                          int filter, int cmask,
                                          mediaLibImageColormap cmap);

    public static native void Rotate_Fp(mediaLibImage dstX,
                                        mediaLibImage src,
                                        double angle,
                                        double CenterX, double CenterY,
                                        int filter, int cmask);

    /**
     * alpha is an int[] for the integer forms and a double[] for _Fp. Three-image and two-image
     * overloads exist.
     */
    public static native void ScalarBlend(mediaLibImage alatest,
                                           mediaLibImage alb,
                                           mediaLibImage inputImg,
                                           int alpha[]);

    public static native void ScalarBlend(mediaLibImage alatest,
                                           mediaLibImage inputImg,
                                           int alpha[]);

    public static native void ScalarBlend_Fp(mediaLibImage alatest,
                                             mediaLibImage alb,
                                             mediaLibImage inputImg,
                                             double alpha[]);

    public static native void ScalarBlend_Fp(mediaLibImage alatest,
                                             mediaLibImage inputImg,
                                             double alpha[]);

    /**
     * Takes kx and ax int arrays plus shift; this integer Scale is distinct from Scale2 and
     * Scale_Fp above.
     */
    public static native void Scale(mediaLibImage dst,
                                    mediaLibImage src,
                                    int kx[], int ax[],
                                    int shift);

    public static native void Scale(mediaLibImage src2,
                                    int kx[], int ax[],
                                    int shift);

    /**
     * SqrShift takes a shift, and Sqr_Fp takes none. Both have a single-image form.
     */
    public static native void SqrShift(mediaLibImage dst,
                                       mediaLibImage src,
                                       int shift);

    public static native void SqrShift(mediaLibImage src2,
                                       int shift);

    public static native void Sqr_Fp(mediaLibImage dst, mediaLibImage src);

    public static native void Sqr_Fp(mediaLibImage src);

    /**
     * mean is passed as a double[] argument alongside stdDev in both forms.
     */
    public static native void StdDev(double[] stdDev, mediaLibImage src, double[] mean);

    public static native void StdDev_Fp(double[] stdDev, mediaLibImage src, double[] mean);

    /**
     * Two-image forms only; the parameter names differ between the integer and _Fp versions, but
     * the types match.
     */
    public static native void Sub1(mediaLibImage inputImg, mediaLibImage refImg);

    public static native void Sub1_Fp(mediaLibImage subImage,
                                      mediaLibImage mask);

    public static native void Sub2(mediaLibImage inputImg, mediaLibImage refImg);

    public static native void Sub2_Fp(mediaLibImage subImage, mediaLibImage mask);

    /**
     * proj is a double[] in every form of XProj and YProj.
     */
    public static native void XProj(double[] proj, mediaLibImage src);

    public static native void XProj_Fp(double[] proj, mediaLibImage src);

    public static native void YProj(double[] proj, mediaLibImage src);

    public static native void YProj_Fp(double[] proj, mediaLibImage src);

    /**
     * Takes double zooms, then filter and cmask. ZoomIndex adds a colormap.
     */
    public static native void Zoom(mediaLibImage dstX,
                                   mediaLibImage src,
                                   double zoomX, double zoomY,
                                   int filter, int cmask);

    /**
     * The 2X zooms take mask and edgeCondition; the Index forms add a colormap.
     */
    public static native void ZoomIn2X(mediaLibImage dstX,
                                       mediaLibImage src,
                                       int mask, int edgeCondition);

    public static native void ZoomIn2XIndex(mediaLibImage dstX,
                                            mediaLibImage src,
                                            int mask, int edgeCondition,
                                            mediaLibImageColormap Colormap);

    public static native void ZoomIn2X_Fp(mediaLibImage dstX,
                                          mediaLibImage src,
                                          int mask, int edgeCondition);

    public static native void ZoomIndex(mediaLibImage dstX,
                                        mediaLibImage src,
                                        double zoomX, double zoomY,
                                        int filter, int cmask,
                                        mediaLibImageColormap cmap);

    public static native void ZoomOut2X(mediaLibImage dstX,
                                        mediaLibImage src,
                                        int mask, int edgeCondition);

    public static native void ZoomOut2XIndex(mediaLibImage dstX,
                                             mediaLibImage src,
                                             int mask, int edgeCondition,
                                             mediaLibImageColormap Colormap);

    public static native void ZoomOut2X_Fp(mediaLibImage dstX,
                                           mediaLibImage src,
                                           int mask, int edgeCondition);

    public static native void Zoom_Fp(mediaLibImage dstX,
                                      mediaLibImage src,
                                      double zoomX, double zoomY,
                                      int filter, int cmask);

    /**
     * After filter and cmask come three blend ints in the order imgBlend, cmaskBlend, alphaBlend.
     */
    public static native void ZoomBlend(mediaLibImage dest,
                                         mediaLibImage src,
                                         double zoomX, double zoomY,
                                         int filter, int cmask,
                                         int imgBlend,
                                         int cmaskBlend,
                                         int alphaBlend);

    /**
     * Adds translateX and translateY after the zooms, and keeps the blend order imgBlend,
     * cmaskBlend, alphaBlend.
     */
    public static native void ZoomTranslateBlend(mediaLibImage dest,
                                          mediaLibImage src,
                                          double zoomX, double zoomY,
                                          double translateX, double translateY,
                                          int filter, int cmask,
                                          int imgBlend,
                                          int cmaskBlend,
                                          int alphaBlend);

    /**
     * The interpolation table replaces filter and cmask, and the blend ints come in the order
     * cmaskBlend, imgBlend, alphaBlend, which differs from ZoomTranslateBlend. All three are ints,
     * so a call copied from that method compiles with its first two blend values swapped.
     */
    public static native void ZoomTranslateTableBlend(mediaLibImage dest,
                                       mediaLibImage src,
                                       double zoomX, double zoomY,
                                       double translateX, double translateY,
                                       mediaLibImageInterpTable interpTable,
                                       int cmaskBlend,
                                       int imgBlend,
                                       int alphaBlend);



}
