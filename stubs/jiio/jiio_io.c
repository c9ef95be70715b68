/*
 * REPLACEMENT of the codec library clib_jiio: stream and image helpers
 * shared by its JPEG, PNG and JPEG 2000 parts.
 */
#include <string.h>
#include "jiio.h"

jint jiio_get_int(JNIEnv *env, jobject obj, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");

    (*env)->DeleteLocalRef(env, cls);
    return id ? (*env)->GetIntField(env, obj, id) : 0;
}

void jiio_set_int(JNIEnv *env, jobject obj, const char *name, jint v)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");

    (*env)->DeleteLocalRef(env, cls);
    if (id)
        (*env)->SetIntField(env, obj, id, v);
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
    img->type = jiio_get_int(env, image, "type");
    img->channels = jiio_get_int(env, image, "channels");
    img->format = jiio_get_int(env, image, "format");
    img->width = jiio_get_int(env, image, "width");
    img->height = jiio_get_int(env, image, "height");
    img->stride = jiio_get_int(env, image, "stride");
    img->offset = jiio_get_int(env, image, "offset");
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
