/*
 * Converts an Android SparseArray to a JSON object keyed by the decimal form of each int key, and
 * converts it back. Each value goes through one Gson adapter built for the value class. write
 * walks the entries in the array's index order, and read puts each parsed key into a new array. A
 * JSON null and a null array map to each other in both directions.
 */
package net.dalrivio.publik.gson;

import android.util.SparseArray;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a SparseArray as a JSON object whose names are the keys, and reads it back.
 */
public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {
    private final TypeAdapter<T> valueAdapter;

    public SparseArrayTypeAdapter(Class<T> valueClass) {
        // A fresh default Gson supplies the value adapter, so adapters registered on any other
        // Gson instance are not used for the values.
        this.valueAdapter = new com.google.gson.Gson().getAdapter(valueClass);
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (int i = 0; i < value.size(); i++) {
            out.name(Integer.toString(value.keyAt(i)));
            valueAdapter.write(out, value.valueAt(i));
        }
        out.endObject();
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SparseArray<T> array = new SparseArray<>();
        in.beginObject();
        while (in.hasNext()) {
            // A name that is not a decimal int, such as "a1", makes parseInt throw
            // NumberFormatException out of read.
            int key = Integer.parseInt(in.nextName());
            array.put(key, valueAdapter.read(in));
        }
        in.endObject();
        return array;
    }
}
