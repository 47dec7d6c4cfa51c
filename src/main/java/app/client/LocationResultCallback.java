package app.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;

/**
 * Reports the status of a location request to its task.
 */
final class LocationResultCallback implements e_2.a_2 {
    private final LocationClientTask task;

    LocationResultCallback(LocationClientTask task) {
        this.task = task;
    }

    @Override
    public final void a(Status status) {
        task.setResult(status);
    }
}
