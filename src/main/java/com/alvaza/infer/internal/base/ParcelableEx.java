/*
 * Turns objects into bytes and back: subclasses supply readFromParcel and writeToParcel, while
 * marshall and unmarshall wrap those calls around a ParcelEx obtained for the call.
 */
package com.alvaza.infer.internal.base;

public abstract class ParcelableEx {
    public abstract void readFromParcel(ParcelEx in);
    public abstract void writeToParcel(ParcelEx out);
    public void unmarshall(byte[] bytes) {
        unmarshall(bytes, 0, bytes.length);
    }

    public void unmarshall(byte[] bytes, int offset, int length) {
        ParcelEx p = ParcelEx.obtain();
        try {
            p.unmarshallAndReset(bytes, offset, length);
            readFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    public byte[] marshall() {
        ParcelEx p = ParcelEx.obtain();
        try {
            writeToParcel(p);
            return p.marshall();
        } finally {
            p.recycle();
        }
    }
}
