package app.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.d_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * The location API's client, over Android's LocationManager and its GPS provider.
 */
public final class LocationClient implements a_2.f_2 {
    private final LocationManager locationManager;
    private final Map<d_2, LocationListener> listeners = new HashMap<>();
    private boolean connected;

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void connect(ListenerRegistry callbacks) {
        connected = true;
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
    public void a(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
        writer.append(prefix).append("connected=").append(String.valueOf(connected)).append(" listeners=").println(listeners.size());
    }

    Location getLastLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Updates reach the holder's listener on the holder's looper; callback is told the outcome.
     */
    void requestLocationUpdates(LocationRequest request, ListenerHolders<d_2> holder, e_2.a_2 callback) {
        // One registration per listener: LocationManager replaces the request of a listener it already has.
        LocationListener listener = listeners.computeIfAbsent(holder.listener, given -> given::onLocationChanged);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, listener, holder.looper);
        callback.a(new Status(0, null));
    }

    void removeLocationUpdates(d_2 listener, e_2.a_2 callback) {
        LocationListener registered = listeners.remove(listener);
        if (registered != null) {
            locationManager.removeUpdates(registered);
        }
        callback.a(new Status(0, null));
    }
}
