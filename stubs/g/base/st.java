// Stand-in for the crash-report library: its static config entry. It keeps what the app gives it
// (filters, tags, data providers per crash type, script stack provider, upload urls, app info, aid
// and version); vu builds reports from these and wg sends them.
package g.base;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class st {
    static final Set<sn> filters = new CopyOnWriteArraySet<>();
    static final Map<String, String> tags = new ConcurrentHashMap<>();
    static final Map<si, Set<sd>> providers = new ConcurrentHashMap<>();
    static final va urls = new va();
    static volatile sr scriptStack;
    static volatile Context context;
    static volatile CrashParams params;
    static volatile boolean javaCrash, launchCrash, nativeCrash;
    static volatile int aid;
    static volatile String version;

    private st() {
    }

    /** Adds tags to every report. */
    public static void a(Map<String, String> tagMap) {
        tags.putAll(tagMap);
    }

    /** Adds a data provider for reports of a type (si.m: every type). */
    public static void b(sd provider, si type) {
        providers.computeIfAbsent(type, t -> new CopyOnWriteArraySet<>()).add(provider);
    }

    /** Reports a Java crash the app caught itself; built and sent on the library's executor. */
    public static void a(String name, String reason, String stack) {
        vj.b().a(() -> {
            try {
                wg.a().a(vu.a().a(si.j, tv.a(su.g(), name, reason, stack)).h());
            } catch (Throwable t) {
                xf.a(t);
            }
        });
    }

    public static void a(sn filter) {
        filters.add(filter);
    }

    public static void a(sr provider) {
        scriptStack = provider;
    }

    public static va j() {
        return urls;
    }

    /** Starts the library. It catches no crashes itself here, so the three switches are only kept. */
    public static void a(Context ctx, CrashParams appInfo, boolean java, boolean launch, boolean nativeCrashes) {
        context = ctx;
        params = appInfo;
        javaCrash = java;
        launchCrash = launch;
        nativeCrash = nativeCrashes;
    }

    /** The aid and version of the SDK whose crashes are reported. */
    public static void a(int sdkAid, String sdkVersion) {
        aid = sdkAid;
        version = sdkVersion;
    }
}
