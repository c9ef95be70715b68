package com.sun.medialib.codec.jp2k;

/**
 * A JP2 box: its four letter type packed big-endian into an int, and its
 * contents.
 */
public class Box {
    /**
     * The type holds the four letters packed big-endian, first letter in the high byte.
     */
    public int type;
    /**
     * Null when the box has no contents. decodeBox leaves it null for a zero size.
     */
    public byte[] data;

    public Box() {
    }

    public Box(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
