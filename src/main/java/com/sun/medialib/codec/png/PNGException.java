/*
 * Unchecked exception that carries a numeric reason and an optional comment, and builds its text
 * from a resource bundle. toString maps reasons 1 to 10 to fixed bundle keys, falls back to
 * defaultMessage for any other reason, and appends the comment after a space.
 */
package com.sun.medialib.codec.png;

import java.util.ResourceBundle;

public class PNGException extends IllegalArgumentException
                  implements Constants {
    private int reason = 0;
    /**
     * Bundle key that toString uses when reason is outside 1 to 10; the no-argument and int
     * constructors keep this default.
     */
    private String defaultMessage = "PNGException0";
    private String defaultComment = "";

    public PNGException() {
    }

    public PNGException(String msg) {
        // msg is resolved as a bundle key here, so a key missing from the bundle throws
        // MissingResourceException during construction.
        super(getString(msg));
        defaultMessage = msg;
        defaultComment = "";
    }

    public PNGException(int reason) {
        this.reason = reason;
    }

    public PNGException(int reason, String comment) {
        this.reason = reason;
        defaultComment = comment;
    }

    @Override
    public String toString() {
        String key = null;
        // For example, reason 6 with comment "[PLTE]" gives the class name, the PNGException6
        // text, a space and "[PLTE]".
        switch (reason) {
            case 1:
                key = "PNGException1";
                break;
            case 2:
                key = "PNGException2";
                break;
            case 3:
                key = "PNGException3";
                break;
            case 4:
                key = "PNGException4";
                break;
            case 5:
                key = "PNGException5";
                break;
            case 6:
                key = "PNGException6";
                break;
            case 7:
                key = "PNGException7";
                break;
            case 8:
                key = "PNGException8";
                break;
            case 9:
                key = "PNGException9";
                break;
            case 10:
                key = "PNGException10";
                break;
            default:
                key = defaultMessage;
        }
        String pre = getString(key);
        String className = getClass().getName();
        return className + ": " + pre + " " + defaultComment;
    }

    public int getState(){
        return reason;
    }

    public static String getString(String key) {
        // The bundle is looked up again on each call, using the default locale.
        ResourceBundle bundle = ResourceBundle.getBundle("com.sun.medialib.codec.png.PNGExceptionStrings");
        return(bundle.getString(key));
    }
}
