// Stand-in for the crash-report library: logs its own failures.
package g.base;

import android.util.Log;

public final class xf {
    private xf() {
    }

    public static void a(Throwable t) {
        Log.e("CrashReport", "crash report failed", t);
    }
}
