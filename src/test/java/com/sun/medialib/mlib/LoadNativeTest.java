package com.sun.medialib.mlib;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.medialib.VisusLibLoader;

import org.junit.jupiter.api.Test;

/** Runs with the imaging stand-in of stubs/ on java.library.path. */
class LoadNativeTest {

    @Test
    void imageLoadsAndBuildsItsDummyObjects() {
        // The class initialisation calls the id initialisers with a dummy
        // image, interpolation table and colormap; a failure there would
        // fail the initialisation.
        assertTrue(Image.isAvailable(), Image.getErrorMessage());
        // Once the library has loaded, the error message is empty.
        assertEquals("", Image.getErrorMessage());
    }

    @Test
    void volumeAlgebraAndVideoLoad() throws Exception {
        for (String name : new String[] {"Volume", "Algebra", "Video"}) {
            // Loading each class runs its static initialisation, and a failure there throws.
            Class.forName("com.sun.medialib.mlib." + name);
        }
    }

    @Test
    void visusLibLoaderLoadsByNameAndLetsAMissingLibraryFail() {
        // The property stays set for the rest of the JVM. Even with it set, a missing library
        // still throws.
        System.setProperty("VisusLibLoader.noError", "true");
        assertTrue(VisusLibLoader.loadLibrary("mlib_java"));
        assertThrows(UnsatisfiedLinkError.class,
                     () -> VisusLibLoader.loadLibrary("mlib_not_there"));
    }
}
