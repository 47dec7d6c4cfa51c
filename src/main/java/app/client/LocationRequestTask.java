package app.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

final class LocationRequestTask extends LocationClientTask
{
    private LocationRequest request;
    private com.google.android.gms.location.d_2 listener;

    LocationRequestTask(LocationApiImpl locationApiImpl, GoogleApiClient googleApiClient, LocationRequest locationRequest, com.google.android.gms.location.d_2 locationListener)
    {
        super(googleApiClient);
        this.request = locationRequest;
        this.listener = locationListener;
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.a_2.c_2 client)
    {
        LocationClient locationClient = (LocationClient) client;
        LocationResultCallback callback = new LocationResultCallback(this);
        // The listener is wrapped with a looper and its type's simple name. callback reports the
        // request's outcome back to this task.
        locationClient.requestLocationUpdates(this.request, ListenerHolders.create(this.listener, LooperProvider.get(), com.google.android.gms.location.d_2.class.getSimpleName()), callback);
    }
}
