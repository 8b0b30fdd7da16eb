package g.main;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import g.base.sd;
import g.base.si;

/**
 * The user data the crash library attaches to each report. The map is read when a report is
 * built, so params added later still show up.
 */
public class NpthAttachUserData implements sd {

    /**
     * A concurrent map, because params can be added while a report reads the map on another
     * thread.
     */
    private final Map<String, String> userData = new ConcurrentHashMap<>();

    public Map<String, String> getUserData() {
        return userData;
    }

    @Override
    public Map<String, String> a(si crashType) {
        // Returns the same live map, not a copy, whatever the crash type.
        return userData;
    }
}
