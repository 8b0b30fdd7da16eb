// Stand-in for the crash-report library: the upload url config (st.j() hands out the one instance).
package g.base;

public final class va {
    private volatile String javaCrashUrl;
    private volatile String launchCrashUrl;
    private volatile String nativeCrashUrl;

    public va e(String url) {
        javaCrashUrl = url;
        return this;
    }

    public va a(String url) {
        launchCrashUrl = url;
        return this;
    }

    public va b(String url) {
        nativeCrashUrl = url;
        return this;
    }

    public String getJavaCrashUrl() {
        return javaCrashUrl;
    }
}
