package com.sun.medialib.mlib;

import com.sun.medialib.VisusLibLoader;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**  JAIUtil
 */

public final class JAIUtil {

    /*  Native mediaLib functions */
    public static native int checkMMX();


    /* Static block --
     * Loads mlib_jai_util which is the native code mediaLib wrapper for architecture specific job
     */

    static {
        // Properties are read inside doPrivileged so a security manager checks only this class's
        // permissions, not the callers'.
        String name = (String)AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return System.getProperty("os.name");
            }
        });

        String arch = (String)AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return System.getProperty("os.arch");
            }
        });

        /* Currently, the mediaLib wrapper is only applicable to x86 Windows boxes*/
        if (name.startsWith("Windows") &&arch.equals("x86")) {
            // Loading the library also needs privileges under a security manager.
            AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    try {
                        // A false return is ignored. After a failed load the class still
                        // initializes, but checkMMX then throws UnsatisfiedLinkError.
                        VisusLibLoader.loadLibrary("mlib_jai_util") ;
                    } catch (UnsatisfiedLinkError e) {
                        System.err.print(mediaLibI18N.getString("mediaLibwrapperException8"));
                    }
                    return null;
                }
            });

        }
    }

}
