package com.sun.medialib;

import java.lang.reflect.Method;

/**
 *
 *
 * VisusLibLoader class:
 *
 *  A substitute for java.lang.System.loadLibrary. It first tries the
 *  com.visustt.tools.system.LibLoader and falls back to System.loadLibrary
 *  if that loader cannot be used.
 *
 */
public class VisusLibLoader
{

    /**
     *
     * Calls the VisusLibraryLoader's loadLibrary(String libraryName).
     * reflection is used so that VisusLibraryLoader does not have to be on the build path or classpath.
     *
     * @param libName name of the native library to load
     * @return whether the library was loaded
     */
    public static boolean loadLibrary(String libName) {
        boolean resultLibLoaded = false;
        try {
            Class    visusLibraryLoader_Class = Class.forName("com.visustt.tools.system.LibLoader");
            Method   loadLibrary_Method = visusLibraryLoader_Class.getMethod(
                    "loadLibrary",new Class[]{String.class});
            Object[] callArguments = new Object[]{libName};
            // The target is ignored for a static method. A null result fails at booleanValue and,
            // like any reflection failure, reaches the fallback below.
            Boolean  resultObject = (Boolean) loadLibrary_Method.invoke(visusLibraryLoader_Class,callArguments)  ;
            resultLibLoaded = resultObject.booleanValue();
        }
        catch (Exception e) {
             // Only the property value "true" silences this message.
             if(!Boolean.getBoolean("VisusLibLoader.noError")){
                 System.err.print(e+" trying to load '"+libName+"' using System.loadLibrary.");
             }
             // UnsatisfiedLinkError is not an Exception, so it propagates; true means this load
             // succeeded.
             System.loadLibrary(libName);
             resultLibLoaded = true;
        }
        return resultLibLoaded;
    }
}
