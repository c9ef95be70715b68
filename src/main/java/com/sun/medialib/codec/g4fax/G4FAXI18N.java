package com.sun.medialib.codec.g4fax;

import java.util.ResourceBundle;

/** Reads the messages of the G4FAX codec by key. */
class G4FAXI18N {
    /**
     * A key missing from the bundle throws MissingResourceException.
     */
    static String getString(String key) {
        return ResourceBundle.getBundle("com.sun.medialib.codec.g4fax.G4FAXExceptionStrings").getString(key);
    }
}
