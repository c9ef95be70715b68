/*
 * Exception type for the G4 fax codec that keeps a numeric reason or a message id; toString
 * resolves the chosen id through G4FAXI18N and puts the class name in front.
 */
package com.sun.medialib.codec.g4fax;

public class G4FAXException extends IllegalArgumentException implements Constants {
    private int              reason = 0;
    private String           default_mes = "G4FAXException0";

    public G4FAXException() {
    }

    public G4FAXException(String id) {
        super(G4FAXI18N.getString(id));
        default_mes = id;
    }

    /**
     * Only reasons 1 and 2 get their own ids in toString; any other value prints the default_mes
     * text.
     */
    public G4FAXException(int state) {
        reason = state;
    }

    public String toString() {
	String id;

        switch (reason) {
                case 1:
                        id = "G4FAXException1";
                        break;
                case 2:
                        id = "G4FAXException2";
                        break;
                default:
                        id = default_mes;
        }

        return (getClass().getName() + ": " +
		G4FAXI18N.getString(id));
    }

    public int getState() {
        return reason;
    }
}
