package com.sun.medialib.codec.g3fax;

import java.util.ResourceBundle;

/** Reads the messages of the G3FAX codec by key. */
class G3FAXI18N {
    /**
     * A key missing from the bundle throws MissingResourceException.
     */
    static String getString(String key) {
        return ResourceBundle.getBundle("com.sun.medialib.codec.g3fax.G3FAXExceptionStrings").getString(key);
    }
}
