package app.client;

import com.google.android.gms.common.api.Status;

final class RemovalCallback implements com.google.android.gms.common.api.e_2.a_2 {
    private ResultTracker tracker;
    private PendingOperation item;

    RemovalCallback(ResultTracker tracker, PendingOperation operation) {
        this.tracker = tracker;
        item = operation;
    }

    @Override
    public final void a(Status status) {
        // Stops tracking the operation once it reports any status.
        tracker.pendingCallbacks.remove(item);
    }
}
