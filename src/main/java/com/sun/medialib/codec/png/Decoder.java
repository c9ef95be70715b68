/*
 * Decodes a PNG through a native handle held in pio. decode_init reads from the stream,
 * createImage reports type, channels, format, width and height, the Java side allocates a matching
 * byte or short buffer in a mediaLibImage, and decode plus SetData fill it. Two call orders exist:
 * the stream constructor followed by decode1, or the empty constructor, Init, then decode. The
 * chunk getters query the same handle after that. The cHRM, pHYs and iCCP results are cached in
 * fields, while sPLT, user and text chunks are pulled by repeated native calls until one returns
 * null.
 */
package com.sun.medialib.codec.png;

import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.codec.jiio.mediaLibImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A class capable of decoding a PNG into a mediaLibImage.
 */
public final class Decoder implements Constants
{
    /**
     * The PNG decoder handle as returned by the native decoder.
     */
    private long     pio    = 0;

    /**
     * mediaLibImage used to store the PNG data.
     */
    private          mediaLibImage image = null;

    private static String errorMessage = "";

    public static String getErrorMessage() {
	return errorMessage;
    }
    /**
     * The cached CHRM Chunk
     */
    private int[] cHRMchunk = null;
    /**
     * The cached PHYs Chunk
     */
    private int[] pHYschunk = null;
    /**
     * The cached iCCP Chunk
     */
    private byte[] iCCPchunk = null;

    /**
     * Runs the codec library availability check once at class load, before any native method here
     * is called.
     */
    static
    {
	Util.isCodecLibAvailable();
    }

    /**
     * Reads the header and allocates the image buffer but does not decode pixels; decode1 must
     * follow to fill the buffer.
     */
    public Decoder(InputStream in )
    {
	int[] size = new int[5];
	int width, height;

	pio=decode_init(in);

	createImage(pio, size);

	// A channel count of -1 from createImage marks header information as unavailable, so image
	// stays null.
	if (size[1] == -1)
	    image = null;
	else
	{
	    width = size[3];
	    height = size[4];
	    long elementCount = (long)width * height * size[1];
	    // The product is taken in long so overflow is caught. For example, 50000 x 50000 x 3 gives
	    // 7.5e9, which exceeds Integer.MAX_VALUE, so no buffer is made and image stays null.
	    if (width < 0 || height < 0 || elementCount > Integer.MAX_VALUE) {
		image=null;
		return;
	    }
	    int numberOfElements = (int)elementCount;

	    Object imageData;
	    // Types 0 and 1 get one byte per element and type 6 gets shorts. For type 6 with width
	    // 100, height 80 and 1 channel, 8000 elements give short[4000] and a height of 40. Any
	    // other type leaves image null.
	    if (size[0] == 0 || size[0] == 1)  // byte data
		imageData = new byte[ numberOfElements ];
	    else if (size[0] == 6) {           // 16-bit data
		imageData = new short[ numberOfElements/2 ];
		height/=2;
            } else {
		image=null;
		return;
	    }
	    image = new mediaLibImage(
		size[0],  // data type
		size[1],  // # of channels
		size[2],  // format
		size[3],  // width
		height,  // height
		0,          // offset
		imageData   // image data array
	    );
	}
    }

    /**
     * Constructs an empty Decoder object.
     */
    public Decoder() {
    }

    public mediaLibImage getImage()
    {
	return image;
    }

    /**
     * Runs the native decode into the buffer sized by the stream constructor; a SetData result of
     * 0 is raised as PNGException.
     */
    public void decode1() throws IOException
    {
	decode(pio);

	if (SetData(image, pio) == 0) {
	    throw new PNGException();
	}
    }

    /**
     * Creates the handle for the empty constructor path; decode must be called next to size,
     * allocate and fill the image.
     */
    public void Init(InputStream in) throws IOException
    {
	pio=decode_init(in);
    }

    /**
     * Decodes the contents of the stream into an mediaLibImage
     * @exception IOException on decode error
     */
    public void decode() throws IOException
    {

	int[] size = new int[5];
	int width, height;
	
	createImage(pio, size);
	
	if (size[1] == -1)
	    image = null;
	else
	{
	    width = size[3];
	    height = size[4];
	    long elementCount = (long)width * height * size[1];
	    if (width < 0 || height < 0 || elementCount > Integer.MAX_VALUE) {
		image=null;
		return;
	    }
	    int numberOfElements = (int)elementCount;
	    
	    Object imageData;
	    if (size[0] == 0 || size[0] == 1)  // byte data
		imageData = new byte[ numberOfElements ];
	    else if (size[0] == 6) {           // 16-bit data
		imageData = new short[ numberOfElements/2 ];
		height/=2;
            } else {
		image=null;
		return;
	    }
	    image = new mediaLibImage(
		size[0],  // data type
		size[1],  // # of channels
		size[2],  // format
		size[3],  // width
		height,  // height
		0,          // offset
		imageData   // image data array
	    );
	    
	    // Pixel decoding runs only after a buffer exists; each early return above leaves image
	    // null and decodes nothing.
	    decode(pio);
	    
	    if (SetData(image, pio) == 0) {
		throw new PNGException();
	    }
	}
    }

    /**
     * Passes the flag to the native handle as 1 or 0.
     */
    public final void setUnroll(boolean is) {
	if (is)
	    setUnroll(pio, 1);
	else
	    setUnroll(pio, 0);
    }

    public final int getBitDepth()
    {
	return getBitDepth(pio);
    }

    public final int getInterlaceMethod()
    {
	return getInterlaceMethod(pio);
    }

    public final byte[] getPalette()
    {
	return getPalette(pio);
    }

    public final short[] getHistogram()
    {
	return getHistogram(pio);
    }

    public final int[] getTransparency()
    {
	return getTransparency(pio);
    }

    public final int[] getBackground()
    {
	return getBackground(pio);
    }

    /**
     * Fetches cHRM once and caches it. It returns -1 when the chunk is absent or field is outside
     * 0..7. A null result is not cached, so the next call asks the handle again.
     */
    public final int getPrimaryChromaticities( int field )
    {
	if (cHRMchunk == null) {
	    cHRMchunk = getChromaticities(pio);
	    if (cHRMchunk == null)
		return -1;
	}

	switch (field) {
	case 0:
	    return cHRMchunk[0];
	case 1:
	    return cHRMchunk[1];
	case 2:
	    return cHRMchunk[2];
	case 3:
	    return cHRMchunk[3];
	case 4:
	    return cHRMchunk[4];
	case 5:
	    return cHRMchunk[5];
	case 6:
	    return cHRMchunk[6];
	case 7:
	    return cHRMchunk[7];
	default:
	    return -1;
	}
    }

    /**
     * Returns the cached array itself, or null, so changes a caller makes to it are seen by later
     * getPrimaryChromaticities calls.
     */
    public final int[] getAllPrimaryChromaticities()
    {
	if (cHRMchunk == null)
	    cHRMchunk = getChromaticities(pio);

	return cHRMchunk;
    }

    /**
     * Uses the same lazy caching as the chromaticity getter; only fields 0..2 are valid, and any
     * other field gives -1.
     */
    public final int getPhysicalPixelDimensions( int field )
    {
	if (pHYschunk == null) {
	    pHYschunk = getPhysPixelDimensions(pio);
	    if (pHYschunk == null)
		return -1;
	}

	switch (field) {
	case 0:
	    return pHYschunk[0];
	case 1:
	    return pHYschunk[1];
	case 2:
	    return pHYschunk[2];
	default:
	    return -1;
	}
    }

    public final int getImageGamma()
    {
	int value = getImageGamma(pio);
	if (value == -1)
	    return -1;
	else
	    return value;
    }

    public final int getStandardRGB()
    {
	int value = getStandardRGB(pio);
	if (value == -1)
	    return -1;
	else
	    return value;
    }

    public final byte[] getSignificantBits()
    {
	return getSignificantBits(pio);
    }

    /**
     * Each non-null array from the native call becomes one chunk tagged with the sPLT ID; the loop
     * ends at the first null.
     */
    public final PNGChunk[] getSuggestedPalette()
    {
	byte[] data;
	Vector v = new Vector();
	PNGChunk[] chunks;

	while (true) {
	    data = getSuggestedPalette(pio);
	    if (data == null)
		break;
	    v.add(new PNGChunk(1934642260, data));  // 'sPLT'
	}

	chunks = new PNGChunk[v.size()];
	for (int j = 0; j < chunks.length; j++)
	    chunks[j] = (PNGChunk) v.get(j);

	return chunks;
    }

    public final Object getSuggestedPaletteParameter( PNGChunk chunk, int field )
    {
	// Chunks with any other ID give null, so only arrays from getSuggestedPalette are parsed.
	if (chunk.getID() != 1934642260)  // 'sPLT'
	    return null;

	byte[] data = chunk.getData();
	return getsPLTparam(data, field);
    }

    /**
     * Parses sPLT bytes: a name ended by a zero byte, one bit-depth byte of 8 or 16, then entries.
     * Field 0 is the name, 1 the depth as a one-element byte array, 2-5 red, green, blue and
     * alpha, and 6 the frequency. Any other field gives null.
     */
    private Object getsPLTparam( byte[] data, int field )
    {
	int i = 0;

	byte[] bitdepth = new byte[1];

	// If no zero byte exists, i stays 0, so the name is empty and the depth is read from data[1].
	for (int j = 0; j < data.length; j++)
	    if (data[j] == 0x00) {
		i = j;
		break;
	    }

	if (field == 0)  // palette name
	    return new String(data, 0, i); // i exclude '\0' character

	bitdepth[0] = data[i + 1];
	if (bitdepth[0] != 8 && bitdepth[0] != 16)
	    return null; // invalid
	if (field == 1)  // bit depth
	    return bitdepth;

	// get the sPLT parameter mask
	i += 2;  // plus for '\0' field and bitdepth field

	// Example: "pal\0", depth 8, then 12 entry bytes. The zero byte sits at 3, i becomes 5, and
	// length 12 yields two 6-byte entries; red for entry j is data[5+6j]. A remainder means a
	// malformed chunk and gives null.
	int length = data.length - i;
	if (bitdepth[0] == 8) { // 1 byte for each RGBA field, plus 2 bytes for frequency parameter
	    if (length % 6 != 0)
		return null; // invalid
	    length /= 6;
	    if (field == 6) {  // frequency
		short[] fr = new short[length];
		for( int j = 0; j < length; j++ ) {
			// Frequency is big-endian in bytes 4-5 of each entry; the short cast makes values
			// above 32767 come out negative.
			fr[j] = (short)((data[i+ 6*j+4]&0xff)<<8 | data[i+ 6*j+5]&0xff);
		}
		return fr;
	    }
	    byte[] n = new byte[length];
	    if (field == 2) {  // red
		for( int j = 0; j < length; j++ ) {
		    n[j] = data[i+ 6*j];
		}
		return n;
	    } else if (field == 3) {  // green
		for( int j = 0; j < length; j++ ) {
		    n[j] = data[i+ 6*j+1];
		}
		return n;
	    } else if (field == 4) {  // blue
		for( int j = 0; j < length; j++ ) {
		    n[j] = data[i+ 6*j+2];
		}
		return n;
	    } else if (field == 5) {  // alpha
		for( int j = 0; j < length; j++ ) {
		    n[j] = data[i+ 6*j+3];
		}
		return n;
	    }
	} else { // for bitdepth == 16 // 2 bytes for each RGBA field, plus 2 bytes for frequency parameter
	    // Each 16-bit entry is 10 bytes, as four big-endian 2-byte samples followed by a 2-byte
	    // frequency; for example, 20 bytes give two entries.
	    if (length % 10 != 0)
		return null; // invalid
	    length /= 10;
	    short[] n = new short[length]; 
	    if (field == 2) {  // red
		for( int j = 0; j < length; j++ ) {
		    n[j] = (short)((data[i+ 10*j+0]&0xff)<<8 | data[i+ 10*j+1]&0xff);
		}
		return n;
	    } else if (field == 3) {  // green
		for( int j = 0; j < length; j++ ) {
		    n[j] = (short)((data[i+ 10*j+2]&0xff)<<8 | data[i+ 10*j+3]&0xff);
		}
		return n;
	    } else if (field == 4) {  // blue
		for( int j = 0; j < length; j++ ) {
		    n[j] = (short)((data[i+ 10*j+4]&0xff)<<8 | data[i+ 10*j+5]&0xff);
		}
		return n;
	    } else if (field == 5) {  // alpha
		for( int j = 0; j < length; j++ ) {
		    n[j] = (short)((data[i+ 10*j+6]&0xff)<<8 | data[i+ 10*j+7]&0xff);
		}
		return n;
	    } else if (field == 6) {  // frequency
		for( int j = 0; j < length; j++ ) {
		    n[j] = (short)((data[i+ 10*j+8]&0xff)<<8 | data[i+ 10*j+9]&0xff);
		}
		return n;
	    }
	}

	return null;
    }

    /**
     * Each native call writes the chunk ID into id[0] and returns that chunk's data; chunks are
     * collected until null.
     */
    public final PNGChunk[] getUserData()
    {
	byte[] data;
	Vector v = new Vector();
	PNGChunk[] chunks;
	int[] id = new int[1];

	while (true) {
	    data = getUserData(pio, id);
	    if (data == null)
		break;
	    v.add(new PNGChunk(id[0], data));
	}

	chunks = new PNGChunk[v.size()];
	for (int j = 0; j < chunks.length; j++)
	    chunks[j] = (PNGChunk) v.get(j);

	return chunks;
    }

    public final PNGTextualData[] getTextualData()
    {
	byte[] data;
	Vector v = new Vector();
	PNGTextualData text0, text1, text2, texts[];
	int start;
	int index = 0;
	String keyword, translatedKeyword, lang, txt;

//  tEXt
	while (true) {
	    // Kind 0 is tEXt: the keyword runs up to the first zero byte and the rest is the text. For
	    // "Title\0Hi", index is 5, the keyword is "Title" and the text is "Hi". Bytes become
	    // Strings through the platform default charset.
	    data = getTextualData(pio, 0);
	    if (data == null)
		break;
	    for (int j = 0; j < data.length; j++)
		if (data[j] == 0x00) {
		    index = j;
		    break;
		}
	    keyword = new String(data, 0, index);
	    txt = new String(data, index+1, data.length-(index+1)); // index + 1 to exclude '\0' character
	    text0 = new PNGTextualData(keyword, txt);
	    v.add(text0);
	}

//  zTXt
	while (true) {
	    // Kind 1 is zTXt; the Java side does no decompression, so the bytes after the method byte
	    // become the String as they are.
	    data = getTextualData(pio, 1);
	    if (data == null)
		break;
	    for (int j = 0; j < data.length; j++)
		if( data[j] == 0x00 ) {
		    index = j;
		    break;
		}
	    keyword = new String(data, 0, index);

	    // skip the '\0' and the compression method byte
	    txt = new String(data, index+2, data.length - (index+2));
	    text1 = new PNGTextualData(keyword, txt);
	    v.add(text1);
	}

// iTXt
	while (true) {
	    data = getTextualData(pio, 2);
	    if (data == null)
		break;
	    for (int j = 0; j < data.length; j++)
		if( data[j] == 0x00 ) {
		    index = j;
		    break;
		}
	    keyword = new String(data, 0, index);
	    // skip the '\0', the compression flag and the compression method
	    start = index + 3;
	    for (int j = start; j < data.length; j++)
		if( data[j] == 0x00 ) {
		    index = j;
		    break;
		}
	    lang = new String(data, start, index-start);
	    start = index + 1;
	    for (int j = start; j < data.length; j++)
		if( data[j] == 0x00 ) {
		    index = j;
		    break;
		}
	    translatedKeyword = new String(data, start, index-start);
	    start = index + 1;
	    txt = new String(data, start, data.length - start);
	    text2 = new PNGTextualData(keyword, translatedKeyword, txt, lang);
	    v.add(text2);
	}

	texts = new PNGTextualData[v.size()];
	for (int j = 0; j < texts.length; j++)
	    texts[j] = (PNGTextualData) v.get(j);
	return texts;
    }

    public final byte[] getEmbeddedICCProfile()
    {
	int i = 0;
	byte[] data;

	// The iCCP bytes are fetched once and shared with getEmbeddedICCProfileName.
	if (iCCPchunk == null) {
	    iCCPchunk = getEmbeddedICCProfile(pio);
	    if (iCCPchunk == null)
		return null;
	}

	// skip the profile name, its '\0' and the compression method byte
	for (int j = 0; j < iCCPchunk.length; j++)
	    if (iCCPchunk[j] == 0x00) {
		// Skips the name's zero byte and the method byte. For the name "sRGB", the zero byte is at
		// 4, so copying starts at 6. With no zero byte, the whole chunk is returned.
		i = j+2;
		break;
	    }

	data = new byte[iCCPchunk.length-i];
	System.arraycopy(iCCPchunk, i, data, 0, data.length);
	return data;
    }

    public final String getEmbeddedICCProfileName()
    {
	int i = 0;

	if (iCCPchunk == null) {
	    iCCPchunk = getEmbeddedICCProfile(pio);
	    if (iCCPchunk == null)
		return null;
	}

	for (int j = 0; j < iCCPchunk.length; j++)
	    if (iCCPchunk[j] == 0x00) {
		i = j;
		break;
	    }

	return new String(iCCPchunk, 0, i); // exclude '\0' character
    }

    /**
     * The year is two big-endian bytes, so 0x01,0x02 gives 258. Month bytes 1..12 map to Calendar
     * constants and anything else falls to January. clear() before set leaves milliseconds at
     * zero, and the time is taken as GMT.
     */
    public final Calendar getLastModificationTime()
    {
	byte[] data = getLastModificationTime(pio);

	if (data == null)
	    return null;

	int year = (data[0]&0xff)<<8 | data[1]&0xff;
	int month;
	int day = data[3];
	int hour = data[4];
	int min = data[5];
	int sec = data[6];

	switch( data[2] )
	{
	case 1: month=Calendar.JANUARY; break;
	case 2: month=Calendar.FEBRUARY; break;
	case 3: month=Calendar.MARCH; break;
	case 4: month=Calendar.APRIL; break;
	case 5: month=Calendar.MAY; break;
	case 6: month=Calendar.JUNE; break;
	case 7: month=Calendar.JULY; break;
	case 8: month=Calendar.AUGUST; break;
	case 9: month=Calendar.SEPTEMBER; break;
	case 10: month=Calendar.OCTOBER; break;
	case 11: month=Calendar.NOVEMBER; break;
	case 12: month=Calendar.DECEMBER; break;
	default: month=Calendar.JANUARY;
	}

	GregorianCalendar g = new GregorianCalendar();
	g.clear();
	g.setTimeZone(TimeZone.getTimeZone("GMT"));
	g.set(year, month, day, hour, min, sec);
	return g;
    }

    /**
     * Releases the native handle when the object is collected.
     */
    protected void finalize() throws Throwable {
	decode_free(pio);
    }

    /* The decode_init() function creates a pio structure, and
     *  reads the PNG header from the stream.
     */
    private native long decode_init(InputStream in);
    /**
     * Fills size with [0] data type, [1] channels or -1, [2] format, [3] width and [4] height, as
     * read by the constructor and decode.
     */
    private native void createImage(long handle, int[] size);
    private native void decode(long handle);
    /**
     * A return of 0 is treated as a failed copy into the image and raised as PNGException.
     */
    private native int SetData(Object dataarray, long handle);
    private native void setUnroll(long handle, int is);
    private native int getBitDepth(long handle);
    private native int getInterlaceMethod(long handle);
    private native byte[] getPalette(long handle);
    private native short[] getHistogram(long handle);
    private native int[] getTransparency(long handle);
    private native int[] getBackground(long handle);
    private native int[] getChromaticities(long handle);
    private native int[] getPhysPixelDimensions(long handle);
    private native int getImageGamma(long handle);
    private native int getStandardRGB(long handle);
    private native byte[] getSignificantBits(long handle);
    private native byte[] getSuggestedPalette(long handle);
    private native byte[] getUserData(long handle, int id[]);
    /**
     * The second argument selects the text chunk kind: 0, 1 or 2, as used in getTextualData.
     */
    private native byte[] getTextualData(long handle, int xxx);
    private native byte[] getEmbeddedICCProfile(long handle);
    private native byte[] getLastModificationTime(long handle);
    private native void decode_free(long handle);
    public static native String getVersion();
}
