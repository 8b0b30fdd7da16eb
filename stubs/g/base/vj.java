// Stand-in for the crash-report library: its executor, one background thread that runs tasks in
// the order given.
package g.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class vj {
    private static final vj INSTANCE = new vj();

    private final Executor executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "crash-report");
        thread.setDaemon(true);
        return thread;
    });

    public static vj b() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
