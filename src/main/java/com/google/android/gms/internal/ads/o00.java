/*
 * Decodes UTF-8 from a ByteBuffer into a String by absolute index, so the buffer's position is
 * left unchanged, while subclasses supply the array-based decoding and the state-based scan. The
 * static method copies a leading ASCII run, then loops by lead byte, handing one- to four-byte
 * sequences to n00 helpers and throwing zzgzm when a sequence runs past the end.
 */
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public abstract class o00 {
    public abstract String if__4(byte[] bytes, int offset, int length) throws zzgzm;

    public abstract int do__5(int state, byte[] bytes, int offset, int limit);

    /** Decodes {@code length} UTF-8 bytes of the buffer starting at {@code offset}. */
    public static final String for__4(ByteBuffer buffer, int offset, int length) throws zzgzm {
        // ORing the three values sets the sign bit if any one is negative, so a single test
        // rejects a negative offset, a negative length or a range past the limit; for example
        // limit 10, offset 4, length 8 gives -2 and throws.
        if ((buffer.limit() - offset - length | (offset | length)) >= 0) {
            int index = offset;
            int end = offset + length;
            // No sequence yields more chars than it has bytes (four bytes give two chars), so
            // length chars always suffice, and count records how many are filled.
            char[] chars = new char[length];
            int count = 0;
            // Fast path for a leading run of ASCII bytes.
            while (index < end && n00.new__4(buffer.get(index))) {
                chars[count] = (char) buffer.get(index);
                count++;
                index++;
            }
            while (index < end) {
                int next = index + 1;
                byte first = buffer.get(index);
                // An ASCII byte inside the main loop starts an inner run, so stretches of ASCII
                // skip the multi-byte tests byte by byte.
                if (n00.new__4(first)) {
                    chars[count] = (char) first;
                    count++;
                    while (next < end && n00.new__4(buffer.get(next))) {
                        chars[count] = (char) buffer.get(next);
                        count++;
                        next++;
                    }
                    index = next;
                } else if (n00.case__3(first)) {
                    // A two-byte sequence needs one more byte before end, otherwise the input is
                    // truncated.
                    if (next < end) {
                        n00.for__4(first, buffer.get(next), chars, count);
                        count++;
                        index = next + 1;
                    } else {
                        throw new zzgzm("Protocol message had invalid UTF-8.");
                    }
                } else if (n00.try__4(first)) {
                    // Checking next < end - 1 ensures both continuation bytes lie inside the
                    // range.
                    if (next < end - 1) {
                        int third = next + 1;
                        n00.if__4(first, buffer.get(next), buffer.get(third), chars, count);
                        count++;
                        index = third + 1;
                    } else {
                        throw new zzgzm("Protocol message had invalid UTF-8.");
                    }
                } else if (next < end - 2) {
                    int third = next + 1;
                    byte second = buffer.get(next);
                    int fourth = third + 1;
                    byte thirdByte = buffer.get(third);
                    n00.do__5(first, second, thirdByte, buffer.get(fourth), chars, count);
                    count += 2;
                    index = fourth + 1;
                } else {
                    throw new zzgzm("Protocol message had invalid UTF-8.");
                }
            }
            return new String(chars, 0, count);
        }
        // The message reports the buffer limit together with the requested offset and length.
        throw new ArrayIndexOutOfBoundsException(String.format("buffer limit=%d, index=%d, limit=%d", new Object[]{Integer.valueOf(buffer.limit()), Integer.valueOf(offset), Integer.valueOf(length)}));
    }
}
