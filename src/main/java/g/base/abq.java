package g.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom params the game sets (such as its patch version), sent with the common params.
 */
public class abq {
    private static final abq INSTANCE = new abq();

    private final Map<String, String> params = new LinkedHashMap<>();

    private abq() {}

    public static abq a() {
        return INSTANCE;
    }

    /**
     * Keeps a custom param; a null value removes it.
     */
    public synchronized void a(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /**
     * A copy of the custom params.
     */
    public synchronized Map<String, String> b() {
        return new LinkedHashMap<>(params);
    }
}
