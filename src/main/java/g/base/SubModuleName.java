package g.base;

/**
 * Names of the sub-modules; each is the last package segment of the module's Lifecycle.
 */
public enum SubModuleName {
    B("crash"),
    e("secure"),
    b("abtest"),
    c("debug"),
    v("bridge"),
    x("godzilla"),
    K("webview");

    private final String moduleName;

    /**
     * No two constants share a name, so a package segment maps to at most one constant.
     */
    SubModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getName() {
        return moduleName;
    }
}
