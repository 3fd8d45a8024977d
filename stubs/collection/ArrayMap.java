/*
 * Stand-in for the UI library's ArrayMap that savedstate.ExtendableSavedState uses: keys and
 * values kept in insertion order, read back by index.
 */
package collection;

import java.util.ArrayList;

public class ArrayMap<K, V> {
    private final ArrayList<K> keys;
    private final ArrayList<V> values;

    public ArrayMap() {
        this(0);
    }

    public ArrayMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    /** Replaces the value of a key already present, otherwise appends the pair; returns the old value. */
    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public int size() {
        return keys.size();
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) text.append(", ");
            text.append(keys.get(i)).append('=').append(values.get(i));
        }
        return text.append('}').toString();
    }
}
