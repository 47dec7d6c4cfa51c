/*
 * main copies positional arguments into system properties and runs the single JUnit test, printing
 * its failures and turning them into the exit code. The test builds a ClientOwner over one
 * required location API and connects it. It then drives LocationApiImpl against Robolectric's
 * shadow LocationManager: a seeded last location, one simulated fix delivered on the main looper,
 * and removal before disconnect. Finally it wraps an AdIdHostService through AdIdServiceStub and
 * reads both values through the returned interface.
 */
package app.client;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import static android.os.Looper.getMainLooper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import static org.robolectric.Shadows.shadowOf;

import adid.AdIdHostService;

/**
 * The client library under Robolectric: connects a ClientOwner with a LocationClient, reads the last
 * location that Android's LocationManager knows, requests updates and gets one, then reads the
 * advertising ID from the host's service. Arguments, all optional: latitude longitude
 * advertising-id limit-ad-tracking (true/false).
 */
@RunWith(RobolectricTestRunner.class)
public class ClientExample {
    /**
     * Position i of the command line becomes property example.ARGS[i], so the order here is the
     * order the arguments must be given in.
     */
    private static final String[] ARGS = {"latitude", "longitude", "adId", "limitAdTracking"};

    public static void main(String[] args) {
        // The test runs in Robolectric's class loader, so the arguments travel as system properties.
        for (int i = 0; i < args.length && i < ARGS.length; i++) {
            // Arguments past the fourth are ignored; missing ones fall back to the defaults in
            // run().
            System.setProperty("example." + ARGS[i], args[i]);
        }
        Result result = JUnitCore.runClasses(ClientExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 1 on any test failure, 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void run() throws Exception {
        double latitude = Double.parseDouble(System.getProperty("example.latitude", "52.52"));
        double longitude = Double.parseDouble(System.getProperty("example.longitude", "13.405"));
        String adId = System.getProperty("example.adId", "38400000-8cf0-11bd-b23e-10b96e40000d");
        boolean limitAdTracking = Boolean.parseBoolean(System.getProperty("example.limitAdTracking", "false"));

        Application app = RuntimeEnvironment.getApplication();
        ListenerRegistry callbacks = new ListenerRegistry() {
            @Override
            public void onConnected(Bundle bundle) {
                System.out.println("connected");
            }

            @Override
            public void onConnectionSuspended(int cause) {
                System.out.println("suspended: " + cause);
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                System.out.println("connection failed: " + result.getErrorCode());
            }
        };
        // The false marks the location API as required, as ConnectionTest's owner helper shows: a
        // failing required API fails the whole connection.
        Map<Api.ClientKey<?>, Api.Client> clients = Map.of(LocationServices.CLIENT_KEY, new LocationClient(app));
        ClientOwner owner = new ClientOwner(app, getMainLooper(), clients, Map.of(LocationServices.API, false), callbacks);
        owner.connect();

        ShadowLocationManager locationManager = shadowOf(app.getSystemService(LocationManager.class));
        // Seeded before getLastLocation, so the read below has a fix to return.
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(latitude, longitude));
        LocationApiImpl locationApi = new LocationApiImpl();
        Location last = locationApi.getLastLocation(owner);
        System.out.println("last location: " + last.getLatitude() + ", " + last.getLongitude());

        LocationListener listener = update -> System.out.println("location update: " + update.getLatitude() + ", " + update.getLongitude());
        PendingResult<Status> request = locationApi.requestLocationUpdates(owner, new LocationRequest().setInterval(1000), listener);
        System.out.println("request updates: status " + request.getResult().getStatusCode());
        // The device moves 0.01 degrees north.
        locationManager.simulateLocation(location(latitude + 0.01, longitude));
        // Updates are delivered on the main looper, so nothing prints until its queued tasks are
        // run here.
        shadowOf(getMainLooper()).idle();
        // Removed before disconnect, while the location client is still connected; ConnectionTest
        // expects status 0 for this call.
        System.out.println("remove updates: status " + locationApi.removeLocationUpdates(owner, listener).getResult().getStatusCode());
        owner.disconnect();

        // asInterface turns the host binder into a proxy, as BinderParcelProtoTest asserts, so
        // both reads go through a parcel transaction.
        AdIdService adIdService = AdIdServiceStub.asInterface(new AdIdHostService(adId, limitAdTracking));
        System.out.println("advertising id: " + adIdService.getId());
        // The argument does not decide the answer: the host's limitAdTracking flag is returned,
        // which BinderParcelProtoTest checks both ways.
        System.out.println("limit ad tracking: " + adIdService.isLimitAdTrackingEnabled(false));
    }
}
