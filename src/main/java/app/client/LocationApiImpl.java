/*
 * Implements the fused location API on top of a GoogleApiClient. getLastLocation asks the client's
 * LocationClient directly and returns null if that throws any exception. Requesting and removing
 * updates each wrap the work in a task enqueued on the client and return that task's
 * PendingResult.
 */
package app.client;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public final class LocationApiImpl implements FusedLocationProviderApi
{
    @Override
    public final Location getLastLocation(GoogleApiClient googleApiClient)
    {
        LocationClient locationClient = LocationServices.getLocationClient(googleApiClient);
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
    public final PendingResult<Status> requestLocationUpdates(GoogleApiClient googleApiClient, LocationRequest locationRequest, LocationListener listener)
    {
        // A request for updates needs a prepared Looper on the calling thread. Without one,
        // checkNotNull throws before anything is enqueued.
        Preconditions.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        return googleApiClient.enqueue(new LocationRequestTask(this, googleApiClient, locationRequest, listener));
    }

    @Override
    public final PendingResult<Status> removeLocationUpdates(GoogleApiClient googleApiClient, LocationListener listener)
    {
        return googleApiClient.enqueue(new RemoveUpdatesTask(this, googleApiClient, listener));
    }
}
