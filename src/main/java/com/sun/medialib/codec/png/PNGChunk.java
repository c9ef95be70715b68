package com.sun.medialib.codec.png;

/**
 * A PNG chunk: its four letter type packed big-endian into an int (so
 * "sPLT" is 0x73504C54) and the bytes of its data.
 */
public class PNGChunk {
    private int id;
    private byte[] data;

    /**
     * Keeps the caller's array itself, so later changes to that array show through getData.
     */
    public PNGChunk(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public int getID()          { return id; }
    public byte[] getData()     { return data; }
}
