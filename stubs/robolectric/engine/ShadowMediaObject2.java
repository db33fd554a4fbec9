// Stands in for the native engine's media property store (libAlvaZa's MediaObject2 natives): keeps, per object, what is set and gives it back; nothing is rendered.
package engine;

import com.alvaza.internal.editor.modal.MediaObject2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * native_setup copies another object's values and array contents into this one, so the two lists
 * can change apart. Ints are stored as Long. A missing or other-typed key reads as 0 or null, and
 * an array entry that is absent reads as -1.
 */
@Implements(MediaObject2.class)
public class ShadowMediaObject2 {
    private final Map<Integer, Object> data = new HashMap<>();
    private final Map<Integer, List<Long>> arrays = new HashMap<>();

    @Implementation
    protected void native_setup(MediaObject2 obj) {
        ShadowMediaObject2 other = Shadow.extract(obj);
        data.putAll(other.data);
        for (Map.Entry<Integer, List<Long>> e : other.arrays.entrySet()) {
            arrays.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    @Implementation
    protected int native_reset(int key) {
        return data.remove(key) != null | arrays.remove(key) != null ? 1 : 0;
    }

    @Implementation
    protected int native_setData(int key, long value) {
        data.put(key, value);
        return 0;
    }

    @Implementation
    protected void native_setData(int key, int value) {
        data.put(key, (long) value);
    }

    @Implementation
    protected int native_setData(int key, byte[] value) {
        data.put(key, value);
        return 0;
    }

    @Implementation
    protected long native_getLong(int key) {
        Object value = data.get(key);
        return value instanceof Long ? (Long) value : 0;
    }

    @Implementation
    protected int native_getInteger(int key) {
        return (int) native_getLong(key);
    }

    @Implementation
    protected byte[] native_getByteArray(int key) {
        Object value = data.get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    /** An index below 0 or past the end appends. */
    @Implementation
    protected void native_setArrayData(int key, int index, long value) {
        List<Long> array = arrays.computeIfAbsent(key, k -> new ArrayList<>());
        if (index < 0 || index >= array.size()) {
            array.add(value);
        } else {
            array.set(index, value);
        }
    }

    @Implementation
    protected long native_getArrayData(int key, int index) {
        List<Long> array = arrays.get(key);
        return array != null && index >= 0 && index < array.size() ? array.get(index) : -1;
    }

    @Implementation
    protected int native_getArrayDataSize(int key) {
        List<Long> array = arrays.get(key);
        return array == null ? 0 : array.size();
    }

    @Implementation
    protected int native_removeArrayData(int key) {
        return arrays.remove(key) != null ? 1 : 0;
    }
}
