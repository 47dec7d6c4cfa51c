/*
 * Implements the location Api.Client on the platform LocationManager's GPS provider. connect only
 * sets a flag and reports success at once, and each request completes its callback immediately
 * with status 0. Each Play services listener is wrapped in a platform LocationListener held in a
 * map, so removal finds the same wrapper that was registered.
 */
package app.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * The location API's client, over Android's LocationManager and its GPS provider.
 */
public final class LocationClient implements Api.Client {
    private final LocationManager locationManager;
    /**
     * Maps each caller listener to its one platform wrapper; its size appears in dump.
     */
    private final Map<com.google.android.gms.location.LocationListener, LocationListener> listeners = new HashMap<>();
    private boolean connected;

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void connect(ListenerRegistry callbacks) {
        connected = true;
        // The report arrives synchronously, before connect returns.
        callbacks.onConnected(null);
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
        writer.append(prefix).append("connected=").append(String.valueOf(connected)).append(" listeners=").println(listeners.size());
    }

    Location getLastLocation() {
        // Returns null when the GPS provider has no last known fix.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Updates reach the holder's listener on the holder's looper; callback is told the outcome.
     */
    void requestLocationUpdates(LocationRequest request, ListenerHolders<com.google.android.gms.location.LocationListener> holder, PendingResult.StatusListener callback) {
        // One registration per listener: LocationManager replaces the request of a listener it already has.
        LocationListener listener = listeners.computeIfAbsent(holder.listener, given -> given::onLocationChanged);
        // A minimum distance of 0 limits updates by time only, using the request's interval in
        // milliseconds.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, listener, holder.looper);
        callback.onComplete(new Status(0, null));
    }

    void removeLocationUpdates(com.google.android.gms.location.LocationListener listener, PendingResult.StatusListener callback) {
        LocationListener registered = listeners.remove(listener);
        // A listener that was never registered, or was already removed, is skipped, but the
        // callback is still told status 0.
        if (registered != null) {
            locationManager.removeUpdates(registered);
        }
        callback.onComplete(new Status(0, null));
    }
}
