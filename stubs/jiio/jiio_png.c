/*
 * REPLACEMENT of the codec library clib_jiio, PNG part: the natives of
 * com.sun.medialib.codec.png.Decoder and Encoder, handing the coding on to
 * Debian's libpng.
 *
 * Decoded images: 16-bit samples give an MLIB_USHORT image (its height is
 * reported doubled, counted in bytes, as the Java side reads it), 8-bit an
 * MLIB_BYTE image, 1-bit an MLIB_BIT image with packed rows, and 2 or 4-bit
 * (or 1-bit once setUnroll(true) is asked) an MLIB_BYTE image with a sample
 * a byte. Chunks come back in the layouts that the Java side parses.
 */
#include <setjmp.h>
#include <stdlib.h>
#include <string.h>
#include <png.h>
#include "jiio.h"

static int little_endian(void)
{
    unsigned short one = 1;
    return *(unsigned char *) &one;
}

/* Keeps the message where the error pointer asks, then returns to the caller. */
static void error_fn(png_structp png, png_const_charp msg)
{
    char *buf = png_get_error_ptr(png);

    if (buf != NULL) {
        strncpy(buf, msg, 199);
        buf[199] = 0;
    }
    png_longjmp(png, 1);
}

static void warning_fn(png_structp png, png_const_charp msg)
{
}

/* ---- decoder ---- */

typedef struct {
    JNIEnv *env;
    jobject stream;                 /* global reference */
    png_structp png;
    png_infop info;
    int failed;                     /* the stream is no readable PNG */
    int unroll;
    int prepared, decoded;
    int depth;                      /* the bit depth of the file */
    int type, channels, format, width, height;
    size_t rowbytes;
    png_bytep pixels;
    int next_splt, next_user, next_text[3];
} decoder;

static void read_fn(png_structp png, png_bytep buf, size_t len)
{
    decoder *d = png_get_io_ptr(png);

    while (len > 0) {
        int n = jiio_read(d->env, d->stream, buf, len > 65536 ? 65536 : (int) len);
        if (n <= 0) {
            if (n < 0)
                (*d->env)->ExceptionClear(d->env);
            png_error(png, "unexpected end of the PNG stream");
        }
        buf += n;
        len -= n;
    }
}

JNIEXPORT jlong JNICALL
Java_com_sun_medialib_codec_png_Decoder_decode_1init(JNIEnv *env, jobject self, jobject in)
{
    decoder *d = calloc(1, sizeof(decoder));

    if (d == NULL) {
        jiio_throw(env, "java/lang/OutOfMemoryError", "PNG decoder");
        return 0;
    }
    d->env = env;
    d->stream = (*env)->NewGlobalRef(env, in);
    d->png = png_create_read_struct(PNG_LIBPNG_VER_STRING, NULL, error_fn, warning_fn);
    d->info = png_create_info_struct(d->png);
    if (setjmp(png_jmpbuf(d->png))) {
        d->failed = 1;
        return (jlong) (intptr_t) d;
    }
    png_set_read_fn(d->png, d, read_fn);
    png_set_keep_unknown_chunks(d->png, PNG_HANDLE_CHUNK_ALWAYS, NULL, 0);
    png_read_info(d->png, d->info);
    d->depth = png_get_bit_depth(d->png, d->info);
    return (jlong) (intptr_t) d;
}

/* Sets the transforms and works out the image that the decoder delivers. */
static int prepare(decoder *d)
{
    int depth, color;

    if (d->failed)
        return -1;
    if (d->prepared)
        return 0;
    if (setjmp(png_jmpbuf(d->png))) {
        d->failed = 1;
        return -1;
    }
    depth = d->depth;
    color = png_get_color_type(d->png, d->info);
    if (depth < 8 && (depth != 1 || d->unroll))
        png_set_packing(d->png);
    if (depth == 16 && little_endian())
        png_set_swap(d->png);
    png_set_interlace_handling(d->png);
    png_read_update_info(d->png, d->info);
    d->width = png_get_image_width(d->png, d->info);
    d->height = png_get_image_height(d->png, d->info);
    d->channels = png_get_channels(d->png, d->info);
    d->rowbytes = png_get_rowbytes(d->png, d->info);
    d->type = depth == 16 ? MLIB_USHORT : (depth == 1 && !d->unroll) ? MLIB_BIT : MLIB_BYTE;
    switch (color) {
    case PNG_COLOR_TYPE_GRAY:       d->format = FMT_GRAYSCALE; break;
    case PNG_COLOR_TYPE_GRAY_ALPHA: d->format = FMT_GRAY_ALPHA; break;
    case PNG_COLOR_TYPE_RGB:        d->format = FMT_RGB; break;
    case PNG_COLOR_TYPE_RGB_ALPHA:  d->format = FMT_RGBA; break;
    default:                        d->format = FMT_INDEXED; break;
    }
    d->prepared = 1;
    return 0;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Decoder_createImage(JNIEnv *env, jobject self, jlong h, jintArray size)
{
    decoder *d = (decoder *) (intptr_t) h;
    jint s[5] = {0, -1, 0, 0, 0};

    d->env = env;
    if (prepare(d) == 0) {
        s[0] = d->type;
        s[1] = d->channels;
        s[2] = d->format;
        s[3] = d->width;
        s[4] = d->type == MLIB_USHORT ? 2 * d->height : d->height;
    }
    (*env)->SetIntArrayRegion(env, size, 0, 5, s);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Decoder_decode(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    png_bytep *rows;
    int y;

    d->env = env;
    if (d->decoded || prepare(d) != 0)
        return;
    d->pixels = calloc(d->rowbytes * d->height + 1, 1);   /* unused bits stay 0 */
    rows = malloc(sizeof(png_bytep) * (d->height + 1));
    if (d->pixels == NULL || rows == NULL) {
        free(rows);
        d->failed = 1;
        return;
    }
    for (y = 0; y < d->height; y++)
        rows[y] = d->pixels + d->rowbytes * y;
    if (setjmp(png_jmpbuf(d->png))) {
        free(rows);
        d->failed = 1;
        return;
    }
    png_read_image(d->png, rows);
    png_read_end(d->png, d->info);
    free(rows);
    d->decoded = 1;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_png_Decoder_SetData(JNIEnv *env, jobject self, jobject image, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    jiio_image img;
    int y;

    if (!d->decoded || d->failed || image == NULL || jiio_get_image(env, image, &img) != 0)
        return 0;
    if (img.data == NULL || img.width != d->width || img.height != d->height
        || img.channels != d->channels)
        return 0;
    for (y = 0; y < d->height && !(*env)->ExceptionCheck(env); y++) {
        png_bytep row = d->pixels + d->rowbytes * y;
        if (d->type == MLIB_USHORT)
            (*env)->SetShortArrayRegion(env, img.data, img.offset + y * img.stride,
                                        d->rowbytes / 2, (jshort *) row);
        else
            (*env)->SetByteArrayRegion(env, img.data, img.offset + y * img.stride,
                                       d->rowbytes, (jbyte *) row);
    }
    return (*env)->ExceptionCheck(env) ? 0 : 1;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Decoder_setUnroll(JNIEnv *env, jobject self, jlong h, jint is)
{
    ((decoder *) (intptr_t) h)->unroll = is != 0;
}

#define DECODER(h) decoder *d = (decoder *) (intptr_t) (h); \
    if (d->failed && !d->decoded) return 0

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_png_Decoder_getBitDepth(JNIEnv *env, jobject self, jlong h)
{
    DECODER(h);
    return d->depth;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_png_Decoder_getInterlaceMethod(JNIEnv *env, jobject self, jlong h)
{
    DECODER(h);
    return png_get_interlace_type(d->png, d->info);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getPalette(JNIEnv *env, jobject self, jlong h)
{
    png_colorp palette;
    int n;
    DECODER(h);

    if (!png_get_PLTE(d->png, d->info, &palette, &n))
        return NULL;
    return jiio_bytes(env, palette, 3 * n);
}

JNIEXPORT jshortArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getHistogram(JNIEnv *env, jobject self, jlong h)
{
    png_uint_16p hist;
    png_colorp palette;
    int n;
    jshortArray arr;
    DECODER(h);

    if (!png_get_hIST(d->png, d->info, &hist) || !png_get_PLTE(d->png, d->info, &palette, &n))
        return NULL;
    arr = (*env)->NewShortArray(env, n);
    if (arr != NULL)
        (*env)->SetShortArrayRegion(env, arr, 0, n, (jshort *) hist);
    return arr;
}

static jintArray ints(JNIEnv *env, const jint *v, int n)
{
    jintArray arr = (*env)->NewIntArray(env, n);
    if (arr != NULL)
        (*env)->SetIntArrayRegion(env, arr, 0, n, v);
    return arr;
}

/* The values of a colour chunk as the colour type has them. */
static jintArray color_values(JNIEnv *env, decoder *d, png_color_16p c, int index)
{
    jint v[3];

    switch (png_get_color_type(d->png, d->info)) {
    case PNG_COLOR_TYPE_PALETTE:
        v[0] = index;
        return ints(env, v, 1);
    case PNG_COLOR_TYPE_GRAY:
    case PNG_COLOR_TYPE_GRAY_ALPHA:
        v[0] = c->gray;
        return ints(env, v, 1);
    default:
        v[0] = c->red;
        v[1] = c->green;
        v[2] = c->blue;
        return ints(env, v, 3);
    }
}

JNIEXPORT jintArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getTransparency(JNIEnv *env, jobject self, jlong h)
{
    png_bytep alpha;
    int n, i;
    png_color_16p color;
    jint v[256];
    DECODER(h);

    if (!png_get_tRNS(d->png, d->info, &alpha, &n, &color))
        return NULL;
    if (png_get_color_type(d->png, d->info) != PNG_COLOR_TYPE_PALETTE)
        return color_values(env, d, color, 0);
    for (i = 0; i < n && i < 256; i++)
        v[i] = alpha[i];
    return ints(env, v, i);
}

JNIEXPORT jintArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getBackground(JNIEnv *env, jobject self, jlong h)
{
    png_color_16p bg;
    DECODER(h);

    if (!png_get_bKGD(d->png, d->info, &bg))
        return NULL;
    return color_values(env, d, bg, bg->index);
}

JNIEXPORT jintArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getChromaticities(JNIEnv *env, jobject self, jlong h)
{
    png_fixed_point c[8];
    jint v[8];
    int i;
    DECODER(h);

    if (!png_get_cHRM_fixed(d->png, d->info, &c[0], &c[1], &c[2], &c[3], &c[4], &c[5],
                            &c[6], &c[7]))
        return NULL;
    for (i = 0; i < 8; i++)
        v[i] = c[i];
    return ints(env, v, 8);
}

JNIEXPORT jintArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getPhysPixelDimensions(JNIEnv *env, jobject self, jlong h)
{
    png_uint_32 x, y;
    int unit;
    jint v[3];
    DECODER(h);

    if (!png_get_pHYs(d->png, d->info, &x, &y, &unit))
        return NULL;
    v[0] = x;
    v[1] = y;
    v[2] = unit;
    return ints(env, v, 3);
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_png_Decoder_getImageGamma(JNIEnv *env, jobject self, jlong h)
{
    png_fixed_point gamma;
    decoder *d = (decoder *) (intptr_t) h;

    if ((d->failed && !d->decoded) || !png_get_gAMA_fixed(d->png, d->info, &gamma))
        return -1;
    return gamma;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_png_Decoder_getStandardRGB(JNIEnv *env, jobject self, jlong h)
{
    int intent;
    decoder *d = (decoder *) (intptr_t) h;

    if ((d->failed && !d->decoded) || !png_get_sRGB(d->png, d->info, &intent))
        return -1;
    return intent;
}

JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getSignificantBits(JNIEnv *env, jobject self, jlong h)
{
    png_color_8p s;
    jbyte v[4];
    DECODER(h);

    if (!png_get_sBIT(d->png, d->info, &s))
        return NULL;
    switch (png_get_color_type(d->png, d->info)) {
    case PNG_COLOR_TYPE_GRAY:
        v[0] = s->gray;
        return jiio_bytes(env, v, 1);
    case PNG_COLOR_TYPE_GRAY_ALPHA:
        v[0] = s->gray;
        v[1] = s->alpha;
        return jiio_bytes(env, v, 2);
    default:
        v[0] = s->red;
        v[1] = s->green;
        v[2] = s->blue;
        v[3] = s->alpha;
        return jiio_bytes(env, v, png_get_color_type(d->png, d->info) == PNG_COLOR_TYPE_RGBA ? 4 : 3);
    }
}

/* The next sPLT chunk, as name, 0, depth and the entries. */
JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getSuggestedPalette(JNIEnv *env, jobject self, jlong h)
{
    png_sPLT_tp list;
    png_sPLT_tp p;
    unsigned char *raw, *q;
    size_t namelen, entry;
    int n, i;
    jbyteArray arr;
    DECODER(h);

    n = png_get_sPLT(d->png, d->info, &list);
    if (d->next_splt >= n)
        return NULL;
    p = &list[d->next_splt++];
    namelen = strlen(p->name);
    entry = p->depth == 16 ? 10 : 6;
    raw = malloc(namelen + 2 + entry * p->nentries);
    if (raw == NULL)
        return NULL;
    memcpy(raw, p->name, namelen + 1);
    raw[namelen + 1] = p->depth;
    q = raw + namelen + 2;
    for (i = 0; i < p->nentries; i++) {
        png_uint_16 v[5] = {p->entries[i].red, p->entries[i].green, p->entries[i].blue,
                            p->entries[i].alpha, p->entries[i].frequency};
        int k;
        for (k = 0; k < 5; k++) {
            if (p->depth == 16 || k == 4)
                *q++ = v[k] >> 8;
            *q++ = v[k];
        }
    }
    arr = jiio_bytes(env, raw, q - raw);
    free(raw);
    return arr;
}

JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getUserData(JNIEnv *env, jobject self, jlong h, jintArray id)
{
    png_unknown_chunkp chunks;
    png_unknown_chunkp c;
    jint type;
    int n;
    DECODER(h);

    n = png_get_unknown_chunks(d->png, d->info, &chunks);
    if (d->next_user >= n)
        return NULL;
    c = &chunks[d->next_user++];
    type = (jint) ((png_uint_32) c->name[0] << 24 | c->name[1] << 16 | c->name[2] << 8 | c->name[3]);
    (*env)->SetIntArrayRegion(env, id, 0, 1, &type);
    return jiio_bytes(env, c->size ? c->data : (png_bytep) "", c->size);
}

/*
 * The next text chunk of a kind (0 tEXt, 1 zTXt, 2 iTXt), uncompressed,
 * laid out as the chunk is: keyword, 0, then for zTXt the compression
 * method, for iTXt the compression flag and method, the language, 0, the
 * translated keyword and 0; then the text.
 */
JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getTextualData(JNIEnv *env, jobject self, jlong h, jint kind)
{
    png_textp text;
    int n, i;
    DECODER(h);

    if (kind < 0 || kind > 2)
        return NULL;
    n = png_get_text(d->png, d->info, &text, NULL);
    for (i = d->next_text[kind]; i < n; i++) {
        int c = text[i].compression;
        int k = c == PNG_TEXT_COMPRESSION_NONE ? 0 : c == PNG_TEXT_COMPRESSION_zTXt ? 1 : 2;
        if (k == kind) {
            size_t klen = strlen(text[i].key);
            size_t tlen = k == 2 ? text[i].itxt_length : text[i].text_length;
            const char *lang = text[i].lang ? text[i].lang : "";
            const char *tkey = text[i].lang_key ? text[i].lang_key : "";
            size_t len = klen + 1 + (k == 1 ? 1 : k == 2 ? 4 + strlen(lang) + strlen(tkey) : 0) + tlen;
            unsigned char *raw = malloc(len), *q = raw;
            jbyteArray arr;

            if (raw == NULL)
                return NULL;
            memcpy(q, text[i].key, klen + 1);
            q += klen + 1;
            if (k == 1) {
                *q++ = 0;
            } else if (k == 2) {
                *q++ = c == PNG_ITXT_COMPRESSION_zTXt;
                *q++ = 0;
                memcpy(q, lang, strlen(lang) + 1);
                q += strlen(lang) + 1;
                memcpy(q, tkey, strlen(tkey) + 1);
                q += strlen(tkey) + 1;
            }
            memcpy(q, text[i].text, tlen);
            d->next_text[kind] = i + 1;
            arr = jiio_bytes(env, raw, len);
            free(raw);
            return arr;
        }
    }
    d->next_text[kind] = n;
    return NULL;
}

/* The iCCP chunk: name, 0, compression method, then the profile uncompressed. */
JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getEmbeddedICCProfile(JNIEnv *env, jobject self, jlong h)
{
    png_charp name;
    int compression;
    png_bytep profile;
    png_uint_32 len;
    size_t namelen;
    unsigned char *raw;
    jbyteArray arr;
    DECODER(h);

    if (!png_get_iCCP(d->png, d->info, &name, &compression, &profile, &len))
        return NULL;
    namelen = strlen(name);
    raw = malloc(namelen + 2 + len);
    if (raw == NULL)
        return NULL;
    memcpy(raw, name, namelen + 1);
    raw[namelen + 1] = compression;
    memcpy(raw + namelen + 2, profile, len);
    arr = jiio_bytes(env, raw, namelen + 2 + len);
    free(raw);
    return arr;
}

JNIEXPORT jbyteArray JNICALL
Java_com_sun_medialib_codec_png_Decoder_getLastModificationTime(JNIEnv *env, jobject self, jlong h)
{
    png_timep t;
    jbyte v[7];
    DECODER(h);

    if (!png_get_tIME(d->png, d->info, &t))
        return NULL;
    v[0] = t->year >> 8;
    v[1] = t->year;
    v[2] = t->month;
    v[3] = t->day;
    v[4] = t->hour;
    v[5] = t->minute;
    v[6] = t->second;
    return jiio_bytes(env, v, 7);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Decoder_decode_1free(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;

    if (d == NULL)
        return;
    png_destroy_read_struct(&d->png, &d->info, NULL);
    (*env)->DeleteGlobalRef(env, d->stream);
    free(d->pixels);
    free(d);
}

/* ---- encoder ---- */

typedef struct {
    int idat_size, level, strategy, depth;
    int has_gamma, gamma;
    png_color palette[256];
    int npalette;
    png_textp text;
    int ntext;
    int has_srgb, srgb;
    int has_phys, phys[3];
    int has_chrm, chrm[8];
    int has_sbit, sbit[4];
    png_uint_16 hist[256];
    int nhist;
    int has_bkgd, bkgd[3];
    png_charp icc_name;
    png_bytep icc;
    int icclen;
    png_sPLT_tp splt;
    int nsplt;
    png_byte trans[256];
    int ntrans;
    int has_trans_color, trans_color[3];
    int has_time;
    png_time time;
    png_unknown_chunkp user;
    int nuser;
} encoder;

typedef struct {
    JNIEnv *env;
    jobject out;
} writer;

static void write_fn(png_structp png, png_bytep buf, size_t len)
{
    writer *w = png_get_io_ptr(png);

    if (jiio_write(w->env, w->out, buf, (int) len) != 0)
        png_error(png, "the PNG stream could not be written");
}

static void flush_fn(png_structp png)
{
}

JNIEXPORT jlong JNICALL
Java_com_sun_medialib_codec_png_Encoder_encode_1init(JNIEnv *env, jobject self)
{
    encoder *e = calloc(1, sizeof(encoder));

    if (e == NULL) {
        jiio_throw(env, "java/lang/OutOfMemoryError", "PNG encoder");
        return 0;
    }
    e->level = -1;
    e->strategy = -1;
    return (jlong) (intptr_t) e;
}

/* A copy of a Java byte array, with a 0 after it. */
static char *copy_bytes(JNIEnv *env, jbyteArray arr, int *len)
{
    int n = arr ? (*env)->GetArrayLength(env, arr) : 0;
    char *s = malloc(n + 1);

    if (s == NULL)
        return NULL;
    if (n > 0)
        (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) s);
    s[n] = 0;
    if (len != NULL)
        *len = n;
    return s;
}

static void add_text(JNIEnv *env, encoder *e, int compression, jbyteArray key, jbyteArray text,
                     jbyteArray lang, jbyteArray lang_key)
{
    png_textp t = realloc(e->text, sizeof(png_text) * (e->ntext + 1));

    if (t == NULL)
        return;
    e->text = t;
    t = &e->text[e->ntext++];
    memset(t, 0, sizeof(png_text));
    t->compression = compression;
    t->key = copy_bytes(env, key, NULL);
    t->text = copy_bytes(env, text, NULL);
    t->text_length = strlen(t->text);
    if (lang != NULL) {
        t->lang = copy_bytes(env, lang, NULL);
        t->lang_key = copy_bytes(env, lang_key, NULL);
        t->itxt_length = t->text_length;
        t->text_length = 0;
    }
}

#define ENCODER(h) encoder *e = (encoder *) (intptr_t) (h)

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setTextualData(JNIEnv *env, jobject self, jlong h,
                                                       jbyteArray key, jbyteArray s)
{
    ENCODER(h);
    add_text(env, e, PNG_TEXT_COMPRESSION_NONE, key, s, NULL, NULL);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setCompressedTextualData(JNIEnv *env, jobject self, jlong h,
                                                                 jbyteArray key, jbyteArray s)
{
    ENCODER(h);
    add_text(env, e, PNG_TEXT_COMPRESSION_zTXt, key, s, NULL, NULL);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setUnicodeTextualData(JNIEnv *env, jobject self, jlong h,
                                                              jbyteArray key, jboolean compress,
                                                              jbyteArray keyt, jbyteArray lang,
                                                              jbyteArray s)
{
    ENCODER(h);
    add_text(env, e, compress ? PNG_ITXT_COMPRESSION_zTXt : PNG_ITXT_COMPRESSION_NONE,
             key, s, lang, keyt);
}

#define SET_INT(name, field) \
JNIEXPORT void JNICALL \
Java_com_sun_medialib_codec_png_Encoder_##name(JNIEnv *env, jobject self, jlong h, jint v) \
{ \
    ((encoder *) (intptr_t) h)->field = v; \
}

SET_INT(setIDATSize, idat_size)
SET_INT(setCompressionLevel, level)
SET_INT(setStrategy, strategy)
SET_INT(setBitDepth, depth)

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setImageGamma(JNIEnv *env, jobject self, jlong h, jint g)
{
    ENCODER(h);
    e->has_gamma = 1;
    e->gamma = g;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setStandardRGB(JNIEnv *env, jobject self, jlong h, jint rri)
{
    ENCODER(h);
    e->has_srgb = 1;
    e->srgb = rri;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setPalette(JNIEnv *env, jobject self, jlong h,
                                                   jbyteArray palette, jint n)
{
    ENCODER(h);
    e->npalette = n > 256 ? 256 : n;
    (*env)->GetByteArrayRegion(env, palette, 0, 3 * e->npalette, (jbyte *) e->palette);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setPhysicalPixelDimensions(JNIEnv *env, jobject self, jlong h,
                                                                   jint a, jint b, jint unit)
{
    ENCODER(h);
    e->has_phys = 1;
    e->phys[0] = a;
    e->phys[1] = b;
    e->phys[2] = unit;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setPrimaryChromaticities(JNIEnv *env, jobject self, jlong h,
                                                                 jint wx, jint wy, jint rx, jint ry,
                                                                 jint gx, jint gy, jint bx, jint by)
{
    ENCODER(h);
    int v[8] = {wx, wy, rx, ry, gx, gy, bx, by};
    e->has_chrm = 1;
    memcpy(e->chrm, v, sizeof(v));
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setSignificantBits(JNIEnv *env, jobject self, jlong h,
                                                           jint r, jint g, jint b, jint a)
{
    ENCODER(h);
    e->has_sbit = 1;
    e->sbit[0] = r;
    e->sbit[1] = g;
    e->sbit[2] = b;
    e->sbit[3] = a;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setHistogram(JNIEnv *env, jobject self, jlong h,
                                                     jshortArray hist, jint n)
{
    ENCODER(h);
    e->nhist = n > 256 ? 256 : n;
    (*env)->GetShortArrayRegion(env, hist, 0, e->nhist, (jshort *) e->hist);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setBackground(JNIEnv *env, jobject self, jlong h,
                                                      jint r, jint g, jint b)
{
    ENCODER(h);
    e->has_bkgd = 1;
    e->bkgd[0] = r;
    e->bkgd[1] = g;
    e->bkgd[2] = b;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setEmbeddedICCProfile(JNIEnv *env, jobject self, jlong h,
                                                              jbyteArray name, jbyteArray profile,
                                                              jint len)
{
    ENCODER(h);
    free(e->icc_name);
    free(e->icc);
    e->icc_name = copy_bytes(env, name, NULL);
    e->icc = (png_bytep) copy_bytes(env, profile, &e->icclen);
}

/* rawpal: the entries, 6 bytes each for depth 8 and 10 for depth 16, big-endian */
JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setSuggestedPalette(JNIEnv *env, jobject self, jlong h,
                                                            jbyteArray name, jint depth,
                                                            jbyteArray rawpal, jint len)
{
    ENCODER(h);
    int size = depth == 16 ? 10 : 6, n = len / size, i, k;
    unsigned char *raw;
    png_sPLT_tp s = realloc(e->splt, sizeof(png_sPLT_t) * (e->nsplt + 1));

    if (s == NULL)
        return;
    e->splt = s;
    s = &e->splt[e->nsplt++];
    s->name = copy_bytes(env, name, NULL);
    s->depth = depth;
    s->nentries = n;
    s->entries = calloc(n + 1, sizeof(png_sPLT_entry));
    raw = (unsigned char *) copy_bytes(env, rawpal, NULL);
    for (i = 0; i < n && s->entries && raw; i++) {
        unsigned char *p = raw + i * size;
        png_uint_16 v[5];
        for (k = 0; k < 5; k++) {
            if (depth == 16 || k == 4) {
                v[k] = p[0] << 8 | p[1];
                p += 2;
            } else {
                v[k] = *p++;
            }
        }
        s->entries[i].red = v[0];
        s->entries[i].green = v[1];
        s->entries[i].blue = v[2];
        s->entries[i].alpha = v[3];
        s->entries[i].frequency = v[4];
    }
    free(raw);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setTransparencyPlt(JNIEnv *env, jobject self, jlong h,
                                                           jbyteArray trans, jint len)
{
    ENCODER(h);
    e->ntrans = len > 256 ? 256 : len;
    (*env)->GetByteArrayRegion(env, trans, 0, e->ntrans, (jbyte *) e->trans);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setTransparency(JNIEnv *env, jobject self, jlong h,
                                                        jint r, jint g, jint b)
{
    ENCODER(h);
    e->has_trans_color = 1;
    e->trans_color[0] = r;
    e->trans_color[1] = g;
    e->trans_color[2] = b;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setLastModificationTime(JNIEnv *env, jobject self, jlong h,
                                                                jint year, jint month, jint day,
                                                                jint hour, jint minute, jint second)
{
    ENCODER(h);
    e->has_time = 1;
    e->time.year = year;
    e->time.month = month;
    e->time.day = day;
    e->time.hour = hour;
    e->time.minute = minute;
    e->time.second = second;
}

/* where: 0 before PLTE, 1 between PLTE and IDAT, else after IDAT */
JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_setUserData(JNIEnv *env, jobject self, jlong h, jint type,
                                                    jbyteArray data, jint len, jint where)
{
    ENCODER(h);
    png_unknown_chunkp c = realloc(e->user, sizeof(png_unknown_chunk) * (e->nuser + 1));
    int n;

    if (c == NULL)
        return;
    e->user = c;
    c = &e->user[e->nuser++];
    memset(c, 0, sizeof(png_unknown_chunk));
    c->name[0] = type >> 24;
    c->name[1] = type >> 16;
    c->name[2] = type >> 8;
    c->name[3] = type;
    c->data = (png_bytep) copy_bytes(env, data, &n);
    c->size = n < len ? n : len;
    c->location = where == 0 ? PNG_HAVE_IHDR : where == 1 ? PNG_HAVE_PLTE : PNG_AFTER_IDAT;
}

/* Colour type and transforms for an image of the given format and channels. */
static int color_type(int format, int channels, int npalette)
{
    if (channels == 1)
        return (format == FMT_INDEXED || (format != FMT_GRAYSCALE && npalette > 0))
               ? PNG_COLOR_TYPE_PALETTE : PNG_COLOR_TYPE_GRAY;
    if (channels == 2)
        return PNG_COLOR_TYPE_GRAY_ALPHA;
    if (channels == 3)
        return PNG_COLOR_TYPE_RGB;
    if (channels == 4)
        return PNG_COLOR_TYPE_RGB_ALPHA;
    return -1;
}

static void set_chunks(png_structp png, png_infop info, encoder *e, int color)
{
    png_color_16 c;
    png_color_8 s;
    int gray = color == PNG_COLOR_TYPE_GRAY || color == PNG_COLOR_TYPE_GRAY_ALPHA;

    if (e->has_gamma)
        png_set_gAMA_fixed(png, info, e->gamma);
    if (e->has_srgb)
        png_set_sRGB(png, info, e->srgb);
    if (e->has_chrm)
        png_set_cHRM_fixed(png, info, e->chrm[0], e->chrm[1], e->chrm[2], e->chrm[3],
                           e->chrm[4], e->chrm[5], e->chrm[6], e->chrm[7]);
    if (e->icc != NULL)
        png_set_iCCP(png, info, e->icc_name, 0, e->icc, e->icclen);
    if (e->npalette > 0)
        png_set_PLTE(png, info, e->palette, e->npalette);
    if (e->has_sbit) {
        memset(&s, 0, sizeof(s));
        s.red = e->sbit[0];
        s.green = e->sbit[1];
        s.blue = e->sbit[2];
        s.alpha = e->sbit[3];
        if (gray) {
            s.gray = e->sbit[0];
            s.alpha = e->sbit[1];
        }
        png_set_sBIT(png, info, &s);
    }
    if (e->nhist > 0)
        png_set_hIST(png, info, e->hist);
    if (e->has_bkgd) {
        memset(&c, 0, sizeof(c));
        c.index = e->bkgd[0];
        c.gray = e->bkgd[0];
        c.red = e->bkgd[0];
        c.green = e->bkgd[1];
        c.blue = e->bkgd[2];
        png_set_bKGD(png, info, &c);
    }
    if (e->ntrans > 0 || e->has_trans_color) {
        memset(&c, 0, sizeof(c));
        c.gray = e->trans_color[0];
        c.red = e->trans_color[0];
        c.green = e->trans_color[1];
        c.blue = e->trans_color[2];
        png_set_tRNS(png, info, e->trans, e->ntrans, e->has_trans_color ? &c : NULL);
    }
    if (e->has_phys)
        png_set_pHYs(png, info, e->phys[0], e->phys[1], e->phys[2]);
    if (e->nsplt > 0)
        png_set_sPLT(png, info, e->splt, e->nsplt);
    if (e->ntext > 0)
        png_set_text(png, info, e->text, e->ntext);
    if (e->has_time)
        png_set_tIME(png, info, &e->time);
    if (e->nuser > 0) {
        png_set_keep_unknown_chunks(png, PNG_HANDLE_CHUNK_ALWAYS, NULL, 0);
        png_set_unknown_chunks(png, info, e->user, e->nuser);
    }
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_png_Encoder_encode(JNIEnv *env, jobject self, jobject out, jobject image,
                                               jlong h, jint interlace)
{
    ENCODER(h);
    jiio_image img;
    writer w;
    png_structp png;
    png_infop info;
    png_bytep volatile pixels = NULL;
    png_bytep *volatile rows = NULL;
    int color, depth, y, rowlen, bytes;
    char msg[200] = "PNG: the image could not be encoded";

    if (jiio_get_image(env, image, &img) != 0)
        return;
    color = color_type(img.format, img.channels, e->npalette);
    depth = e->depth > 0 ? e->depth
          : img.type == MLIB_BIT ? 1 : (img.type == MLIB_SHORT || img.type == MLIB_USHORT) ? 16 : 8;
    if (color < 0 || img.data == NULL || (img.type == MLIB_BIT && depth != 1)
        || ((img.type == MLIB_SHORT || img.type == MLIB_USHORT) != (depth == 16))
        || (img.type != MLIB_BIT && img.type != MLIB_BYTE && depth != 16)) {
        jiio_throw(env, "java/io/IOException", "PNG: the image type, channels and bit depth do not fit");
        return;
    }
    png = png_create_write_struct(PNG_LIBPNG_VER_STRING, msg, error_fn, warning_fn);
    info = png_create_info_struct(png);
    if (setjmp(png_jmpbuf(png))) {
        png_destroy_write_struct(&png, &info);
        free(pixels);
        free(rows);
        jiio_throw(env, "java/io/IOException", msg);
        return;
    }
    w.env = env;
    w.out = out;
    png_set_write_fn(png, &w, write_fn, flush_fn);
    if (e->level >= 0)
        png_set_compression_level(png, e->level);
    if (e->strategy >= 0)
        png_set_compression_strategy(png, e->strategy);
    if (e->idat_size > 0)
        png_set_compression_buffer_size(png, e->idat_size);
    png_set_IHDR(png, info, img.width, img.height, depth, color,
                 interlace ? PNG_INTERLACE_ADAM7 : PNG_INTERLACE_NONE,
                 PNG_COMPRESSION_TYPE_DEFAULT, PNG_FILTER_TYPE_DEFAULT);
    set_chunks(png, info, e, color);
    png_write_info(png, info);
    if (img.format == FMT_BGR || img.format == FMT_ABGR || img.format == FMT_BGRA)
        png_set_bgr(png);
    if (img.format == FMT_ARGB || img.format == FMT_ABGR)
        png_set_swap_alpha(png);
    if (depth < 8 && img.type == MLIB_BYTE)
        png_set_packing(png);
    if (depth == 16 && little_endian())
        png_set_swap(png);

    /* one row of samples as the image holds them */
    rowlen = img.type == MLIB_BIT ? (img.width * img.channels + 7) / 8 : img.width * img.channels;
    bytes = depth == 16 ? 2 : 1;
    pixels = malloc((size_t) rowlen * bytes * img.height + 1);
    rows = malloc(sizeof(png_bytep) * (img.height + 1));
    if (pixels == NULL || rows == NULL)
        png_error(png, "out of memory");
    for (y = 0; y < img.height; y++) {
        rows[y] = pixels + (size_t) rowlen * bytes * y;
        if (bytes == 2)
            (*env)->GetShortArrayRegion(env, img.data, img.offset + y * img.stride, rowlen,
                                        (jshort *) rows[y]);
        else
            (*env)->GetByteArrayRegion(env, img.data, img.offset + y * img.stride, rowlen,
                                       (jbyte *) rows[y]);
        if ((*env)->ExceptionCheck(env))
            png_error(png, "bad image data");
    }
    png_set_interlace_handling(png);
    png_write_image(png, rows);
    png_write_end(png, info);
    png_destroy_write_struct(&png, &info);
    free(pixels);
    free(rows);
}

/* The version of the libpng in use. */
JNIEXPORT jstring JNICALL
Java_com_sun_medialib_codec_png_Encoder_getVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, png_get_libpng_ver(NULL));
}

JNIEXPORT jstring JNICALL
Java_com_sun_medialib_codec_png_Decoder_getVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, png_get_libpng_ver(NULL));
}
