/*
 * Queued task that registers a location listener. When run with a client, doExecute casts it to
 * LocationClient and requests updates using the stored LocationRequest.
 */
package app.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

final class LocationRequestTask extends LocationClientTask
{
    private LocationRequest request;
    private LocationListener listener;

    LocationRequestTask(LocationApiImpl locationApiImpl, GoogleApiClient googleApiClient, LocationRequest locationRequest, LocationListener locationListener)
    {
        super(googleApiClient);
        this.request = locationRequest;
        this.listener = locationListener;
    }

    @Override
    protected final void doExecute(Api.AnyClient client)
    {
        LocationClient locationClient = (LocationClient) client;
        LocationResultCallback callback = new LocationResultCallback(this);
        // The listener is passed to ListenerHolders.create together with the looper from
        // LooperProvider and the LocationListener simple name. The result callback is built around
        // this task.
        locationClient.requestLocationUpdates(this.request, ListenerHolders.create(this.listener, LooperProvider.get(), LocationListener.class.getSimpleName()), callback);
    }
}
