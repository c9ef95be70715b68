/*
 * REPLACEMENT of the codec library clib_jiio: shared helpers of its JPEG,
 * PNG and JPEG 2000 parts, which hand the coding on to Debian's libjpeg,
 * libpng and OpenJPEG.
 */
#ifndef JIIO_H
#define JIIO_H

#include <stdint.h>
#include <jni.h>

/* mediaLibImage data types */
#define MLIB_BIT     0
#define MLIB_BYTE    1
#define MLIB_SHORT   2
#define MLIB_USHORT  6

/* mediaLibImage formats */
#define FMT_UNKNOWN    0
#define FMT_INDEXED    1
#define FMT_GRAYSCALE  2
#define FMT_RGB        3
#define FMT_BGR        4
#define FMT_ARGB       5
#define FMT_ABGR       6
#define FMT_GRAY_ALPHA 9
#define FMT_RGBA       10
#define FMT_CMYK       11
#define FMT_YCC        12
#define FMT_YCCK       14
#define FMT_BGRA       15

/* The fields of a com.sun.medialib.codec.jiio.mediaLibImage. */
typedef struct {
    int type, channels, format, width, height, stride, offset;
    jobject data;               /* local reference to the data array */
} jiio_image;

/* Reads and sets an int field of a Java object. */
jint jiio_get_int(JNIEnv *env, jobject obj, const char *name);
void jiio_set_int(JNIEnv *env, jobject obj, const char *name, jint v);

/* Reads the fields of a mediaLibImage; returns 0, or -1 with an exception set. */
int jiio_get_image(JNIEnv *env, jobject image, jiio_image *img);

/* Reads up to len bytes from an InputStream or ImageInputStream; returns the
 * count, 0 at the end of the stream, or -1 with an exception set. */
int jiio_read(JNIEnv *env, jobject stream, unsigned char *buf, int len);

/* Writes len bytes to an OutputStream or ImageOutputStream; returns 0, or -1
 * with an exception set. */
int jiio_write(JNIEnv *env, jobject stream, const unsigned char *buf, int len);

/* Throws a new exception of the class named cls unless one is pending. */
void jiio_throw(JNIEnv *env, const char *cls, const char *msg);

/* A new byte[] holding len bytes of buf, or NULL for a NULL buf. */
jbyteArray jiio_bytes(JNIEnv *env, const void *buf, int len);

#endif
