/*
 * A single process-wide map from string keys to values of any type. Each reader passes a default
 * factory of its own for keys that have not been set.
 */
package storage;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * An in-memory key-value store; a key never put reads as the default factory's new value.
 */
public final class PackageStore {
    public static final PackageStore store = new PackageStore();

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key, Function0<?> defaultFactory) {
        // containsKey is checked rather than testing get for null, so a key put with a null value
        // reads as null and not as the default. The default is never stored, so every read of an
        // unset key calls the factory again and gets a new value. Changes to that value are lost
        // unless it is put back.
        return values.containsKey(key) ? values.get(key) : defaultFactory.invoke();
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
