package com.sun.medialib.mlib;

/** This is an <I>Exception</I> class for the mediaLib imaging package */

public class mediaLibException extends IllegalArgumentException
  implements Constants {
    private int reason = 0;
    /**
     * Holds a resource key, not display text; toString passes it through mediaLibI18N.
     */
    private String default_mes = "mediaLibException0";
	
  /** Default constructor */
  public mediaLibException() {
    super();
  }

  /** Constructor where the <I>reason</I> is specified as a <I>String</I> */
  public mediaLibException(String reason) {
    super(mediaLibI18N.getString(reason));
		// Keeps the key so that toString can translate it again when reason is still 0.
		default_mes = reason;
  }

  /** Constructor where the <I>reason</I> is specified as an <I>int</I>
   * corresponding to one of the exception constants defined within
   * the <I>Constants</I> interface.
   */
  public mediaLibException(int reason) {
    super();
    // The message is left empty; toString derives the text from this code instead.
    this.reason = reason;
  }

  /** Returns a <I>String</I> corresponding to the type of this <I>mediaLib</I>
   * exception.
   */
  public String toString() {
		  String message;
			// Reason codes 1 through 12 map to the keys mediaLibException1 through
			// mediaLibException12. Any other value, including the default 0, falls back to
			// default_mes.
			switch (reason) {
			case MLIB_ZEROLENGTHINPUTVECTOR:
			  message = "mediaLibException1";
				break;
			case MLIB_BADLENGTHINPUTVECTOR:
			  message = "mediaLibException2";
				break;
			case MLIB_BADSIZEINPUTMATRIX:
			  message = "mediaLibException3";
				break;
			case MLIB_BADTYPEINPUTIMAGE:
			  message = "mediaLibException4";
				break;
			case MLIB_BADCHANNELINPUTIMAGE:
			  message = "mediaLibException5";
				break;
			case MLIB_BADWIDTHINPUTIMAGE:
			  message = "mediaLibException6";
				break;
			case MLIB_BADHEIGHTINPUTIMAGE:
			  message = "mediaLibException7";
				break;
			case MLIB_BADSTRIDEINPUTIMAGE:
			  message = "mediaLibException8";
				break;
			case MLIB_BADOFFSETINPUTIMAGE:
			  message = "mediaLibException9";
				break;
			case MLIB_BADLENGTHINPUTIMAGE:
			  message = "mediaLibException10";
				break;
			case MLIB_BADINPUTPARAMETER:
			  message = "mediaLibException11";
				break;
			case MLIB_BADTYPEINPUTCOLORMAP:
			  message = "mediaLibException12";
				break;
			default:
			  message = default_mes;
				break;
			}
			// The class name is prefixed so the output looks like the standard Throwable.toString
			// format.
			message = getClass().getName() + ": " +
			  mediaLibI18N.getString(message);
		  return message;
  }

  /** Returns an <I>int</I> representing the state of this <I>mediaLib</I>
   * exception.  The <I>int</I> may be tested against one of the exception
   * constants defined within the <I>Constants</I> interface.
   */
  public int getState() {
    // Returns 0 when the exception was built from a String or with no arguments.
    return reason;
  }
}
