package com.sun.medialib.mlib;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the messages of the mediaLib wrapper, by key, from the resource
 * bundle com.sun.medialib.mlib.mediaLib.
 */
class mediaLibI18N {

    private static final String BUNDLE = "com.sun.medialib.mlib.mediaLib";

    /**
     * Returns the message for the key, or the key itself where the bundle
     * holds none.
     */
    static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
