/*
 * Call that unregisters a location listener. Run on the location client, it removes the listener's
 * platform wrapper and completes through LocationResultCallback, which sets the task's Status
 * result.
 */
package app.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

final class RemoveUpdatesTask extends LocationClientTask {
    private final LocationListener listener;

    RemoveUpdatesTask(LocationApiImpl locationApiImpl, GoogleApiClient client, LocationListener listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((LocationClient) client).removeLocationUpdates(listener, new LocationResultCallback(this));
    }
}
