/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;

/** Typed values by key; a key that is missing or of another type reads as 0 or false. */
public class DataMap {
    /**
     * A TreeMap, so toString lists keys in sorted order; the real DataMap does not promise any
     * order.
     */
    private TreeMap<String, Object> map = new TreeMap<String, Object>();

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(map.get(key));
    }

    public int getInt(String key) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Uses Java serialization rather than the real wire format, so these bytes only round-trip
     * through this class's fromByteArray.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(map);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            dataMap.map = (TreeMap<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return dataMap;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
