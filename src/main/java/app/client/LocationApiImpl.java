package app.client;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationRequest;

public final class LocationApiImpl implements com.google.android.gms.location.a_2
{
    @Override
    public final Location a(GoogleApiClient googleApiClient)
    {
        LocationClient locationClient = com.google.android.gms.location.e_2.a(googleApiClient);
        try
        {
            return locationClient.getLastLocation();
        }
        catch (Exception exception)
        {
            // any failure means no location is available
        }
        return null;
    }

    @Override
    public final com.google.android.gms.common.api.e_2<Status> a(GoogleApiClient googleApiClient, LocationRequest locationRequest, com.google.android.gms.location.d_2 listener)
    {
        // Throws NullPointerException when the calling thread has no prepared Looper.
        Preconditions.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        // The request is queued as a task on the client; the returned result tracks its status.
        return googleApiClient.a(new LocationRequestTask(this, googleApiClient, locationRequest, listener));
    }

    @Override
    public final com.google.android.gms.common.api.e_2<Status> a(GoogleApiClient googleApiClient, com.google.android.gms.location.d_2 listener)
    {
        // Removal also runs as a client task and needs no looper check.
        return googleApiClient.a(new RemoveUpdatesTask(this, googleApiClient, listener));
    }
}
