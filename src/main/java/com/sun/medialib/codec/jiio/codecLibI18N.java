package com.sun.medialib.codec.jiio;

import java.util.ResourceBundle;

/** Reads the messages of the codec library by key. */
class codecLibI18N {
    static String getString(String key) {
        return ResourceBundle.getBundle("com.sun.medialib.codec.jiio.codecLibStrings").getString(key);
    }
}
