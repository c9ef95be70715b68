package com.sun.medialib.codec.png;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.IOException;
import java.io.OutputStream;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Thin Java front end over a native PNG encoder: each setter forwards to a native call keyed by
 * the handle in encoder, so all setters must run after the constructor or Init and before encode.
 * Only BitDepth is remembered across Init; other options must be set again for each image.
 */
public final class Encoder implements Constants {

    static {
        // Runs once at class load, before any native method of this class can be called.
        Util.isCodecLibAvailable();
    }

    private mediaLibImage img;    
    // Pointer to a handle initialized by the native encode_init() call.
    private long encoder = 0;
    // 0 = no interlacing, 1 = Adam7 interlacing
    private int interlaceMethod = 0;
    // PLTE data : set by setPalette
    private byte dataPLTE[] = null;
    // Bit depth - set by setBitDepth
    private int BitDepth = 0;
    /**
     * Never assigned in this class, so getErrorMessage returns an empty string unless native code
     * sets it.
     */
    private static String errorMessage = "";
    /**
     * hassRGB and hasiCCP make sRGB and iCCP mutually exclusive: whichever is set first wins, and
     * the later call is silently ignored.
     */
    private boolean hassRGB = false;
    private boolean hasiCCP = false;

    /**
     * Allocates a fresh native handle; an encoder built with the default constructor has handle 0
     * until Init is called.
     */
    public Encoder(mediaLibImage initimg) {
       img = initimg;
       this.encoder = encode_init();
    }

    // Default constructor.
    public Encoder() { }

    /**
     * Clears the per-image state (palette, sRGB and iCCP flags) so the checks in setHistogram,
     * setStandardRGB and setEmbeddedICCProfile see only calls made for this image. Each call
     * allocates a new handle; the previous one is not released here.
     */
    public final void Init(mediaLibImage initimg) throws IOException {
        dataPLTE = null;
        hassRGB = false;
        hasiCCP = false;
         img = initimg;
        this.encoder = this.encode_init();

        // reapply a bit depth set by an earlier setBitDepth call
        // to the new encoder handle
        this.setBitDepth(this.encoder, this.BitDepth);

    }

    /** This is the actual encoder.  It takes an encoder instance, and an
     *  output stream, and encodes an image to the PNG format. The image
     *  data is obtained from the image passed in the constructor or Init.
     * @param output the stream to which the image is encoded
     */
    public void encode (OutputStream output) throws IOException {
        // The interlace method is held in Java and passed only here, so setInterlaceMethod may be
        // called at any point before encode.
        this.encode(output, img, this.encoder, this.interlaceMethod);
    }

    /** Accessors for attributes that only affect performance.  They have to be
     *  set before the encode(OutputStream out) call.
     */
    public final void setIDATSize(int size) {
        this.setIDATSize(this.encoder, size);
    }

    public final void setCompressionLevel(int clevel) {
        this.setCompressionLevel(this.encoder, clevel);
    }

    public final void setStrategy(int strat) {
        this.setStrategy(this.encoder, strat);
    }

    /** Set the bit-depth for the current encoder.
     */
    public final void setBitDepth(int depth) {
        // Stored so that Init can reapply the depth to the next handle; a depth of 0 is also
        // forwarded when none was set.
        this.BitDepth = depth;
        this.setBitDepth(this.encoder, this.BitDepth);
    }

    public final void setInterlaceMethod(int method) {
        // Any value other than 1 falls back to 0, no interlacing.
        if (method == 1) {
            this.interlaceMethod = 1;
        } else {
            this.interlaceMethod = 0;
        }
    }


    /** Write a gamma value to the PNG image.
     */
    public final void setImageGamma(int fileGamma) {
        // Skipped once sRGB is set, because setStandardRGB has already written its own gamma.
        if (!hassRGB) {
            this.setImageGamma(this.encoder, fileGamma);
        }
    }

    /** Write out the required palette entries. You need to call this
     *  once to tell the encoder which pixel values map into which RGB
     *  indices in the palette.
     *  @param dataPLTEwhole packed R, G, B palette entries (at most 256)
     */
    public final void setPalette(byte[] dataPLTEwhole) {
        if (dataPLTEwhole == null) {
            throw new PNGException(6, "[PLTE]");
        }
        // Each entry is 3 bytes, R G B, and PNG allows at most 256 entries, so 768 bytes is the
        // cap; 12 bytes gives 4 entries. An empty array passes this check.
        if ( (dataPLTEwhole.length % 3) != 0 ||
            dataPLTEwhole.length > 768 ) {
            throw new PNGException(6, "[PLTE]");
        }
        // Kept so that setHistogram can check its entry count against the palette.
        this.dataPLTE = dataPLTEwhole;
        this.setPalette(this.encoder, dataPLTEwhole, dataPLTEwhole.length / 3);
    }

    /** This will store the Textual data into a PNG stream as a tEXt,
     *  or as a zTXt if uuencode is true.
     *  @param key      The keyword.
     *  @param s                The NON-Internationalized string.
     *  @param uuencode If set true, the text is stored compressed.
     */
    public final void setTextualData(String key, String s, boolean uuencode) {
        // Keywords are limited to 79 bytes. The cut is taken in platform-default encoding bytes,
        // so a multibyte character at the boundary may be split.
        if(key.length()>79){
            key = new String(key.getBytes(),0,79);
        }
        // A NUL terminator is appended to both key and text before encoding to bytes, so the
        // native side receives terminated strings.
        key = key + '\0';
        s = s + '\0';
        byte textdata[] = s.getBytes();
        byte keydata[] = key.getBytes();
        if(uuencode){
            this.setCompressedTextualData(this.encoder,keydata,textdata);
        } else {
            this.setTextualData(this.encoder,keydata,textdata);
        }

    }

    /** This will store the Textual data into a PNG stream as a tEXt.
     *  @param key      The keyword.
     *  @param s                The NON-Internationalized string.
     */
    public final void setTextualData(String key, String s) {
        this.setTextualData(key, s, false);
    }

    /** This will store the Textual data into a PNG stream as an iTXt.
     *  @param key              The keyword.
     *  @param lang             The language tag.
     *  @param translatedkey    The translated Keyword.
     *  @param s                The Internationalized string.
     *  @param uuencode If set true, the text is stored compressed.
     */
    public final void setUnicodeTextualData(String key, String lang,
                                      String translatedkey, String s,
                                                         boolean uuencode) {
        if(key.length()>79){
            key = new String(key.getBytes(),0,79);
        }
        // Every iTXt field is NUL-terminated; only the keyword is truncated to 79 bytes.
        byte keydata[] = (key + '\0').getBytes();
        byte langdata[] = (lang + '\0').getBytes();
        byte transkeydata[] = (translatedkey + '\0').getBytes();
        byte textdata[] = (s + '\0').getBytes();
        this.setUnicodeTextualData(this.encoder, keydata, uuencode,
                                                transkeydata,langdata,textdata);
    }

    /** This will store the Textual data into a PNG stream as an iTXt.
     *  @param key              The keyword.
     *  @param lang             The language tag.
     *  @param translatedkey    The translated Keyword.
     *  @param s                The Internationalized string.
     */
    public final void setUnicodeTextualData(String key, String lang,
                                      String translatedkey, String s) {
        this.setUnicodeTextualData(key,lang,translatedkey,s, false);
    }

    /** This writes a srgb chunk and a gama chunk to the png stream with
     *  proper associated values.
     * @param rri       the std rgb rendering intent.
     */
    public final void setStandardRGB(int rri) {
        // Ignored once an ICC profile is set. Otherwise it also writes gAMA and cHRM with fixed
        // sRGB values in units of 1/100000; the gamma 45455 stands for 0.45455.
        if (!hasiCCP) {
            hassRGB = true;
            this.setStandardRGB(this.encoder, rri);
            // Called through the native method so the hassRGB guard in the public setter does not
            // block it.
            this.setImageGamma(this.encoder, 45455);
            this.setPrimaryChromaticities(this.encoder,
                                                    31270,
                                                    32900,
                                                    64000,
                                                    33000,
                                                    30000,
                                                    60000,
                                                    15000,
                                                    6000);
        }
    }

    /** This writes a pHYs chunk.
     * @param a         horizontal sampling frequency.
     * @param b         vertical sampling frequency.
     * @param unit      unit of sampling. (Either UNKNOWN or METER)
     */
    public final void setPhysicalPixelDimensions(int a, int b, int unit) {
        this.setPhysicalPixelDimensions(this.encoder, a, b, unit);
    }

    /** This writes a cHRM chunk.
     */
    public final void setPrimaryChromaticities(int wpcx, int wpcy,
                                          int redx, int redy,
                                          int gx, int gy,
                                          int bx, int by) {
        // Ignored after setStandardRGB, which has already written the sRGB chromaticities.
        if (!hassRGB) {
            this.setPrimaryChromaticities(this.encoder, wpcx, wpcy,
                                      redx, redy, gx, gy, bx, by);
        }
    }

    /** This writes an sBIT chunk.
     */
    public final void setSignificantBits(byte[] sbits) {
       if (sbits != null && sbits.length > 0) {
           // Channels that are not supplied default to 1, so a one-element array describes
           // grayscale with only r set.
           byte g = 1, b = 1, a = 1;
           byte r = sbits[0];

           if (sbits.length > 1) {
               g = sbits[1];
           }
           if (sbits.length > 2) {
               b = sbits[2];
           }
           if (sbits.length > 3) {
               a = sbits[3];
           }
           this.setSignificantBits(this.encoder, r, g, b, a);
       } else {
            throw new PNGException(6, "[sBIT]");
        }
    }


    /** This writes a tRNS chunk for indexed images.
     */
    public final void setTransparency(int[] trans) {
        if (trans != null && trans.length > 0) {
            // Each alpha value keeps only its low 8 bits, so 256 wraps to 0.
            byte[] transpTrns = new byte[trans.length];
            for(int i=0;i<trans.length;i++){
                transpTrns[i] = (byte)trans[i];
            }
            this.setTransparencyPlt(this.encoder, transpTrns, transpTrns.length);
        } else {
            throw new PNGException(6, "[tRNS]");
        }
    }


    /** This writes a tRNS chunk for RGB and grayscale images.
     */
    public final void setTransparency(int r, int g, int b) {
        this.setTransparency(this.encoder, r, g, b);
    }


    /** This writes a hist chunk.
     */
    public final void setHistogram(short[] hist) {
        // hIST needs a palette set first, with exactly one count per palette entry; a 5-entry
        // palette requires hist.length == 5.
        if (dataPLTE == null || hist == null ||
            (dataPLTE.length / 3) != (hist.length)) {
            throw new PNGException(6, "[hIST]");
        }
    this.setHistogram(this.encoder, hist, hist.length);
    }

    /** This writes a bkgd chunk.
     */
    public final void setBackground(int[] vals) {
        if (vals != null && vals.length > 0) {
            // Missing g and b default to 0, so a one-element array serves a gray or palette-index
            // background.
            int g = 0, b = 0;
            int r = vals[0];
            if (vals.length > 1) {
                g = vals[1];
            }
            if (vals.length > 2) {
                b = vals[2];
            }
            this.setBackground(this.encoder, r, g, b);
        } else {
            throw new PNGException(6, "[bKGD]");
        }
    }

    /** This writes an iCCP chunk.
     */
    public final void setEmbeddedICCProfile(String name, byte[] iprofile) {
        // Ignored once sRGB is set. The hasiCCP flag is set before the name is checked, so it
        // stays set even if name or iprofile is null and the call throws.
        if (!hassRGB) {
            hasiCCP = true;
            if(name.length()>79){
                name = new String(name.getBytes(),0,79);
            }
            byte[] rawname = (name+'\0').getBytes();
            this.setEmbeddedICCProfile(this.encoder, rawname, iprofile, iprofile.length);
        }
    }

    /** This writes an splt chunk with an 8-bit palette.
     */
    public final void setSuggestedPalette(String name, byte[] red, byte[] green,
                                  byte[] blue, byte[] alpha, short[] freq) {
        // All five arrays must be the same length; one entry is built from one index across all of
        // them.
        if ( red.length != green.length || red.length != blue.length ||
                red.length != alpha.length || red.length != freq.length) {
            throw new PNGException(6, "[sPLT]");
        }
        if(name.length()>79){
            name = new String(name.getBytes(),0,79);
        }
        byte[] rawname = (name + '\0').getBytes();
        // Each 8-bit entry is 6 bytes: R, G, B, A, then the frequency big-endian. For example,
        // freq 0x0102 becomes bytes 01 02.
        byte[] rawpal = new byte[6*red.length];
        for (int i=0; i<red.length; i++) {
            rawpal[6*i+0] = red[i];
            rawpal[6*i+1] = green[i];
            rawpal[6*i+2] = blue[i];
            rawpal[6*i+3] = alpha[i];
            rawpal[6*i+4] = (byte)(freq[i] >> 8);
            rawpal[6*i+5] = (byte)freq[i];
        }
        this.setSuggestedPalette(this.encoder,rawname,8,rawpal,rawpal.length);
    }

    /** This writes an splt chunk with a 16-bit palette.
     */
    public final void setSuggestedPalette(String name, short[] red, short[] green,
                                  short[] blue, short[] alpha, short[] freq) {
        if ( red.length != green.length || red.length != blue.length ||
                red.length != alpha.length || red.length != freq.length) {
            throw new PNGException(6, "[sPLT]");
        }
        if(name.length()>79){
            name = new String(name.getBytes(),0,79);
        }
        byte[] rawname = (name + '\0').getBytes();
        // Each 16-bit entry is 10 bytes, with every sample and the frequency written big-endian as
        // two bytes.
        byte[] rawpal = new byte[10*red.length];
        for (int i=0; i<red.length; i++) {
            rawpal[10*i+0] = (byte)(red[i] >> 8);
            rawpal[10*i+1] = (byte)red[i];
            rawpal[10*i+2] = (byte)(green[i] >> 8);
            rawpal[10*i+3] = (byte)green[i];
            rawpal[10*i+4] = (byte)(blue[i] >> 8);
            rawpal[10*i+5] = (byte)blue[i];
            rawpal[10*i+6] = (byte)(alpha[i] >> 8);
            rawpal[10*i+7] = (byte)alpha[i];
            rawpal[10*i+8] = (byte)(freq[i] >> 8);
            rawpal[10*i+9] = (byte)freq[i];
        }
        this.setSuggestedPalette(this.encoder, rawname, 16, rawpal, rawpal.length);
    }

    /** This writes an tIME chunk with the current time.
     */
    public final void setLastModificationTime(boolean dummy) {
        // The flag is ignored; this overload always stamps the current time.
        setLastModificationTime(new GregorianCalendar());
    }

    /** This writes an tIME chunk(assume's GMT time)
     */
    public final void setLastModificationTime(GregorianCalendar stamp) {
        // This changes the caller's calendar: its time zone stays GMT after the call. The fields
        // read after it are GMT values for the same instant.
        stamp.setTimeZone(TimeZone.getTimeZone("GMT"));
        int Year = stamp.get(GregorianCalendar.YEAR);
        int Day = stamp.get(GregorianCalendar.DAY_OF_MONTH);
        int Hour = stamp.get(GregorianCalendar.HOUR_OF_DAY);
        int Minute = stamp.get(GregorianCalendar.MINUTE);
        int Second = stamp.get(GregorianCalendar.SECOND);
        int Month;
        // Calendar months count from 0, but the tIME chunk wants 1 to 12.
        switch (stamp.get(GregorianCalendar.MONTH)) {
            case (GregorianCalendar.JANUARY):   Month = 1; break;
            case (GregorianCalendar.FEBRUARY):  Month = 2; break;
            case (GregorianCalendar.MARCH):     Month = 3; break;
            case (GregorianCalendar.APRIL):     Month = 4; break;
            case (GregorianCalendar.MAY):       Month = 5; break;
            case (GregorianCalendar.JUNE):      Month = 6; break;
            case (GregorianCalendar.JULY):      Month = 7; break;
            case (GregorianCalendar.AUGUST):    Month = 8; break;
            case (GregorianCalendar.SEPTEMBER): Month = 9; break;
            case (GregorianCalendar.OCTOBER):   Month = 10; break;
            case (GregorianCalendar.NOVEMBER):  Month = 11; break;
            case (GregorianCalendar.DECEMBER):  Month = 12; break;
            default: Month = 1;
        }
        this.setLastModificationTime(this.encoder,Year,Month,Day,Hour,Minute,Second);
    }

    /** This writes an user-defined chunk.
     */
    public final void setUserData(int type, byte[] data, int where) {
        // Values of where other than 0 or 1 are passed as -1.
        int w = -1;
        if (where == 1) {
            w = 1;
        }else if(where == 0) {
            w = 0;
        }
        // Throws NullPointerException if data is null.
        this.setUserData(this.encoder, type, data, data.length, w);
    }

    /** This writes an user-defined chunk.
     */
    public final void setUserData(String type, byte[] data, int where) {
        // A chunk type must be exactly 4 ASCII letters. Case carries meaning in PNG, so it is kept
        // as given.
        if (type.length() != 4) {
            throw new PNGException(0, "[user]");
        }
        byte[] type_data = new byte[4];
        for (int i=0; i<4; i++) {
            char ch = type.charAt(i);
            if ( ((ch < 'A') || (ch > 'Z')) &&
                 ((ch < 'a') || (ch > 'z')) ) {
                throw new PNGException(0, "[user]");
            }
            type_data[i] = (byte)ch;
        }
        // The four letters are packed big-endian into one int, so "abCD" gives 0x61624344.
        int itype = ((type_data[0] & 0xff) << 24) | ((type_data[1] & 0xff) <<16)
            | ((type_data[2] & 0xff) << 8) | (type_data[3] & 0xff);
        this.setUserData(itype, data, where);
    }

    /** Native methods; encode_init allocates the native encoder handle
     *  that the other calls operate on.
     */
    private native long encode_init();
    private native void encode(OutputStream png, mediaLibImage img, long enc,
                       int interlace_method);
    private native void setIDATSize(long enc, int size);
    private native void setCompressionLevel(long enc, int level);
    private native void setStrategy(long enc, int strategy);
    private native void setBitDepth(long enc, int depth);
    private native void setImageGamma(long enc, int fileGamma);
    private native void setPalette(long enc, byte[] palette, int paletNumber);

    private native void setCompressedTextualData(long enc, byte[] key, byte[] s);
    private native void setTextualData(long enc, byte[] key, byte[] s);
    private native void setUnicodeTextualData(long enc, byte[] key, boolean uue,
                                      byte[] keyt, byte[] lang, byte[] s);
    private native void setStandardRGB(long enc, int rri);
    private native void setPhysicalPixelDimensions(long enc, int a, int b, int unit);
    private native void setPrimaryChromaticities(long enc, int wpcx, int wpcy, int redx,
                                int redy, int gx, int gy, int bx, int by);
    private native void setSignificantBits(long enc, int r, int g, int b, int a);
    private native void setHistogram(long enc, short[] hist, int num);
    private native void setBackground(long enc, int r, int g, int b);
    private native void setEmbeddedICCProfile(long enc, byte[] keyrawname, byte[] profile, int len);
    private native void setSuggestedPalette(long enc, byte[] rawname,int depth, byte[] rawpal, int len);
    private native void setTransparencyPlt(long enc, byte[] trans, int len);
    private native void setTransparency(long enc, int r, int g, int b);
    private native void setLastModificationTime(long enc, int year, int month, int day, int hour,
                                                    int minute, int second);
    private native void setUserData(long enc, int type, byte [] data, int len, int where);

    static public String getErrorMessage() {
        return errorMessage;
    }

    static public native String getVersion();
}
