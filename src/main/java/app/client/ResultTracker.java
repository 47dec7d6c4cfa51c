/*
 * Keeps weak maps of pending operations and task completion sources, each with a boolean flag, so
 * outstanding work can be failed in bulk. track registers an operation and attaches a
 * RemovalCallback that drops it once it completes. clearAll fails only the entries flagged true,
 * with the CLEARED status. cancelAll fails every entry, with the CANCELLED status.
 */
package app.client;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ResultTracker {
    /**
     * Weak keys let an operation that is no longer referenced elsewhere drop out of the map
     * without an explicit removal.
     */
    final Map<PendingOperation<?>, Boolean> pendingCallbacks = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<TaskCompletionSource<?>, Boolean> pendingListeners = Collections.synchronizedMap(new WeakHashMap<>());

    private final void failAll(boolean all, Status status) {
        Map<PendingOperation<?>, Boolean> callbacksCopy;
        // Each map is copied while holding its own monitor, which iteration over a synchronized
        // map requires. The entries are then failed from the copy, so the callbacks run with no
        // map lock held and cannot disturb the loop.
        synchronized (this.pendingCallbacks) {
            callbacksCopy = new HashMap<>(pendingCallbacks);
        }
        Map<TaskCompletionSource<?>, Boolean> listenersCopy;
        synchronized (this.pendingListeners) {
            listenersCopy = new HashMap<>(pendingListeners);
        }
        for (Map.Entry<PendingOperation<?>, Boolean> entry : callbacksCopy.entrySet()) {
            // When all is false, entries flagged false are skipped. For example, clearAll leaves
            // an operation tracked with false untouched.
            if (!all && !entry.getValue()) {
                continue;
            }
            entry.getKey().fail(status);
        }
        for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : listenersCopy.entrySet()) {
            if (!all && !entry.getValue()) {
                continue;
            }
            entry.getKey().setException(new ApiException(status));
        }
    }

    final void track(PendingOperation<? extends Result> operation, boolean flag) {
        pendingCallbacks.put(operation, flag);
        operation.setRemovalListener(new RemovalCallback(this, operation));
    }

    final boolean hasPending() {
        return (!pendingCallbacks.isEmpty()) || (!pendingListeners.isEmpty());
    }

    public final void clearAll() {
        failAll(false, ClearedStatus.CLEARED);
    }

    public final void cancelAll() {
        failAll(true, CancelledStatus.CANCELLED);
    }
}
