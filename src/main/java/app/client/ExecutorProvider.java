/*
 * Shares one process-wide pool of two fixed threads, built by a NamedThreadFactory given
 * GAC_Executor, among all callers.
 */
package app.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("GAC_Executor"));

    public static ExecutorService getExecutor() {
        return executor;
    }
}
