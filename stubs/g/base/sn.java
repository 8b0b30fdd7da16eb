// Stand-in for the crash-report library: a filter that decides whether a crash is reported.
package g.base;

public interface sn {
    /** Whether a caught throwable on a thread is reported. */
    boolean a(Throwable throwable, Thread thread);

    /** Whether a report of a type with this content (its stack) is reported. */
    boolean a(String type, String content);
}
