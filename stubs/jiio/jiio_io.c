/*
 * REPLACEMENT of the codec library clib_jiio: stream and image helpers
 * shared by its JPEG, PNG and JPEG 2000 parts.
 */
#include <string.h>
#include "jiio.h"

static int int_field(JNIEnv *env, jclass cls, jobject obj, const char *name)
{
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");
    return id ? (*env)->GetIntField(env, obj, id) : 0;
}

int jiio_get_image(JNIEnv *env, jobject image, jiio_image *img)
{
    jclass cls;
    jfieldID data;

    if (image == NULL) {
        jiio_throw(env, "java/lang/NullPointerException", "image");
        return -1;
    }
    cls = (*env)->GetObjectClass(env, image);
    img->type = int_field(env, cls, image, "type");
    img->channels = int_field(env, cls, image, "channels");
    img->format = int_field(env, cls, image, "format");
    img->width = int_field(env, cls, image, "width");
    img->height = int_field(env, cls, image, "height");
    img->stride = int_field(env, cls, image, "stride");
    img->offset = int_field(env, cls, image, "offset");
    data = (*env)->GetFieldID(env, cls, "data", "Ljava/lang/Object;");
    if (data == NULL)
        return -1;
    img->data = (*env)->GetObjectField(env, image, data);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

int jiio_read(JNIEnv *env, jobject stream, unsigned char *buf, int len)
{
    jclass cls = (*env)->GetObjectClass(env, stream);
    jmethodID read = (*env)->GetMethodID(env, cls, "read", "([BII)I");
    jbyteArray arr;
    jint n;

    if (read == NULL)
        return -1;
    arr = (*env)->NewByteArray(env, len);
    if (arr == NULL)
        return -1;
    n = (*env)->CallIntMethod(env, stream, read, arr, 0, len);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->DeleteLocalRef(env, arr);
        return -1;
    }
    if (n > 0)
        (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) buf);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, cls);
    return n < 0 ? 0 : n;
}

int jiio_write(JNIEnv *env, jobject stream, const unsigned char *buf, int len)
{
    jclass cls = (*env)->GetObjectClass(env, stream);
    jmethodID write = (*env)->GetMethodID(env, cls, "write", "([BII)V");
    jbyteArray arr;

    if (write == NULL)
        return -1;
    arr = jiio_bytes(env, buf, len);
    if (arr == NULL)
        return -1;
    (*env)->CallVoidMethod(env, stream, write, arr, 0, len);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, cls);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

int jiio_seek(JNIEnv *env, jobject stream, jlong pos)
{
    jclass cls = (*env)->GetObjectClass(env, stream);
    jmethodID seek = (*env)->GetMethodID(env, cls, "seek", "(J)V");

    if (seek == NULL)
        return -1;
    (*env)->CallVoidMethod(env, stream, seek, pos);
    (*env)->DeleteLocalRef(env, cls);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

void jiio_throw(JNIEnv *env, const char *cls, const char *msg)
{
    jclass c;

    if ((*env)->ExceptionCheck(env))
        return;
    c = (*env)->FindClass(env, cls);
    if (c != NULL)
        (*env)->ThrowNew(env, c, msg);
}

jbyteArray jiio_bytes(JNIEnv *env, const void *buf, int len)
{
    jbyteArray arr;

    if (buf == NULL)
        return NULL;
    arr = (*env)->NewByteArray(env, len);
    if (arr != NULL)
        (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) buf);
    return arr;
}
