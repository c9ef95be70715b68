package com.sun.medialib.mlib;

import java.security.PrivilegedAction;

/** Loads the VIS native library as a privileged action, falling back
  * to the generic native library.
  */

class ImageLoadVISAction implements PrivilegedAction {

   public ImageLoadVISAction() {}
   
   public Object run() {
  
      try {
         // The VIS build is tried first, and the generic mlib_jai library is loaded only when this
         // call fails to link.
         System.loadLibrary("mlib_jai_vis");
         // Records that a native library loaded; this call is made only after loadLibrary returns
         // without error.
         Image.setAvailable(true);
      }
      catch (UnsatisfiedLinkError e) {
	 // The VIS library is missing, so a message is recorded and the generic library is tried next.
	 Image.appendErrorMessage(mediaLibI18N.getString("mediaLibwrapperException2"));

         try {
	    // Success here sets the same flag as the VIS path, so the flag alone does not show which
	    // library loaded.
	    System.loadLibrary("mlib_jai");
            Image.setAvailable(true);
	 }
         catch (UnsatisfiedLinkError e1) {
	    // Both loads failed, so only the message is recorded and the loaded flag is left as it
	    // was.
	    Image.appendErrorMessage(mediaLibI18N.getString("mediaLibwrapperException3"));
	 }
      }
      return null;         
   }
}
