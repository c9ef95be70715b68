package com.sun.medialib.mlib;

import java.security.PrivilegedAction;

/** Loads the MMX native library as a privileged action, falling back
  * to the generic native library.
  */
class ImageLoadMMXAction implements PrivilegedAction {

   public ImageLoadMMXAction() {}
   
   public Object run() {

      // Only UnsatisfiedLinkError is caught, so any other error from loadLibrary leaves run with
      // no message and no fallback attempt.
      try {
         // Tries the MMX build first, then falls back to the generic mlib_jai library.
         System.loadLibrary("mlib_jai_mmx");
         // Reached only if the MMX library loaded, so the generic library is then never loaded as
         // well.
         Image.setAvailable(true);
      }
      catch (UnsatisfiedLinkError e) {
         // The MMX library is missing, so a message is recorded before the generic library is
         // tried.
         Image.appendErrorMessage(mediaLibI18N.getString("mediaLibwrapperException6"));

         try {
            System.loadLibrary("mlib_jai");
            Image.setAvailable(true);
         }
         catch (UnsatisfiedLinkError e1) {
            // Neither library loaded, so the loaded flag is left as it was and only the message is
            // recorded.
            Image.appendErrorMessage(mediaLibI18N.getString("mediaLibwrapperException3"));
         }
      }

      // This action produces no result; its only effects are the flag and the message passed to
      // Image.
      return null;
   }
}
