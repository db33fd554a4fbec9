/*
 * Wraps an android.os.Parcel to serialize values into a typed byte stream and to read primitives
 * back from one. Each write method appends to the current parcel and returns this for chaining;
 * writeValue prefixes each value with an int type tag and recurses through writeList, writeMap,
 * writeSparseArray and writeArray for nested containers, which mark null with -1 and otherwise
 * write an element count first. marshall turns the parcel into bytes, and restore loads bytes and
 * rewinds so the read methods start at the first value. release and reset both recycle the parcel,
 * and reset also replaces it so the buffer stays usable.
 */
package app.media;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ParcelBuffer {
    /**
     * Owned by this wrapper; reset swaps it for a fresh one and release recycles it, after which
     * the buffer must not be used.
     */
    public Parcel parcel = Parcel.obtain();

    public static ParcelBuffer create() {
        return new ParcelBuffer();
    }

    public void release() {
        parcel.recycle();
    }

    /**
     * Layout: element count, then each element as a tagged value from writeValue; null writes only
     * -1, so an empty list (0) and null stay distinct.
     */
    public final ParcelBuffer writeList(List list) {
        if (list == null) {
            this.writeInt(-1);
            return this;
        } else {
            int size = list.size();
            this.writeInt(size);
            for (int i = 0; i < size; ++i) {
                this.writeValue(list.get(i));
            }

            return this;
        }
    }

    public ParcelBuffer writeLong(long value) {
        this.parcel.writeLong(value);
        return this;
    }

    /**
     * Writes the entry count, then key and value alternately as tagged values, in the map's entry
     * iteration order; for a map from "a" to 1 that is 1, tag 0, "a", tag 1, 1.
     */
    public ParcelBuffer writeMap(Map map) {
        if (map == null) {
            this.writeInt(-1);
            return this;
        } else {
            Set entries = map.entrySet();
            this.writeInt(entries.size());
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                this.writeValue(entry.getKey());
                this.writeValue(entry.getValue());
            }

            return this;
        }
    }

    public ParcelBuffer writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
        return this;
    }

    public ParcelBuffer writeByteArray(byte[] bytes) {
        this.parcel.writeByteArray(bytes);
        return this;
    }

    /**
     * Recycles the old parcel and starts an empty one, discarding all written data and the read
     * position.
     */
    public void reset() {
        this.parcel.recycle();
        this.parcel = Parcel.obtain();
    }

    public boolean readBoolean() {
        // Only exactly 1 reads as true; any other int, such as 2 or -1, reads as false.
        return this.parcel.readInt() == 1;
    }

    /**
     * Bytes left between the read position and the end of the data; 0 once every value has been
     * read.
     */
    public int dataAvail() {
        return this.parcel.dataAvail();
    }

    /**
     * Keys are written as plain ints without a tag and values as tagged values, in index order,
     * which is ascending key order as SparseArray keeps its keys sorted.
     */
    public final ParcelBuffer writeSparseArray(SparseArray<?> array) {
        if (array == null) {
            this.writeInt(-1);
            return this;
        } else {
            int size = array.size();
            this.writeInt(size);

            for(int i = 0; i < size; ++i) {
                this.writeInt(array.keyAt(i));
                this.writeValue(array.valueAt(i));
            }

            return this;
        }
    }

    public double readDouble() {
        return this.parcel.readDouble();
    }

    public ParcelBuffer writeDoubleArray(double[] values) {
        this.parcel.writeDoubleArray(values);
        return this;
    }

    public float readFloat() {
        return this.parcel.readFloat();
    }

    public ParcelBuffer writeDouble(double value) {
        this.parcel.writeDouble(value);
        return this;
    }

    // Writes a type tag followed by the value.
    public ParcelBuffer writeValue(Object value) {
        // The tag is chosen first by an instanceof chain whose order matters: String is tested
        // before CharSequence so strings get tag 0 rather than 9, and boxed arrays share tags with
        // their primitive forms, Integer[] and int[] both giving 24.
        int typeTag;
        if (value == null) {
            typeTag = -1;
        } else if (value instanceof String) {
            typeTag = 0;
        } else if (value instanceof Integer) {
            typeTag = 1;
        } else if (value instanceof Map) {
            typeTag = 2;
        } else if (value instanceof Short) {
            typeTag = 4;
        } else if (value instanceof Long) {
            typeTag = 5;
        } else if (value instanceof Float) {
            typeTag = 6;
        } else if (value instanceof Double) {
            typeTag = 7;
        } else if (value instanceof Boolean) {
            typeTag = 8;
        } else if (value instanceof Byte) {
            typeTag = 3;
        } else if (value instanceof CharSequence) {
            typeTag = 9;
        } else if (value instanceof List) {
            typeTag = 20;
        } else if (value instanceof SparseArray) {
            typeTag = 21;
        } else if (value instanceof boolean[]) {
            typeTag = 28;
        } else if (value instanceof byte[]) {
            typeTag = 22;
        } else if (value instanceof String[]) {
            typeTag = 23;
        } else if (value instanceof CharSequence[]) {
            typeTag = 29;
        } else if (!(value instanceof int[]) && !(value instanceof Integer[])) {
            if (!(value instanceof long[]) && !(value instanceof Long[])) {
                if (!(value instanceof double[]) && !(value instanceof Double[])) {
                    if (!(value instanceof float[]) && !(value instanceof Float[])) {
                        if (value instanceof Point) {
                            typeTag = 40;
                        } else if (value instanceof PointF) {
                            typeTag = 41;
                        } else if (value instanceof Rect) {
                            typeTag = 42;
                        } else if (value instanceof RectF) {
                            typeTag = 43;
                        } else {
                            // Any other array falls back to tag 30 and is written element by
                            // element through writeArray; a non-array value of an unlisted type
                            // throws.
                            if (!value.getClass().isArray()) {
                                throw new RuntimeException("Parcel: unable to marshal value " + value);
                            }

                            typeTag = 30;
                        }
                    } else {
                        typeTag = 26;
                    }
                } else {
                    typeTag = 27;
                }
            } else {
                typeTag = 25;
            }
        } else {
            typeTag = 24;
        }

        // Every case writes its tag with writeInt before the payload, so a reader can pick the
        // payload's type from that int.
        switch(typeTag) {
            case -1:
                this.writeInt(-1);
                break;
            case 0:
                this.writeInt(0);
                this.writeString((String)value);
                break;
            case 1:
                this.writeInt(1);
                this.writeInt((Integer)value);
                break;
            case 2:
                this.writeInt(2);
                this.writeMap((Map)value);
                break;
            case 3:
                this.writeInt(3);
                // Byte and Short are widened to a full int with the sign kept, so (byte) -1 is
                // written as -1.
                this.writeInt((Byte)value);
                break;
            case 4:
                this.writeInt(4);
                this.writeInt((Short)value);
                break;
            case 5:
                this.writeInt(5);
                this.writeLong((Long)value);
                break;
            case 6:
                this.writeInt(6);
                this.writeFloat((Float)value);
                break;
            case 7:
                this.writeInt(7);
                this.writeDouble((Double)value);
                break;
            case 8:
                this.writeInt(8);
                this.writeInt((Boolean)value ? 1 : 0);
                break;
            case 9:
                this.writeInt(9);
                this.writeCharSequence((CharSequence)value);
                break;
            case 20:
                this.writeInt(20);
                this.writeList((List)value);
                break;
            case 21:
                this.writeInt(21);
                this.writeSparseArray((SparseArray)value);
                break;
            case 22:
                this.writeInt(22);
                // Byte and String arrays go straight to Parcel, which writes its own length
                // prefix.
                this.parcel.writeByteArray((byte[])value);
                break;
            case 23:
                this.writeInt(23);
                this.parcel.writeStringArray((String[])value);
                break;
            case 24:
                this.writeInt(24);
                int index;
                int length;
                // Boxed arrays are unboxed into a primitive copy first, so they are written
                // exactly like int[]; a null element throws NullPointerException during unboxing.
                if (value instanceof Integer[]) {
                    Integer[] boxedInts = (Integer[])value;
                    length = boxedInts.length;
                    int[] ints = new int[length];
                    index = 0;

                    while(true) {
                        if (index >= length) {
                            this.parcel.writeIntArray(ints);
                            break;
                        }

                        ints[index] = boxedInts[index];
                        ++index;
                    }
                } else {
                    this.parcel.writeIntArray((int[])value);
                }
                break;
            case 25:
                this.writeInt(25);
                // Same unboxing as for Integer[], here into long[].
                if (value instanceof Long[]) {
                    Long[] boxedLongs = (Long[])value;
                    int longCount = boxedLongs.length;
                    long[] longs = new long[longCount];
                    int longIndex = 0;

                    while(true) {
                        if (longIndex >= longCount) {
                            this.parcel.writeLongArray(longs);
                            break;
                        }

                        longs[longIndex] = boxedLongs[longIndex];
                        ++longIndex;
                    }
                } else {
                    this.parcel.writeLongArray((long[])value);
                }
                break;
            case 26:
                this.writeInt(26);
                if (value instanceof Float[]) {
                    Float[] boxedFloats = (Float[])value;
                    length = boxedFloats.length;
                    float[] floats = new float[length];

                    for(index = 0; index < length; ++index) {
                        floats[index] = boxedFloats[index];
                    }

                    this.writeFloatArray(floats);
                } else {
                    this.writeFloatArray((float[])value);
                }
                break;
            case 27:
                this.writeInt(27);
                if (value instanceof Double[]) {
                    Double[] boxedDoubles = (Double[])value;
                    length = boxedDoubles.length;
                    double[] doubles = new double[length];

                    for(index = 0; index < length; ++index) {
                        doubles[index] = boxedDoubles[index];
                    }

                    this.writeDoubleArray(doubles);
                } else {
                    this.writeDoubleArray((double[])value);
                }
                break;
            case 28:
                this.writeInt(28);
                this.parcel.writeBooleanArray((boolean[])value);
                break;
            case 29:
                this.writeInt(29);
                this.writeCharSequenceArray((CharSequence[])value);
                break;
            case 30:
                this.writeInt(30);
                this.writeArray((Object[])value);
                break;
            case 40:
                // Point, PointF, Rect and RectF serialize their own fields straight into the
                // wrapped parcel after the tag.
                this.writeInt(40);
                ((Point)value).writeToParcel(this.parcel, 0);
                break;
            case 41:
                this.writeInt(41);
                ((PointF)value).writeToParcel(this.parcel, 0);
                break;
            case 42:
                this.writeInt(42);
                ((Rect)value).writeToParcel(this.parcel, 0);
                break;
            case 43:
                this.writeInt(43);
                ((RectF)value).writeToParcel(this.parcel, 0);
        }

        return this;
    }

    public ParcelBuffer writeByte(byte value) {
        this.parcel.writeByte(value);
        return this;
    }

    public final void writeCharSequence(CharSequence sequence) {
        // The sequence is stored as its toString value, so any styling a Spanned carries isn't
        // written; null is written as a null string.
        this.parcel.writeInt(1);
        if (sequence != null) {
            this.parcel.writeString(sequence.toString());
        } else {
            this.parcel.writeString((String)null);
        }

    }

    /**
     * Loads raw bytes into the parcel without rewinding, unlike restore, which also sets the
     * position to 0.
     */
    public void unmarshall(byte[] data, int offset, int length) {
        this.parcel.unmarshall(data, offset, length);
    }

    public ParcelBuffer writeFloat(float value) {
        this.parcel.writeFloat(value);
        return this;
    }

    public int readInt() {
        return this.parcel.readInt();
    }

    public String readString() {
        return this.parcel.readString();
    }

    /**
     * Count, then each element through writeCharSequence; null writes -1 only.
     */
    public final void writeCharSequenceArray(CharSequence[] sequences) {
        if (sequences != null) {
            int length = sequences.length;
            this.writeInt(length);

            for(int i = 0; i < length; ++i) {
                this.writeCharSequence(sequences[i]);
            }
        } else {
            this.writeInt(-1);
        }

    }

    /**
     * Same count-then-tagged-elements layout as writeList, used by the tag 30 array fallback.
     */
    public final void writeArray(Object[] values) {
        if (values == null) {
            this.writeInt(-1);
        } else {
            int length = values.length;
            this.writeInt(length);

            for(int i = 0; i < length; ++i) {
                this.writeValue(values[i]);
            }

        }
    }

    /**
     * Rewinding to 0 is what lets readInt and the other readers start at the first written value;
     * without it, reads begin wherever unmarshall left the position.
     */
    public void restore(byte[] data, int offset, int length) {
        this.parcel.unmarshall(data, offset, length);
        this.parcel.setDataPosition(0);
    }

    public ParcelBuffer writeFloatArray(float[] values) {
        this.parcel.writeFloatArray(values);
        return this;
    }

    /**
     * Bytes of everything written so far, which restore can load into another ParcelBuffer.
     */
    public byte[] marshall() {
        return this.parcel.marshall();
    }

    public ParcelBuffer writeString(String value) {
        this.parcel.writeString(value);
        return this;
    }

    public ParcelBuffer writeIntArray(int[] values) {
        this.parcel.writeIntArray(values);
        return this;
    }

    public ParcelBuffer writeInt(int value) {
        this.parcel.writeInt(value);
        return this;
    }

    public ParcelBuffer writeStringArray(String[] values) {
        this.parcel.writeStringArray(values);
        return this;
    }
}
