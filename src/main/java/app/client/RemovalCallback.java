/*
 * Status listener tied to one tracked operation. On completion with any status, it removes that
 * operation from the tracker's pendingCallbacks, so a later bulk failure no longer reaches it.
 */
package app.client;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

final class RemovalCallback implements PendingResult.StatusListener {
    private ResultTracker tracker;
    private PendingOperation item;

    RemovalCallback(ResultTracker tracker, PendingOperation operation) {
        this.tracker = tracker;
        item = operation;
    }

    @Override
    public final void onComplete(Status status) {
        tracker.pendingCallbacks.remove(item);
    }
}
