// Stand-in for the crash-report library: the provider of the script (game engine) stack for reports.
package g.base;

public interface sr {
    String a();
}
