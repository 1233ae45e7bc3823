// Stand-in for Google Play services' com.google.android.gms.wearable.DataMap (not served by any
// registry here): a key/value map carried by a data item (strings and ints are what the app puts).
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

public class DataMap {
	private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

	public DataMap() {
	}

	public void putString(String key, String value) {
		map.put(key, value);
	}

	public String getString(String key) {
		Object value = map.get(key);
		return value instanceof String ? (String) value : null;
	}

	public void putInt(String key, int value) {
		map.put(key, Integer.valueOf(value));
	}

	public int getInt(String key) {
		Object value = map.get(key);
		return value instanceof Integer ? ((Integer) value).intValue() : 0;
	}

	/**
	 * In this stub the bytes are Java serialization of the map, not the encoding Play services
	 * writes, so they only round-trip through this class's fromByteArray.
	 */
	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(map);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static DataMap fromByteArray(byte[] bytes) {
		DataMap dataMap = new DataMap();
		if (bytes == null || bytes.length == 0)
			return dataMap;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			dataMap.map.putAll((LinkedHashMap<String, Object>) in.readObject());
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Unable to convert data", e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unable to convert data", e);
		}
		return dataMap;
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
