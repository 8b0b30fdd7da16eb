package g.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom params the game sets (such as its patch version), sent with the common params.
 */
public class CustomParams {
    private static final CustomParams INSTANCE = new CustomParams();

    /**
     * Guarded by this object's lock; getAll hands out a copy, so callers never iterate the map
     * unlocked.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private CustomParams() {}

    public static CustomParams getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps a custom param; a null value removes it.
     */
    public synchronized void put(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /**
     * A copy of the custom params.
     */
    public synchronized Map<String, String> getAll() {
        return new LinkedHashMap<>(params);
    }
}
