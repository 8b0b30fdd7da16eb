// Stand-in for the crash-report library: the crash types (only those the SDK names).
package g.base;

public enum si {
    /** A Java crash. */
    j("java"),
    /** Every type: providers registered under it serve every report. */
    m("all");

    /** The type as a report names it. */
    public final String type;

    si(String type) {
        this.type = type;
    }
}
