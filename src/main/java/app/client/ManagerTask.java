/*
 * Deferred work tied to the ConnectionState that was current when it was created. execute runs it
 * under the manager's lock only if that state is still current, and otherwise drops it.
 */
package app.client;

abstract class ManagerTask {
    private final ConnectionState state;

    protected ManagerTask(ConnectionState connectionState) {
        state = connectionState;
    }

    protected abstract void run();

    public final void execute(ConnectionManager manager) {
        manager.lock.lock();

        try {
            if (manager.state == state) {
                run();
            }
        } finally {
            manager.lock.unlock();
        }
    }
}
