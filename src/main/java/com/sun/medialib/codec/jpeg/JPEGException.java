/*
 * Carries a JPEG error as a message key or a numeric reason; toString turns reason 1 into key
 * JPEGException1 and any other reason into the stored key, which starts as JPEGException0, then
 * resolves it through JPEGI18N.
 */
package com.sun.medialib.codec.jpeg;

/* The JPEG exception class */

public class JPEGException extends IllegalArgumentException implements Constants
{
    public JPEGException(){ super(); }

    public JPEGException(String str) {
	super(JPEGI18N.getString(str));
	default_mes = str;
    }

    public JPEGException(int reason) {
	this.reason = reason;
    }

    public String toString() {
	String mesg;
	switch(reason) {
	case 1:
		mesg = "JPEGException1";
		break;
	default:
		mesg = default_mes;
	}
	return getClass().getName() + ": " + JPEGI18N.getString(mesg);
    }

    public int getState() {
        return reason;
    }

    private int reason = 0;
    private String default_mes="JPEGException0";
}
