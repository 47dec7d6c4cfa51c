/*
 * Bridges the location client's completion to a task: the status received becomes the task's
 * result, which then notifies the task's removal listener if one is set.
 */
package app.client;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Reports the status of a location request to its task.
 */
final class LocationResultCallback implements PendingResult.StatusListener {
    private final LocationClientTask task;

    LocationResultCallback(LocationClientTask task) {
        this.task = task;
    }

    @Override
    public final void onComplete(Status status) {
        task.setResult(status);
    }
}
