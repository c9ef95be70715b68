package com.sun.medialib.mlib;

import java.util.ResourceBundle;

/** Reads the messages of the mediaLib wrapper by key. */
class mediaLibI18N {
    static String getString(String key) {
        // The bundle is fetched on every call. A key that is not in it throws
        // MissingResourceException.
        return ResourceBundle.getBundle("com.sun.medialib.mlib.mediaLibStrings").getString(key);
    }
}
