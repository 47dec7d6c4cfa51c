package app.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.d_2;

final class RemoveUpdatesTask extends LocationClientTask {
    private final d_2 listener;

    RemoveUpdatesTask(LocationApiImpl locationApiImpl, GoogleApiClient client, d_2 listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.a_2.c_2 client) {
        ((LocationClient) client).removeLocationUpdates(listener, new LocationResultCallback(this));
    }
}
