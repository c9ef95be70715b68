/*
 * REPLACEMENT of the codec library clib_jiio, JPEG part: the natives of
 * com.sun.medialib.codec.jpeg.Decoder and Encoder, handing the coding on to
 * Debian's libjpeg (libjpeg62-turbo). It decodes and encodes 8-bit
 * sequential and progressive JPEG; the lossless process is not provided by
 * libjpeg, so a lossless rate is always 0 and a lossless encode fails.
 */
#include <setjmp.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <jpeglib.h>
#include "jiio.h"

#define INBUF 4096

typedef struct {
    struct jpeg_error_mgr pub;
    jmp_buf jump;
} error_mgr;

typedef struct {
    JNIEnv *env;
    jobject stream;                 /* global reference */
    struct jpeg_decompress_struct cinfo;
    error_mgr err;
    struct jpeg_source_mgr src;
    JOCTET inbuf[INBUF];
    long fed;                       /* bytes read from the stream */
    int fake_eoi;                   /* the stream ended before EOI */
    int header;                     /* 0 unread, 1 read, -1 failed */
    int decoded;                    /* 0 not yet, 1 done, -1 failed */
    int format;                     /* the format asked for, or -1 */
    int filter;                     /* 1 smooth upsampling, 0 replicate */
    int interleave;                 /* 0 interleaved first scan, else 1 */
    JSAMPLE *pixels;
    int width, height, channels;
    long length;
    JOCTET *icc;                    /* the embedded ICC profile, or NULL */
    unsigned int icclen;
} decoder;

static void error_exit(j_common_ptr cinfo)
{
    error_mgr *err = (error_mgr *) cinfo->err;
    longjmp(err->jump, 1);
}

static void quiet(j_common_ptr cinfo)
{
}

static void init_source(j_decompress_ptr cinfo)
{
}

static boolean fill_input_buffer(j_decompress_ptr cinfo)
{
    decoder *d = (decoder *) cinfo->client_data;
    int n = jiio_read(d->env, d->stream, d->inbuf, INBUF);

    if (n <= 0) {
        if (n < 0)
            (*d->env)->ExceptionClear(d->env);
        /* the stream ended: hand on an EOI marker so that libjpeg stops */
        d->inbuf[0] = 0xFF;
        d->inbuf[1] = JPEG_EOI;
        n = 2;
        d->fake_eoi = 1;
    } else {
        d->fed += n;
    }
    d->src.next_input_byte = d->inbuf;
    d->src.bytes_in_buffer = n;
    return TRUE;
}

static void skip_input_data(j_decompress_ptr cinfo, long count)
{
    decoder *d = (decoder *) cinfo->client_data;

    while (count > (long) d->src.bytes_in_buffer) {
        count -= (long) d->src.bytes_in_buffer;
        fill_input_buffer(cinfo);
    }
    d->src.next_input_byte += count;
    d->src.bytes_in_buffer -= count;
}

static void term_source(j_decompress_ptr cinfo)
{
}

/* The mediaLibImage format that libjpeg delivers by default. */
static int default_format(J_COLOR_SPACE space)
{
    switch (space) {
    case JCS_GRAYSCALE: return FMT_GRAYSCALE;
    case JCS_CMYK:
    case JCS_YCCK:      return FMT_CMYK;
    default:            return FMT_RGB;
    }
}

/* The libjpeg colour space that delivers a mediaLibImage format. */
static int color_space(int format, J_COLOR_SPACE *space)
{
    switch (format) {
    case FMT_GRAYSCALE: *space = JCS_GRAYSCALE; break;
    case FMT_RGB:       *space = JCS_RGB; break;
    case FMT_BGR:       *space = JCS_EXT_BGR; break;
    case FMT_ARGB:      *space = JCS_EXT_ARGB; break;
    case FMT_ABGR:      *space = JCS_EXT_ABGR; break;
    case FMT_RGBA:      *space = JCS_EXT_RGBA; break;
    case FMT_BGRA:      *space = JCS_EXT_BGRA; break;
    case FMT_CMYK:      *space = JCS_CMYK; break;
    case FMT_YCC:       *space = JCS_YCbCr; break;
    default:            return 0;
    }
    return 1;
}

/* The encoding process: 0 baseline, 1 extended sequential, 2 progressive. */
static int process(decoder *d)
{
    if (d->cinfo.progressive_mode)
        return 2;
    if (d->cinfo.arith_code || d->cinfo.data_precision != 8)
        return 1;
    return 0;
}

static int read_header(decoder *d, JNIEnv *env)
{
    d->env = env;
    if (d->header == 0) {
        if (setjmp(d->err.jump)) {
            d->header = -1;
            return -1;
        }
        jpeg_read_header(&d->cinfo, TRUE);
        d->interleave = d->cinfo.comps_in_scan < d->cinfo.num_components;
        /* the saved markers go with the image, so the profile is kept now */
        jpeg_read_icc_profile(&d->cinfo, &d->icc, &d->icclen);
        d->header = 1;
    }
    return d->header;
}

/* Applies the asked format and filter and works out the output size. */
static int prepare(decoder *d)
{
    J_COLOR_SPACE space;

    if (setjmp(d->err.jump))
        return -1;
    if (d->format != -1 && color_space(d->format, &space))
        d->cinfo.out_color_space = space;
    d->cinfo.do_fancy_upsampling = d->filter ? TRUE : FALSE;
    jpeg_calc_output_dimensions(&d->cinfo);
    return 0;
}

static void fill_attributes(JNIEnv *env, decoder *d, jintArray attrib, int ok)
{
    jint a[9];
    J_COLOR_SPACE space;
    int n = (*env)->GetArrayLength(env, attrib);

    memset(a, 0, sizeof(a));
    if (ok) {
        a[0] = MLIB_BYTE;
        a[1] = d->cinfo.output_components;
        a[2] = default_format(d->cinfo.jpeg_color_space);
        a[3] = d->cinfo.output_width;
        a[4] = d->cinfo.output_height;
        a[5] = d->cinfo.data_precision;
        a[6] = d->cinfo.num_components;
        a[7] = (d->format != -1 && color_space(d->format, &space)) ? d->format : -1;
        a[8] = process(d);
    } else {
        a[1] = -1;
        a[7] = -1;
    }
    (*env)->SetIntArrayRegion(env, attrib, 0, n < 9 ? n : 9, a);
}

JNIEXPORT jlong JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_njpeg_1decode_1init(JNIEnv *env, jobject self, jobject in)
{
    decoder *d = calloc(1, sizeof(decoder));

    if (d == NULL) {
        jiio_throw(env, "java/lang/OutOfMemoryError", "JPEG decoder");
        return 0;
    }
    d->stream = (*env)->NewGlobalRef(env, in);
    d->format = -1;
    d->filter = 1;
    d->cinfo.err = jpeg_std_error(&d->err.pub);
    d->err.pub.error_exit = error_exit;
    d->err.pub.output_message = quiet;
    jpeg_create_decompress(&d->cinfo);
    d->cinfo.client_data = d;
    d->src.init_source = init_source;
    d->src.fill_input_buffer = fill_input_buffer;
    d->src.skip_input_data = skip_input_data;
    d->src.resync_to_restart = jpeg_resync_to_restart;
    d->src.term_source = term_source;
    d->cinfo.src = &d->src;
    jpeg_save_markers(&d->cinfo, JPEG_APP0 + 2, 0xFFFF);
    return (jlong) (intptr_t) d;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_njpeg_1decode(JNIEnv *env, jobject self, jlong h, jintArray attrib)
{
    decoder *d = (decoder *) (intptr_t) h;
    JSAMPROW row;
    size_t rowlen;

    if (d->decoded == 0) {
        d->decoded = -1;
        if (read_header(d, env) == 1 && prepare(d) == 0 && !setjmp(d->err.jump)) {
            jpeg_start_decompress(&d->cinfo);
            d->width = d->cinfo.output_width;
            d->height = d->cinfo.output_height;
            d->channels = d->cinfo.output_components;
            rowlen = (size_t) d->width * d->channels;
            d->pixels = malloc(rowlen * d->height);
            if (d->pixels == NULL)
                longjmp(d->err.jump, 1);
            while (d->cinfo.output_scanline < d->cinfo.output_height) {
                row = d->pixels + rowlen * d->cinfo.output_scanline;
                jpeg_read_scanlines(&d->cinfo, &row, 1);
            }
            jpeg_finish_decompress(&d->cinfo);
            d->length = d->fed - (d->fake_eoi ? 0 : (long) d->src.bytes_in_buffer);
            d->decoded = 1;
        }
    }
    fill_attributes(env, d, attrib, d->decoded == 1);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nSetData(JNIEnv *env, jobject self, jobject image, jint size, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    jiio_image img;
    int y, rowlen;

    if (d->decoded != 1 || jiio_get_image(env, image, &img) != 0)
        return;
    if (img.data == NULL || img.type != MLIB_BYTE || img.channels != d->channels
        || img.width != d->width || img.height != d->height) {
        jiio_throw(env, "java/lang/IllegalArgumentException",
                   "the image does not match the decoded JPEG");
        return;
    }
    rowlen = d->width * d->channels;
    for (y = 0; y < d->height && !(*env)->ExceptionCheck(env); y++)
        (*env)->SetByteArrayRegion(env, img.data, img.offset + y * img.stride, rowlen,
                                   (jbyte *) d->pixels + (size_t) y * rowlen);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nSetFormat(JNIEnv *env, jobject self, jlong h, jint format)
{
    ((decoder *) (intptr_t) h)->format = format;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nSetFilter(JNIEnv *env, jobject self, jlong h, jint filter)
{
    ((decoder *) (intptr_t) h)->filter = filter != 0;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetSize(JNIEnv *env, jobject self, jlong h, jintArray sizes)
{
    decoder *d = (decoder *) (intptr_t) h;
    int ok = d->decoded == 1 || (d->decoded == 0 && read_header(d, env) == 1 && prepare(d) == 0);

    fill_attributes(env, d, sizes, ok);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetEmbeddedICCProfile(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;

    if (read_header(d, env) != 1)
        return NULL;
    return jiio_bytes(env, d->icc, d->icclen);
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetDepth(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    return read_header(d, env) == 1 ? d->cinfo.data_precision : -1;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetType(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    return read_header(d, env) == 1 ? process(d) : -1;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetMode(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    return read_header(d, env) == 1 ? d->interleave : -1;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetRate(JNIEnv *env, jobject self, jlong h)
{
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_nGetLength(JNIEnv *env, jobject self, jlong h)
{
    return (jint) ((decoder *) (intptr_t) h)->length;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_njpeg_1decode_1free(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;

    jpeg_destroy_decompress(&d->cinfo);
    (*env)->DeleteGlobalRef(env, d->stream);
    free(d->pixels);
    free(d->icc);
    free(d);
}

/* ---- encoder ---- */

typedef struct {
    int depth, predictor, rate, stream, quality, mode, type, huffman;
} encoder;

JNIEXPORT jlong JNICALL
Java_com_sun_medialib_codec_jpeg_Encoder_njpeg_1encode_1init(JNIEnv *env, jobject self)
{
    encoder *e = calloc(1, sizeof(encoder));

    if (e == NULL) {
        jiio_throw(env, "java/lang/OutOfMemoryError", "JPEG encoder");
        return 0;
    }
    e->depth = 8;
    e->quality = 75;
    return (jlong) (intptr_t) e;
}

/* The libjpeg colour space and component count of an image to encode. */
static int input_space(jiio_image *img, J_COLOR_SPACE *space)
{
    int format = img->format;

    if (format == FMT_UNKNOWN)
        format = img->channels == 1 ? FMT_GRAYSCALE
               : img->channels == 3 ? FMT_RGB
               : img->channels == 4 ? FMT_CMYK : FMT_UNKNOWN;
    if (!color_space(format, space))
        return 0;
    return img->channels == (format == FMT_GRAYSCALE ? 1 : format == FMT_RGB
                             || format == FMT_BGR || format == FMT_YCC ? 3 : 4);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Encoder_njpeg_1encode(JNIEnv *env, jobject self, jobject out,
                                                       jobject image, jlong h)
{
    encoder *e = (encoder *) (intptr_t) h;
    struct jpeg_compress_struct cinfo;
    error_mgr err;
    jpeg_scan_info scans[MAX_COMPONENTS];
    jiio_image img;
    J_COLOR_SPACE space;
    unsigned char *mem = NULL;
    unsigned long memlen = 0;
    jbyte *volatile row = NULL;
    char msg[JMSG_LENGTH_MAX];
    int y, i, rowlen;

    if (jiio_get_image(env, image, &img) != 0)
        return;
    if (img.type != MLIB_BYTE || img.data == NULL || !input_space(&img, &space)) {
        jiio_throw(env, "java/io/IOException", "JPEG: only 8-bit grey, RGB and CMYK images are encoded");
        return;
    }
    if (e->type == 3 || e->depth > 8) {
        jiio_throw(env, "java/io/IOException", "JPEG: the lossless process is not provided");
        return;
    }
    cinfo.err = jpeg_std_error(&err.pub);
    err.pub.error_exit = error_exit;
    err.pub.output_message = quiet;
    if (setjmp(err.jump)) {
        (*cinfo.err->format_message) ((j_common_ptr) &cinfo, msg);
        jpeg_destroy_compress(&cinfo);
        free(mem);
        free(row);
        jiio_throw(env, "java/io/IOException", msg);
        return;
    }
    jpeg_create_compress(&cinfo);
    jpeg_mem_dest(&cinfo, &mem, &memlen);
    cinfo.image_width = img.width;
    cinfo.image_height = img.height;
    cinfo.input_components = img.channels;
    cinfo.in_color_space = space;
    jpeg_set_defaults(&cinfo);
    jpeg_set_quality(&cinfo, e->quality, e->type == 0);
    cinfo.optimize_coding = e->huffman != 0;
    if (e->type == 2) {
        jpeg_simple_progression(&cinfo);
    } else if (e->mode != 0 && cinfo.num_components > 1) {
        /* non-interleaved: one scan a component */
        for (i = 0; i < cinfo.num_components; i++) {
            scans[i].comps_in_scan = 1;
            scans[i].component_index[0] = i;
            scans[i].Ss = 0;
            scans[i].Se = 63;
            scans[i].Ah = 0;
            scans[i].Al = 0;
        }
        cinfo.scan_info = scans;
        cinfo.num_scans = cinfo.num_components;
    }
    if (e->stream != 0)
        jpeg_suppress_tables(&cinfo, TRUE);
    jpeg_start_compress(&cinfo, e->stream == 0);
    rowlen = img.width * img.channels;
    row = malloc(rowlen > 0 ? rowlen : 1);
    if (row == NULL)
        longjmp(err.jump, 1);
    for (y = 0; y < img.height; y++) {
        JSAMPROW r = (JSAMPROW) row;
        (*env)->GetByteArrayRegion(env, img.data, img.offset + y * img.stride, rowlen, row);
        if ((*env)->ExceptionCheck(env))
            break;
        jpeg_write_scanlines(&cinfo, &r, 1);
    }
    if (!(*env)->ExceptionCheck(env)) {
        jpeg_finish_compress(&cinfo);
        jiio_write(env, out, mem, (int) memlen);
    }
    jpeg_destroy_compress(&cinfo);
    free(mem);
    free(row);
}

#define SETTER(name, field) \
JNIEXPORT void JNICALL \
Java_com_sun_medialib_codec_jpeg_Encoder_##name(JNIEnv *env, jobject self, jlong h, jint v) \
{ \
    ((encoder *) (intptr_t) h)->field = v; \
}

SETTER(nSetDepth, depth)
SETTER(nSetPredictor, predictor)
SETTER(nSetRate, rate)
SETTER(nSetStream, stream)
SETTER(nSetQuality, quality)
SETTER(nSetMode, mode)
SETTER(nSetType, type)
SETTER(nSetHuffman, huffman)

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jpeg_Encoder_njpeg_1encode_1free(JNIEnv *env, jobject self, jlong h)
{
    free((encoder *) (intptr_t) h);
}

/* The version of the libjpeg-turbo that this replacement is built with. */
#define JIIO_STR(v) #v
#define JIIO_VERSION(v) JIIO_STR(v)
#define JPEG_VERSION JIIO_VERSION(LIBJPEG_TURBO_VERSION)

JNIEXPORT jstring JNICALL
Java_com_sun_medialib_codec_jpeg_Encoder_getVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, JPEG_VERSION);
}

JNIEXPORT jstring JNICALL
Java_com_sun_medialib_codec_jpeg_Decoder_getVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, JPEG_VERSION);
}
