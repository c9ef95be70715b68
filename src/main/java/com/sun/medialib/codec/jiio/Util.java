/*
 * Loads the native codec library once, when the class is initialized. It picks a build by
 * operating system and processor, and falls back to the generic clib_jiio library when a
 * specialised build or a probe fails. Each loader runs inside doPrivileged and sets the shared
 * available flag on a successful load. It also appends a localized text to errorMessage for every
 * failure, so callers should check isCodecLibAvailable before using the native methods and can
 * read getErrorMessage for the reasons.
 */
package com.sun.medialib.codec.jiio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedAction;

public final class Util {

    /**
     * Set true by whichever loader succeeds and left false when every attempt fails; it is written
     * only while the static initializer runs.
     */
    private static boolean available = false;
    /**
     * Collects one localized text per failed attempt, in order, so it can be non-empty even when a
     * later fallback loaded and available is true.
     */
    private static String errorMessage = "";

    /**
     * Resolved from whichever native library was loaded, so a call before a successful load throws
     * UnsatisfiedLinkError.
     */
    public static native void Reformat(Object src,
                                       Object dst,
                                       int src_width,
                                       int src_height,
                                       int src_scanline_stride,
                                       int src_band_offset,
                                       int[] src_bank_indices,
                                       int dst_scanline_stride,
                                       int dst_pixel_stride,
                                       int dst_band_offset,
                                       int []dst_bank_indices,
                                       int chan_offset,
                                       int chan_num);

    /**
     * loadLibraryWindows calls this only after clib_jiio_util has loaded and takes the SSE2 build
     * only when it returns 1; any other value goes to the generic library.
     */
    static native int checkSSE2();

    public static boolean isCodecLibAvailable() {
        return available;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Generic path: a single attempt at clib_jiio, recording the codecLibwrapperException3 text on
     * failure.
     */
    private static void loadLibrary() {
        AccessController.doPrivileged(
            new PrivilegedAction() {
                public Object run()
                {
                    try {
                        System.loadLibrary("clib_jiio");
                        available = true;
                    } catch (java.lang.UnsatisfiedLinkError err) {
                        errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                    }
                    return null;
                }
            }
        );
    }

    /**
     * Reads the first line printed by /bin/isalist and picks the most specific library it names,
     * trying vis2, then vis, then generic, and stepping down one level after each failed load.
     */
    private static void loadLibrarySPARC() {
        AccessController.doPrivileged(
            new PrivilegedAction() {
                public Object run()
                {
                    Process pr    = null;
                    Runtime rt    = Runtime.getRuntime();
                    String name   = null;
                    try {
                            // An IOException from starting the process or reading its output skips
                            // every load, leaving available false with only the
                            // codecLibwrapperException1 text recorded.
                            pr = rt.exec("/bin/isalist");
                            BufferedReader buf = new BufferedReader(
                                    new InputStreamReader(pr.getInputStream()));
                            name = buf.readLine();
                            buf.close();
                            // The vis2 test must come first, because a line such as sparcv9+vis2
                            // sparcv9+vis also matches the vis pattern and would otherwise load
                            // the older build.
                            if( name.matches("^sparcv9\\+vis2.*"))
                            {
                                try {
                                    System.loadLibrary("clib_jiio_vis2");
                                    available = true;
                                } catch (java.lang.UnsatisfiedLinkError err1) {
                                    errorMessage += codecLibI18N.getString("codecLibwrapperException7");
                                    try
                                    {
                                        System.loadLibrary("clib_jiio_vis");
                                        available = true;
                                    } catch (java.lang.UnsatisfiedLinkError err2) {
                                        errorMessage += codecLibI18N.getString("codecLibwrapperException2");
                                        try {
                                            System.loadLibrary("clib_jiio");
                                            available=true;
                                        } catch (java.lang.UnsatisfiedLinkError err3) {
                                               errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                                        }

                                    }
                                }
                            } else if( name.matches("^sparcv9\\+vis.*")) {
                                try {
                                    System.loadLibrary("clib_jiio_vis");
                                    available = true;
                                } catch (java.lang.UnsatisfiedLinkError err1) {
                                    errorMessage += codecLibI18N.getString("codecLibwrapperException2");
                                    try {
                                        System.loadLibrary("clib_jiio");
                                        available = true;
                                    } catch (java.lang.UnsatisfiedLinkError err2) {
                                        errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                                    }
                                }
                            } else {
                                // Any other first line, for example one starting with plain
                                // sparcv9, goes straight to the generic library.
                                try {
                                    System.loadLibrary("clib_jiio");
                                    available = true;
                                } catch (java.lang.UnsatisfiedLinkError err) {
                                        errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                                }
                        }
                    } catch (IOException e) {
                            errorMessage += codecLibI18N.getString("codecLibwrapperException1");
                    } finally {
                            // destroy also closes the streams of isalist
                            if (pr != null) pr.destroy();
                    }
                    return null;
                }
            }
        );
    }

    /**
     * On Windows x86, loads a helper library so the processor can be probed, then prefers the SSE2
     * build and falls back to the generic one.
     */
    private static void loadLibraryWindows() {
        AccessController.doPrivileged(
            new PrivilegedAction() {
                public Object run()
                {
                    try {
                            System.loadLibrary("clib_jiio_util");
                            // An UnsatisfiedLinkError from this call or from the helper load above
                            // lands in the outer catch; failures of the loads nested below are
                            // handled by their own catches and never reach it.
                            if (checkSSE2() == 1) {
                                try {
                                    System.loadLibrary("clib_jiio_sse2");
                                    available = true;
                                } catch (java.lang.UnsatisfiedLinkError err1) {
                                    errorMessage += codecLibI18N.getString("codecLibwrapperException9");
                                    try {
                                        System.loadLibrary("clib_jiio");
                                        available = true;
                                    } catch (java.lang.UnsatisfiedLinkError err2) {
                                            errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                                    }
                                }
                            } else {
                                try {
                                    System.loadLibrary("clib_jiio");
                                    available = true;
                                } catch (java.lang.UnsatisfiedLinkError err2) {
                                        errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                                }
                            }
                    } catch(java.lang.UnsatisfiedLinkError e) {
                            // Without the helper the probe cannot run, so the SSE2 build is
                            // skipped and only the generic library is tried.
                            errorMessage += codecLibI18N.getString("codecLibwrapperException8");
                            try {
                                System.loadLibrary("clib_jiio");
                                available = true;
                            } catch (java.lang.UnsatisfiedLinkError err) {
                                    errorMessage += codecLibI18N.getString("codecLibwrapperException3");
                            }
                    }
                    return null;
                }
            }
        );
    }

    static {
        // Runs once, at class initialization, so the first call to isCodecLibAvailable or
        // getErrorMessage is enough to trigger loading.
        final String osName = (String)AccessController.doPrivileged(
            new PrivilegedAction() {
                public Object run() {
                    return System.getProperty("os.name");
                }
            }
        );
        final String processor = (String)AccessController.doPrivileged(
            new PrivilegedAction() {
                public Object run() {
                    return System.getProperty("os.arch");
                }
            }
        );
        // Solaris or SunOS with an os.arch starting with sparc, such as sparcv9, uses isalist
        // probing. Windows uses the SSE2 probe only when os.arch is exactly x86. Everything else,
        // including Windows on amd64, gets the generic load.
        if (osName.equals("Solaris") || osName.equals("SunOS")) {
            if (processor.startsWith("sparc")) {
                loadLibrarySPARC();
            } else {
                loadLibrary();
            }
        } else if (osName.startsWith("Windows") && processor.equals("x86")) {
            loadLibraryWindows();
        } else {
            loadLibrary();
        }
    }
}
