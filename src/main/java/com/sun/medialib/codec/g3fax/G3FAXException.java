/*
 * Exception type for the G3 fax codec that holds a numeric status or a message id; toString turns
 * the chosen id into text through G3FAXI18N, and getState returns the status.
 */
package com.sun.medialib.codec.g3fax;

public class G3FAXException extends IllegalArgumentException implements Constants {
    private int              status = 0;
    private String           msg = "G3FAXException0";

    public G3FAXException() {
    }

    public G3FAXException(String id) {
        super(G3FAXI18N.getString(id));
        msg = id;
    }

    public G3FAXException(int reason) {
        status = reason;
    }

    public String toString() {
	String id;

        switch (status) {
                case 1:
                        id = "G3FAXException1";
                        break;
                case 2:
                        id = "G3FAXException2";
                        break;
                default:
                        // Status 0 and any value other than 1 or 2 use msg. For example, new
                        // G3FAXException(5) prints the G3FAXException0 text.
                        id = msg;
        }

        return (getClass().getName() + ": " +
		G3FAXI18N.getString(id));
    }

    public int getState() {
        return status;
    }
}
