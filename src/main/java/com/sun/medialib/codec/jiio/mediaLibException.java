/*
 * Exception type that carries either a numeric reason or a message id; toString maps reasons 1 to
 * 12 to matching ids and looks the text up through codecLibI18N, while getState returns the raw
 * reason.
 */
package com.sun.medialib.codec.jiio;

public class mediaLibException extends IllegalArgumentException implements Constants {
    private int              reason = 0;
    private String           default_mes = "mediaLibException0";

    public mediaLibException() {
    }

    /**
     * The id is both translated for getMessage and stored, so toString reports the same key;
     * reason stays 0.
     */
    public mediaLibException(String id) {
        super(codecLibI18N.getString(id));
        default_mes = id;
    }

    /**
     * Leaves getMessage null, so the text appears only through toString.
     */
    public mediaLibException(int state) {
        reason = state;
    }

    public String toString() {
	String id;

        switch (reason) {
                case 1:
                        id = "mediaLibException1";
                        break;
                case 2:
                        id = "mediaLibException2";
                        break;
                case 3:
                        id = "mediaLibException3";
                        break;
                case 4:
                        id = "mediaLibException4";
                        break;
                case 5:
                        id = "mediaLibException5";
                        break;
                case 6:
                        id = "mediaLibException6";
                        break;
                case 7:
                        id = "mediaLibException7";
                        break;
                case 8:
                        id = "mediaLibException8";
                        break;
                case 9:
                        id = "mediaLibException9";
                        break;
                case 10:
                        id = "mediaLibException10";
                        break;
                case 11:
                        id = "mediaLibException11";
                        break;
                case 12:
                        id = "mediaLibException12";
                        break;
                // Reason 0, negatives and values above 12 fall back to the stored id, which is
                // mediaLibException0 unless the String constructor replaced it. For example,
                // reason 13 prints the mediaLibException0 text.
                default:
                        id = default_mes;
        }

        return (getClass().getName() + ": " +
		codecLibI18N.getString(id));
    }

    public int getState() {
        return reason;
    }
}
