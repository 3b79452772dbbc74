package collect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FixedMap {
    private FixedMap() {
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2) {
        Map<K, V> map = new HashMap<>(4);
        map.put(key1, value1);
        map.put(key2, value2);
        return Collections.unmodifiableMap(map);
    }
}
