// Stand-in for the crash-report library: a crash event (time, name, reason, stack).
package g.base;

public final class tv {
    public final long time;
    public final String name;
    public final String reason;
    public final String stack;

    private tv(long time, String name, String reason, String stack) {
        this.time = time;
        this.name = name;
        this.reason = reason;
        this.stack = stack;
    }

    public static tv a(long time, String name, String reason, String stack) {
        return new tv(time, name, reason, stack);
    }
}
