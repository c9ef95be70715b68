/*
 * STAND-IN for the mediaLib imaging natives (libmlib_jai, libmlib_java).
 *
 * The real imaging library cannot be had here, and a replacement of its
 * image, algebra, video and volume operations would outgrow all of its
 * callers. This file holds only the natives that the library's own Java
 * code calls while loading: the id initialisers of Image and Volume. They
 * compute nothing; every other native of Image, Algebra, Video and Volume
 * is left unbound and throws UnsatisfiedLinkError when called.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_sun_medialib_mlib_Image_initIDs(JNIEnv *env, jclass cls, jobject image)
{
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_mlib_Image_initinterptableIDs(JNIEnv *env, jclass cls, jobject table)
{
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_mlib_Image_initcolormapIDs(JNIEnv *env, jclass cls, jobject colormap)
{
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_mlib_Volume_initIDs(JNIEnv *env, jclass cls, jobject blk,
                                          jobject rays, jobject gen)
{
}
