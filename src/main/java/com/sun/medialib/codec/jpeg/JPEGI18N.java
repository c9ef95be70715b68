package com.sun.medialib.codec.jpeg;

import java.util.ResourceBundle;

/** Reads the messages of the JPEG codec by key. */
class JPEGI18N {
    /**
     * Throws MissingResourceException if the bundle or the key is absent.
     */
    static String getString(String key) {
        return ResourceBundle.getBundle("com.sun.medialib.codec.jpeg.JPEGExceptionStrings").getString(key);
    }
}
