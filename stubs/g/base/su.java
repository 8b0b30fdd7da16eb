// Stand-in for the crash-report library: its clock.
package g.base;

public final class su {
    private su() {
    }

    /** Now, in milliseconds: the time of a crash being reported. */
    public static long g() {
        return System.currentTimeMillis();
    }
}
