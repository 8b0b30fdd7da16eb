// Stand-in for the crash-report library's native part: there is no native code here, so starting
// it only marks native crash monitoring as started.
package com.bytedance.crash.nativecrash;

import android.content.Context;

public final class NativeImpl {
    private static volatile boolean started;

    private NativeImpl() {
    }

    public static void a(Context context) {
        started = true;
    }
}
