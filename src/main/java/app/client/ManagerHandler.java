/*
 * Handler on the manager's looper. Message 1 runs a queued ManagerTask against the manager,
 * message 2 rethrows the carried RuntimeException on this thread, and other codes are logged and
 * ignored.
 */
package app.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ManagerHandler extends Handler {
    private ConnectionManager manager;

    ManagerHandler(ConnectionManager connectionManager, Looper looper) {
        super(looper);
        manager = connectionManager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                Log.w("GACStateManager", "Unknown message id: " + message.what);
                return;
            case 1:
                ((ManagerTask) message.obj).execute(manager);
                return;
            // Case 2 falls out of the switch and reaches the throw below.
            case 2:
        }
        throw ((RuntimeException) message.obj);
    }
}
