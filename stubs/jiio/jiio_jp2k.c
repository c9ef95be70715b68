/*
 * REPLACEMENT of the codec library clib_jiio, JPEG 2000 part: the natives
 * of com.sun.medialib.codec.jp2k.Decoder and Encoder, handing the coding on
 * to Debian's OpenJPEG.
 *
 * The encoder writes a JP2 file (signature, file type and header boxes, the
 * boxes given to encodeBox before encode, then the code stream box), or the
 * bare code stream once the code-stream-only marker boxes (types 0x7FFFFFFE
 * and 0x7FFFFFFF without data) are given. Modes 0 and 2 carry all the
 * components in one interleaved image, the others one image a component.
 * Rates are bits per pixel; a code stream does not record them, so the
 * decoder reads them back as 0. OpenJPEG has no packet limit, so
 * setMaxPackets has no effect.
 */
#include <stdlib.h>
#include <string.h>
#include <openjpeg.h>
#include "jiio.h"

#define MARK_JP2H 0x7FFFFFFE
#define MARK_JP2C 0x7FFFFFFF
#define BOX_JP2C  0x6A703263

/* ---- memory streams ---- */

typedef struct {
    unsigned char *data;
    size_t len, pos, cap;
} buffer;

static OPJ_SIZE_T buf_read(void *out, OPJ_SIZE_T n, void *user)
{
    buffer *b = user;

    if (b->pos >= b->len)
        return (OPJ_SIZE_T) -1;
    if (n > b->len - b->pos)
        n = b->len - b->pos;
    memcpy(out, b->data + b->pos, n);
    b->pos += n;
    return n;
}

static int buf_put(buffer *b, const void *in, size_t n)
{
    if (b->pos + n > b->cap) {
        size_t cap = (b->pos + n) * 2 + 4096;
        unsigned char *p = realloc(b->data, cap);
        if (p == NULL)
            return -1;
        b->data = p;
        b->cap = cap;
    }
    memcpy(b->data + b->pos, in, n);
    b->pos += n;
    if (b->pos > b->len)
        b->len = b->pos;
    return 0;
}

static OPJ_SIZE_T buf_write(void *in, OPJ_SIZE_T n, void *user)
{
    return buf_put(user, in, n) == 0 ? n : (OPJ_SIZE_T) -1;
}

static OPJ_OFF_T buf_skip(OPJ_OFF_T n, void *user)
{
    buffer *b = user;
    b->pos += n;
    return n;
}

static OPJ_BOOL buf_seek(OPJ_OFF_T n, void *user)
{
    buffer *b = user;
    b->pos = n;
    return OPJ_TRUE;
}

static opj_stream_t *buf_stream(buffer *b, int input)
{
    opj_stream_t *s = opj_stream_create(OPJ_J2K_STREAM_CHUNK_SIZE, input ? OPJ_TRUE : OPJ_FALSE);

    opj_stream_set_user_data(s, b, NULL);
    opj_stream_set_read_function(s, buf_read);
    opj_stream_set_write_function(s, buf_write);
    opj_stream_set_skip_function(s, buf_skip);
    opj_stream_set_seek_function(s, buf_seek);
    if (input)
        opj_stream_set_user_data_length(s, b->len);
    return s;
}

static void put32(unsigned char *p, unsigned int v)
{
    p[0] = v >> 24;
    p[1] = v >> 16;
    p[2] = v >> 8;
    p[3] = v;
}

static unsigned int get32(const unsigned char *p)
{
    return (unsigned int) p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3];
}

/* ---- Java fields ---- */

static jdoubleArray get_rates(JNIEnv *env, jobject p)
{
    jclass c = (*env)->GetObjectClass(env, p);
    jfieldID f = (*env)->GetFieldID(env, c, "ilrates", "[D");
    return f ? (*env)->GetObjectField(env, p, f) : NULL;
}

/* ---- parameters shared by encoder and decoder ---- */

#define MAX_COMPS 16

typedef struct {
    int layers;
    double rates[32];
    int levels, xtsize, ytsize, progression, filter;
} params;

static void params_to_java(JNIEnv *env, params *p, jobject o)
{
    jdoubleArray rates = get_rates(env, o);
    int n = rates ? (*env)->GetArrayLength(env, rates) : 0;

    jiio_set_int(env, o, "layers", p->layers);
    jiio_set_int(env, o, "levels", p->levels);
    jiio_set_int(env, o, "xtsize", p->xtsize);
    jiio_set_int(env, o, "ytsize", p->ytsize);
    jiio_set_int(env, o, "progression", p->progression);
    jiio_set_int(env, o, "filter", p->filter);
    if (rates != NULL)
        (*env)->SetDoubleArrayRegion(env, rates, 0, n < p->layers ? n : p->layers, p->rates);
}

/* ---- encoder ---- */

typedef struct box {
    int type;
    unsigned char *data;
    int len;
    struct box *next;
} box;

typedef struct {
    jobject stream;                 /* global reference */
    int mode, raw, encoded;
    int xsize, ysize, csize;
    params p;
    int depth[MAX_COMPS], sign[MAX_COMPS];
    box *boxes;
} encoder;

static int write_box(JNIEnv *env, jobject out, int type, const unsigned char *data, int len)
{
    unsigned char head[8];

    put32(head, len + 8);
    put32(head + 4, type);
    if (jiio_write(env, out, head, 8) != 0)
        return -1;
    return len > 0 ? jiio_write(env, out, data, len) : 0;
}

JNIEXPORT jstring JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1get_1version(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, opj_version());
}

JNIEXPORT jstring JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1get_1version(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, opj_version());
}

JNIEXPORT jlong JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1init(JNIEnv *env, jobject self, jobject s, jlong pos)
{
    encoder *e = calloc(1, sizeof(encoder));

    if (e == NULL) {
        jiio_throw(env, "java/lang/OutOfMemoryError", "JPEG 2000 encoder");
        return 0;
    }
    e->stream = (*env)->NewGlobalRef(env, s);
    e->p.layers = 1;
    e->p.levels = 5;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1free(JNIEnv *env, jobject self, jlong h)
{
    encoder *e = (encoder *) (intptr_t) h;
    box *b, *next;

    if (e == NULL)
        return;
    for (b = e->boxes; b != NULL; b = next) {
        next = b->next;
        free(b->data);
        free(b);
    }
    (*env)->DeleteGlobalRef(env, e->stream);
    free(e);
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1set_1mode(JNIEnv *env, jobject self, jlong h, jint m)
{
    ((encoder *) (intptr_t) h)->mode = m;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1get_1nilrates(JNIEnv *env, jobject self, jlong h, jobject p)
{
    return ((encoder *) (intptr_t) h)->p.layers;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1get_1params(JNIEnv *env, jobject self, jlong h, jobject p)
{
    params_to_java(env, &((encoder *) (intptr_t) h)->p, p);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1rate(JNIEnv *env, jobject self, jlong h, jdouble r, jint l)
{
    encoder *e = (encoder *) (intptr_t) h;

    if (l < 0 || l >= 32)
        return -1;
    e->p.rates[l] = r;
    if (l >= e->p.layers)
        e->p.layers = l + 1;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1params(JNIEnv *env, jobject self, jlong h, jobject o)
{
    encoder *e = (encoder *) (intptr_t) h;
    jdoubleArray rates = get_rates(env, o);
    int n;

    e->p.layers = jiio_get_int(env, o, "layers");
    if (e->p.layers < 1)
        e->p.layers = 1;
    if (e->p.layers > 32)
        e->p.layers = 32;
    memset(e->p.rates, 0, sizeof(e->p.rates));
    if (rates != NULL) {
        n = (*env)->GetArrayLength(env, rates);
        (*env)->GetDoubleArrayRegion(env, rates, 0, n < e->p.layers ? n : e->p.layers, e->p.rates);
    }
    e->p.levels = jiio_get_int(env, o, "levels");
    e->p.xtsize = jiio_get_int(env, o, "xtsize");
    e->p.ytsize = jiio_get_int(env, o, "ytsize");
    e->p.progression = jiio_get_int(env, o, "progression");
    e->p.filter = jiio_get_int(env, o, "filter");
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1get_1comp_1params(JNIEnv *env, jobject self, jlong h,
                                                                  jobject c, jint i)
{
    encoder *e = (encoder *) (intptr_t) h;

    if (i < 0 || i >= MAX_COMPS)
        return -1;
    jiio_set_int(env, c, "depth", e->depth[i]);
    jiio_set_int(env, c, "sign", e->sign[i]);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1comp_1params(JNIEnv *env, jobject self, jlong h,
                                                              jobject c, jint i)
{
    encoder *e = (encoder *) (intptr_t) h;

    if (i < 0 || i >= MAX_COMPS)
        return -1;
    e->depth[i] = jiio_get_int(env, c, "depth");
    e->sign[i] = jiio_get_int(env, c, "sign");
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1size(JNIEnv *env, jobject self, jlong h, jobject s)
{
    encoder *e = (encoder *) (intptr_t) h;

    e->xsize = jiio_get_int(env, s, "xsize");
    e->ysize = jiio_get_int(env, s, "ysize");
    e->csize = jiio_get_int(env, s, "csize");
    return 0;
}

/* Before encode a box waits for its place in the file; after it, it is written at once. */
JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode_1box(JNIEnv *env, jobject self, jlong h, jobject o)
{
    encoder *e = (encoder *) (intptr_t) h;
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, "data", "[B");
    jbyteArray data = f ? (*env)->GetObjectField(env, o, f) : NULL;
    int type = jiio_get_int(env, o, "type");
    int len = data ? (*env)->GetArrayLength(env, data) : 0;
    box *b, **end;

    if (data == NULL && (type == MARK_JP2H || type == MARK_JP2C)) {
        e->raw = 1;
        return 0;
    }
    b = calloc(1, sizeof(box));
    if (b == NULL || (b->data = malloc(len + 1)) == NULL) {
        free(b);
        return -1;
    }
    b->type = type;
    b->len = len;
    if (len > 0)
        (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) b->data);
    if (e->encoded) {
        int err = write_box(env, e->stream, type, b->data, len);
        free(b->data);
        free(b);
        return err;
    }
    for (end = &e->boxes; *end != NULL; end = &(*end)->next)
        ;
    *end = b;
    return 0;
}

/* Reads n samples of channel comp of row y of img, as ints. */
static int read_row(JNIEnv *env, jiio_image *img, int comp, int y, jint *out, int n)
{
    int ch = img->channels, len = (n - 1) * ch + 1, at = img->offset + y * img->stride + comp, j;
    int size = img->type == MLIB_BYTE ? 1 : img->type == 3 ? 4 : 2;
    void *row = malloc((size_t) len * size);

    if (row == NULL)
        return -1;
    if (size == 1)
        (*env)->GetByteArrayRegion(env, img->data, at, len, row);
    else if (size == 2)
        (*env)->GetShortArrayRegion(env, img->data, at, len, row);
    else
        (*env)->GetIntArrayRegion(env, img->data, at, len, row);
    for (j = 0; j < n; j++)
        out[j] = size == 1 ? ((unsigned char *) row)[j * ch]
               : size == 4 ? ((jint *) row)[j * ch]
               : img->type == MLIB_SHORT ? ((jshort *) row)[j * ch]
               : ((unsigned short *) row)[j * ch];
    free(row);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

static int j2k_encode(JNIEnv *env, encoder *e, jobjectArray images, buffer *out, opj_image_t **keep)
{
    opj_cparameters_t cp;
    opj_image_cmptparm_t cmpt[MAX_COMPS];
    jiio_image img[MAX_COMPS];
    opj_image_t *image;
    opj_codec_t *codec;
    opj_stream_t *s;
    int nimages = images ? (*env)->GetArrayLength(env, images) : 0;
    int single = e->mode == 0 || e->mode == 2;
    int ncomps, c, y, i, ok, bits = 0, w, h, levels, m;

    if (nimages < 1)
        return -1;
    for (i = 0; i < nimages && i < MAX_COMPS; i++) {
        jobject o = (*env)->GetObjectArrayElement(env, images, i);
        if (o == NULL || jiio_get_image(env, o, &img[i]) != 0 || img[i].data == NULL)
            return -1;
        if (img[i].type != MLIB_BYTE && img[i].type != MLIB_SHORT && img[i].type != MLIB_USHORT
            && img[i].type != 3)
            return -1;
    }
    ncomps = single ? img[0].channels : nimages;
    if (ncomps < 1 || ncomps > MAX_COMPS)
        return -1;
    memset(cmpt, 0, sizeof(cmpt));
    for (c = 0; c < ncomps; c++) {
        jiio_image *im = &img[single ? 0 : c];
        int dflt = im->type == MLIB_BYTE ? 8 : im->type == 3 ? 24 : 16;
        cmpt[c].w = im->width;
        cmpt[c].h = im->height;
        cmpt[c].dx = cmpt[c].dy = 1;
        cmpt[c].prec = e->depth[c] > 0 ? e->depth[c] : dflt;
        cmpt[c].sgnd = e->depth[c] > 0 ? e->sign[c] != 0 : im->type == MLIB_SHORT || im->type == 3;
        bits += cmpt[c].prec;
    }
    w = cmpt[0].w;
    h = cmpt[0].h;
    image = opj_image_create(ncomps, cmpt, ncomps >= 3 ? OPJ_CLRSPC_SRGB : OPJ_CLRSPC_GRAY);
    if (image == NULL)
        return -1;
    image->x1 = w;
    image->y1 = h;
    for (c = 0; c < ncomps; c++) {
        jiio_image *im = &img[single ? 0 : c];
        for (y = 0; y < (int) cmpt[c].h; y++)
            if (read_row(env, im, single ? c : 0, y, image->comps[c].data + (size_t) y * cmpt[c].w,
                         cmpt[c].w) != 0) {
                opj_image_destroy(image);
                return -1;
            }
    }

    opj_set_default_encoder_parameters(&cp);
    cp.tcp_numlayers = e->p.layers;
    for (i = 0; i < e->p.layers; i++)
        cp.tcp_rates[i] = e->p.rates[i] > 0 ? bits / e->p.rates[i] : 0;
    cp.cp_disto_alloc = 1;
    /* no more levels than the smaller side allows */
    levels = e->p.levels;
    for (m = w < h ? w : h; levels > 0 && (m >> levels) < 1; levels--)
        ;
    cp.numresolution = levels + 1;
    if (e->p.xtsize > 0 && e->p.ytsize > 0) {
        cp.tile_size_on = OPJ_TRUE;
        cp.cp_tdx = e->p.xtsize;
        cp.cp_tdy = e->p.ytsize;
    }
    cp.prog_order = (OPJ_PROG_ORDER) e->p.progression;
    cp.irreversible = e->p.filter == 1;
    cp.tcp_mct = ncomps >= 3 ? 1 : 0;

    codec = opj_create_compress(OPJ_CODEC_J2K);
    s = buf_stream(out, 0);
    ok = opj_setup_encoder(codec, &cp, image) && opj_start_compress(codec, image, s)
         && opj_encode(codec, s) && opj_end_compress(codec, s);
    opj_stream_destroy(s);
    opj_destroy_codec(codec);
    *keep = image;
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Encoder_encode(JNIEnv *env, jobject self, jlong h, jobjectArray images,
                                                jint flags)
{
    encoder *e = (encoder *) (intptr_t) h;
    buffer cs = {0};
    opj_image_t *image = NULL;
    unsigned char head[64];
    box *b;
    int err = j2k_encode(env, e, images, &cs, &image);

    if (err == 0 && e->raw) {
        err = jiio_write(env, e->stream, cs.data, (int) cs.len);
    } else if (err == 0) {
        static const unsigned char sig[12] = {0, 0, 0, 12, 'j', 'P', ' ', ' ', 13, 10, 0x87, 10};
        static const unsigned char ftyp[12] = {'j', 'p', '2', ' ', 0, 0, 0, 0, 'j', 'p', '2', ' '};
        int prec = image->comps[0].prec, c;
        /* jp2h: ihdr and colr */
        put32(head, 22);
        memcpy(head + 4, "ihdr", 4);
        put32(head + 8, image->y1);
        put32(head + 12, image->x1);
        head[16] = image->numcomps >> 8;
        head[17] = image->numcomps;
        head[18] = (prec - 1) | (image->comps[0].sgnd ? 0x80 : 0);
        for (c = 1; c < (int) image->numcomps; c++)
            if ((int) image->comps[c].prec != prec || image->comps[c].sgnd != image->comps[0].sgnd)
                head[18] = 255;
        head[19] = 7;
        head[20] = 0;
        head[21] = 0;
        put32(head + 22, 15);
        memcpy(head + 26, "colr", 4);
        head[30] = 1;
        head[31] = 0;
        head[32] = 0;
        put32(head + 33, image->numcomps >= 3 ? 16 : 17);
        err = jiio_write(env, e->stream, sig, 12)
           || write_box(env, e->stream, 0x66747970, ftyp, 12)
           || write_box(env, e->stream, 0x6A703268, head, 37);
        for (b = e->boxes; b != NULL && err == 0; b = b->next)
            err = write_box(env, e->stream, b->type, b->data, b->len);
        if (err == 0)
            err = write_box(env, e->stream, BOX_JP2C, cs.data, (int) cs.len);
    }
    if (image != NULL)
        opj_image_destroy(image);
    free(cs.data);
    if (err != 0)
        jiio_throw(env, "java/io/IOException", "JPEG 2000: the images could not be encoded");
    e->encoded = 1;
    return err;
}

/* ---- decoder ---- */

typedef struct {
    buffer file;                    /* the stream from its start position */
    size_t cs_start, cs_len;        /* the code stream within it */
    int valid;
    size_t next_box;                /* offset of the next box for decodeBox */
    int mode, maxlayers, maxlevels, maxpackets;
    double rate;
} decoder;

JNIEXPORT jlong JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1init(JNIEnv *env, jobject self, jobject s, jlong pos)
{
    decoder *d = calloc(1, sizeof(decoder));
    unsigned char chunk[65536];
    int n;

    if (d == NULL) {
        jiio_throw(env, "java/lang/OutOfMemoryError", "JPEG 2000 decoder");
        return 0;
    }
    while ((n = jiio_read(env, s, chunk, sizeof(chunk))) > 0)
        if (buf_put(&d->file, chunk, n) != 0)
            break;
    if (n < 0)
        return (jlong) (intptr_t) d;
    if (d->file.len >= 12 && get32(d->file.data + 4) == 0x6A502020) {
        /* a JP2 file: the code stream is the contents of the jp2c box */
        size_t at = 0;
        while (at + 8 <= d->file.len) {
            size_t len = get32(d->file.data + at);
            if (len == 0)
                len = d->file.len - at;
            if (len < 8 || at + len > d->file.len)
                break;
            if (get32(d->file.data + at + 4) == BOX_JP2C) {
                d->cs_start = at + 8;
                d->cs_len = len - 8;
                d->valid = 1;
            }
            at += len;
        }
    } else if (d->file.len >= 4 && get32(d->file.data) == 0xFF4FFF51) {
        d->cs_len = d->file.len;
        d->valid = 1;
        d->next_box = d->file.len;
    }
    if (!d->valid)
        d->next_box = d->file.len;
    return (jlong) (intptr_t) d;
}

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1free(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;

    if (d != NULL) {
        free(d->file.data);
        free(d);
    }
}

#define DSETTER(name, field) \
JNIEXPORT void JNICALL \
Java_com_sun_medialib_codec_jp2k_Decoder_##name(JNIEnv *env, jobject self, jlong h, jint v) \
{ \
    ((decoder *) (intptr_t) h)->field = v; \
}

DSETTER(decode_1set_1mode, mode)
DSETTER(decode_1set_1maxlyrs, maxlayers)
DSETTER(decode_1set_1maxlvls, maxlevels)
DSETTER(decode_1set_1maxpkts, maxpackets)

JNIEXPORT void JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1set_1rate(JNIEnv *env, jobject self, jlong h, jdouble r,
                                                           jint l)
{
    ((decoder *) (intptr_t) h)->rate = r;
}

/*
 * Opens the code stream and reads its header; with decode set, also decodes
 * it within the limits asked for. Returns the image, or NULL.
 */
static opj_image_t *open_stream(decoder *d, int decode, opj_codestream_info_v2_t **info, int *reduce)
{
    opj_dparameters_t dp;
    opj_codec_t *codec;
    opj_stream_t *s;
    opj_image_t *image = NULL;
    buffer cs;
    int ok;

    if (!d->valid)
        return NULL;
    cs.data = d->file.data + d->cs_start;
    cs.len = d->cs_len;
    cs.pos = 0;
    cs.cap = 0;
    opj_set_default_decoder_parameters(&dp);
    dp.cp_layer = d->maxlayers > 0 ? d->maxlayers : 0;
    codec = opj_create_decompress(OPJ_CODEC_J2K);
    s = buf_stream(&cs, 1);
    ok = opj_setup_decoder(codec, &dp) && opj_read_header(s, codec, &image);
    *reduce = 0;
    if (ok) {
        opj_codestream_info_v2_t *ci = opj_get_cstr_info(codec);
        int levels = ci->m_default_tile_info.tccp_info[0].numresolutions - 1;
        if (d->maxlevels > 0 && d->maxlevels < levels)
            *reduce = levels - d->maxlevels;
        if (info != NULL)
            *info = ci;
        else
            opj_destroy_cstr_info(&ci);
    }
    if (ok && decode) {
        if (d->rate > 0) {
            /* keep the bytes that the rate allows */
            size_t bytes = (size_t) (d->rate * (image->x1 - image->x0) * (image->y1 - image->y0) / 8);
            if (bytes < cs.len) {
                opj_stream_destroy(s);
                opj_image_destroy(image);
                opj_destroy_codec(codec);
                cs.len = bytes;
                cs.pos = 0;
                codec = opj_create_decompress(OPJ_CODEC_J2K);
                s = buf_stream(&cs, 1);
                image = NULL;
                /* a cut code stream decodes as far as it goes */
                ok = opj_setup_decoder(codec, &dp) && opj_decoder_set_strict_mode(codec, OPJ_FALSE)
                     && opj_read_header(s, codec, &image);
            }
        }
        ok = ok && opj_set_decoded_resolution_factor(codec, *reduce)
             && opj_decode(codec, s, image) && opj_end_decompress(codec, s);
    }
    opj_stream_destroy(s);
    opj_destroy_codec(codec);
    if (!ok && image != NULL) {
        opj_image_destroy(image);
        image = NULL;
    }
    return image;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1size(JNIEnv *env, jobject self, jlong h, jobject s)
{
    int reduce;
    opj_image_t *image = open_stream((decoder *) (intptr_t) h, 0, NULL, &reduce);

    if (image == NULL)
        return -1;
    jiio_set_int(env, s, "xsize", image->x1 - image->x0);
    jiio_set_int(env, s, "ysize", image->y1 - image->y0);
    jiio_set_int(env, s, "csize", image->numcomps);
    opj_image_destroy(image);
    return 0;
}

static int image_type(opj_image_comp_t *c)
{
    return c->prec <= 8 && !c->sgnd ? MLIB_BYTE : c->prec <= 16 ? (c->sgnd ? MLIB_SHORT : MLIB_USHORT) : 3;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1comp_1size(JNIEnv *env, jobject self, jlong h, jobject m,
                                                            jint n)
{
    decoder *d = (decoder *) (intptr_t) h;
    int reduce, single = d->mode == 0 || d->mode == 2, w, hh, ch;
    opj_image_t *image = open_stream(d, 0, NULL, &reduce);

    if (image == NULL)
        return -1;
    if (n < 0 || n >= (int) image->numcomps) {
        opj_image_destroy(image);
        return -1;
    }
    w = (image->comps[n].w + (1 << reduce) - 1) >> reduce;
    hh = (image->comps[n].h + (1 << reduce) - 1) >> reduce;
    ch = single ? image->numcomps : 1;
    jiio_set_int(env, m, "type", image_type(&image->comps[n]));
    jiio_set_int(env, m, "channels", ch);
    jiio_set_int(env, m, "format", single ? (ch >= 3 ? FMT_RGB : FMT_GRAYSCALE) : FMT_GRAYSCALE);
    jiio_set_int(env, m, "width", w);
    jiio_set_int(env, m, "height", hh);
    jiio_set_int(env, m, "stride", w * ch);
    opj_image_destroy(image);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1nilrates(JNIEnv *env, jobject self, jlong h, jobject p)
{
    opj_codestream_info_v2_t *info = NULL;
    int reduce, n;
    opj_image_t *image = open_stream((decoder *) (intptr_t) h, 0, &info, &reduce);

    if (image == NULL)
        return 0;
    n = info->m_default_tile_info.numlayers;
    opj_destroy_cstr_info(&info);
    opj_image_destroy(image);
    return n;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1params(JNIEnv *env, jobject self, jlong h, jobject o)
{
    opj_codestream_info_v2_t *info = NULL;
    int reduce;
    params p;
    opj_image_t *image = open_stream((decoder *) (intptr_t) h, 0, &info, &reduce);

    if (image == NULL)
        return -1;
    memset(&p, 0, sizeof(p));
    p.layers = info->m_default_tile_info.numlayers;
    p.levels = info->m_default_tile_info.tccp_info[0].numresolutions - 1;
    if (info->tw > 1 || info->th > 1) {
        p.xtsize = info->tdx;
        p.ytsize = info->tdy;
    }
    p.progression = info->m_default_tile_info.prg;
    p.filter = info->m_default_tile_info.tccp_info[0].qmfbid == 1 ? 0 : 1;
    params_to_java(env, &p, o);
    opj_destroy_cstr_info(&info);
    opj_image_destroy(image);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1comp_1params(JNIEnv *env, jobject self, jlong h,
                                                              jobject o, jint n)
{
    int reduce;
    opj_image_t *image = open_stream((decoder *) (intptr_t) h, 0, NULL, &reduce);

    if (image == NULL)
        return -1;
    if (n < 0 || n >= (int) image->numcomps) {
        opj_image_destroy(image);
        return -1;
    }
    jiio_set_int(env, o, "depth", image->comps[n].prec);
    jiio_set_int(env, o, "sign", image->comps[n].sgnd);
    opj_image_destroy(image);
    return 0;
}

/* Writes the samples of component comp into channel ch of img, a row at a time. */
static int put_samples(JNIEnv *env, jiio_image *img, int ch, opj_image_comp_t *c)
{
    int w = c->w < (unsigned) img->width ? (int) c->w : img->width;
    int hh = c->h < (unsigned) img->height ? (int) c->h : img->height;
    int n = img->channels, len = (w - 1) * n + 1, x, y;
    int size = img->type == MLIB_BYTE ? 1 : img->type == 3 ? 4 : 2;
    void *row = malloc((size_t) len * size);

    if (row == NULL || w < 1)
        return row == NULL ? -1 : 0;
    for (y = 0; y < hh && !(*env)->ExceptionCheck(env); y++) {
        int at = img->offset + y * img->stride + ch;
        OPJ_INT32 *src = c->data + (size_t) y * c->w;
        if (size == 1)
            (*env)->GetByteArrayRegion(env, img->data, at, len, row);
        else if (size == 2)
            (*env)->GetShortArrayRegion(env, img->data, at, len, row);
        else
            (*env)->GetIntArrayRegion(env, img->data, at, len, row);
        for (x = 0; x < w; x++) {
            OPJ_INT32 v = src[x];
            if (size == 1)
                ((jbyte *) row)[x * n] = v < 0 ? 0 : v > 255 ? (jbyte) 255 : (jbyte) v;
            else if (size == 2)
                ((jshort *) row)[x * n] = (jshort) v;
            else
                ((jint *) row)[x * n] = v;
        }
        if (size == 1)
            (*env)->SetByteArrayRegion(env, img->data, at, len, row);
        else if (size == 2)
            (*env)->SetShortArrayRegion(env, img->data, at, len, row);
        else
            (*env)->SetIntArrayRegion(env, img->data, at, len, row);
    }
    free(row);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode(JNIEnv *env, jobject self, jlong h, jobjectArray images,
                                                jint flags)
{
    decoder *d = (decoder *) (intptr_t) h;
    int reduce, c, err = 0, single = d->mode == 0 || d->mode == 2;
    int n = images ? (*env)->GetArrayLength(env, images) : 0;
    opj_image_t *image = open_stream(d, 1, NULL, &reduce);

    if (image == NULL)
        return -1;
    for (c = 0; c < (int) image->numcomps && err == 0; c++) {
        jiio_image img;
        jobject o = (single || c < n) ? (*env)->GetObjectArrayElement(env, images, single ? 0 : c) : NULL;
        if (o == NULL || jiio_get_image(env, o, &img) != 0 || img.data == NULL)
            err = -1;
        else if (single ? c < img.channels : 1)
            err = put_samples(env, &img, single ? c : 0, &image->comps[c]);
    }
    opj_image_destroy(image);
    return err;
}

/* The size of the next top-level box's contents, or -1 when there is none. */
JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1box_1size(JNIEnv *env, jobject self, jlong h)
{
    decoder *d = (decoder *) (intptr_t) h;
    size_t len;

    if (d->next_box + 8 > d->file.len)
        return -1;
    len = get32(d->file.data + d->next_box);
    if (len == 0)
        len = d->file.len - d->next_box;
    if (len < 8 || d->next_box + len > d->file.len)
        return -1;
    return (jint) (len - 8);
}

JNIEXPORT jint JNICALL
Java_com_sun_medialib_codec_jp2k_Decoder_decode_1box(JNIEnv *env, jobject self, jlong h, jobject o)
{
    decoder *d = (decoder *) (intptr_t) h;
    int len = Java_com_sun_medialib_codec_jp2k_Decoder_decode_1box_1size(env, self, h);
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, "data", "[B");
    jbyteArray data = f ? (*env)->GetObjectField(env, o, f) : NULL;

    if (len < 0)
        return -1;
    jiio_set_int(env, o, "type", (jint) get32(d->file.data + d->next_box + 4));
    if (data != NULL && len > 0)
        (*env)->SetByteArrayRegion(env, data, 0, len, (jbyte *) d->file.data + d->next_box + 8);
    d->next_box += len + 8;
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}
