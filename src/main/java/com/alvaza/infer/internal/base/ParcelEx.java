/*
 * Serialises ints, floats and strings in little-endian order. Writes grow the buffer as needed,
 * and reads must follow the same sequence the writer used. Instances come from obtain and go back
 * into a shared pool through recycle, so a parcel must not be used after it has been recycled.
 */
package com.alvaza.infer.internal.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * A small pooled byte buffer (little-endian) that face-effect settings and results travel in
 * to and from the native inference library.
 */
public final class ParcelEx {
    /**
     * The pool is shared across threads, so every access to it holds its lock.
     */
    private static final ArrayDeque<ParcelEx> POOL = new ArrayDeque<>();
    private ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    private ParcelEx() {
    }

    public static ParcelEx obtain() {
        synchronized (POOL) {
            ParcelEx p = POOL.poll();
            return p != null ? p : new ParcelEx();
        }
    }

    /** Empties the buffer and returns it to the pool. */
    public void recycle() {
        buffer.clear();
        synchronized (POOL) {
            // At most 8 parcels are kept in the pool; extra ones are left for garbage collection.
            if (POOL.size() < 8) {
                POOL.push(this);
            }
        }
    }

    /** Loads bytes and reads from their start. */
    public void unmarshallAndReset(byte[] bytes, int offset, int length) {
        // A fresh buffer of at least 16 bytes replaces the old one. flip then sets position 0 and
        // limit to length, so reads cover only the loaded bytes.
        buffer = ByteBuffer.allocate(Math.max(length, 16)).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(bytes, offset, length);
        buffer.flip();
    }

    /** The bytes written so far. */
    public byte[] marshall() {
        byte[] out = new byte[buffer.position()];
        // The duplicate is flipped instead of the buffer itself, so the write position stays where
        // it is.
        ByteBuffer copy = buffer.duplicate();
        copy.flip();
        copy.get(out);
        return out;
    }

    private void ensure(int more) {
        if (buffer.remaining() < more) {
            // Example: with capacity 256 and 254 bytes written, writeInt needs 4, so the new
            // capacity is max(512, 258) = 512. flip followed by put then copies the 254 written
            // bytes.
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more))
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    public void writeInt(int value) {
        ensure(4);
        buffer.putInt(value);
    }

    public void writeFloat(float value) {
        ensure(4);
        buffer.putFloat(value);
    }

    /** A string as its UTF-8 length and bytes; null as length -1. */
    public void writeString(String value) {
        if (value == null) {
            writeInt(-1);
            return;
        }
        // The length counts UTF-8 bytes, not chars: "é" is written with length 2.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        ensure(bytes.length);
        buffer.put(bytes);
    }

    public int readInt() {
        // If fewer than 4 bytes remain, this throws BufferUnderflowException.
        return buffer.getInt();
    }

    public float readFloat() {
        return buffer.getFloat();
    }

    public String readString() {
        int length = readInt();
        // Any negative length, which is how null is written, reads back as null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
