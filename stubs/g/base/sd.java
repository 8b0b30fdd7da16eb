// Stand-in for the crash-report library: a provider of extra data (user data, scene) for reports.
package g.base;

import java.util.Map;

public interface sd {
    /** The data to add to a report of [crashType]. */
    Map<String, String> a(si crashType);
}
