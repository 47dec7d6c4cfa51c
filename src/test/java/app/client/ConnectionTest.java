/*
 * Drives ClientOwner, LocationApiImpl and ConnectionGroup through connection, failure and
 * suspension, recording every callback as a string in events so order and count can be asserted.
 * Owner tests use FakeClients that report synchronously from connect, so results are visible right
 * after connect() returns. Calls queued before connecting run only once the main looper is idled.
 * The group tests skip the real availability check by feeding finished tasks straight into
 * AvailabilityCallback, with connecting set to mimic a connect in progress.
 */
package app.client;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import static android.os.Looper.getMainLooper;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callbacks below; each test gets a fresh list, since JUnit makes a new instance
     * per test.
     */
    private final List<String> events = new ArrayList<>();
    private final ListenerRegistry callbacks = new ListenerRegistry() {
        @Override
        public void onConnected(Bundle bundle) {
            events.add("connected");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            events.add("suspended " + cause);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            events.add("failed " + result.getErrorCode());
        }
    };

    /**
     * Connects, or fails with code when that is not 0.
     */
    static final class FakeClient implements Api.Client {
        final int code;
        boolean connected;

        FakeClient(int code) {
            this.code = code;
        }

        @Override
        public void connect(ListenerRegistry reports) {
            // Only code 0 counts as connected, and the outcome is reported before connect returns.
            connected = code == 0;
            if (connected) {
                reports.onConnected(null);
            } else {
                reports.onConnectionFailed(new ConnectionResult(code));
            }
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
            // The manager supplies the prefix; the dump assertion below shows two spaces per
            // client.
            writer.append(prefix).println("code " + code);
        }
    }

    private final Api.ClientKey<FakeClient> mainKey = new Api.ClientKey<>();
    /**
     * Two distinct keys, so each API maps to its own FakeClient.
     */
    private final Api.ClientKey<FakeClient> extraKey = new Api.ClientKey<>();

    /**
     * Main is required and always connects. Extra fails with extraCode unless that is 0, and
     * extraOptional marks whether its failure is tolerated. LinkedHashMap keeps Main before Extra,
     * the order the dump assertion expects.
     */
    private ClientOwner owner(int extraCode, boolean extraOptional) {
        Map<Api.ClientKey<?>, Api.Client> clients = new HashMap<>();
        clients.put(mainKey, new FakeClient(0));
        clients.put(extraKey, new FakeClient(extraCode));
        Map<Api<?>, Boolean> apis = new LinkedHashMap<>();
        apis.put(new Api<Void>("Main.API", mainKey), false);
        apis.put(new Api<Void>("Extra.API", extraKey), extraOptional);
        return new ClientOwner(app, getMainLooper(), clients, apis, callbacks);
    }

    @Test
    public void ownerConnectsRunsCallsAndDisconnects() {
        ClientOwner owner = owner(7, true);
        // Enqueued before connect, the call waits: it has not run right after connect and runs
        // only once the main looper is idled.
        TestCall early = owner.enqueue(new TestCall(mainKey, owner, null));
        owner.connect();
        assertTrue(owner.isConnected());
        assertEquals(List.of("connected"), events);
        // The optional API's failure is kept in results while the owner still reports connected.
        assertEquals(7, owner.manager.results.get(extraKey).getErrorCode());
        assertNull(early.ranOn);
        shadowOf(getMainLooper()).idle();
        assertSame(owner.getClient(mainKey), early.ranOn);
        // Once connected, enqueue runs the call immediately.
        TestCall call = owner.enqueue(new TestCall(mainKey, owner, null));
        assertSame(owner.getClient(mainKey), call.ranOn);
        assertEquals(0, call.getResult().getStatusCode());
        // Calls for a client that did not connect are refused.
        assertThrows(IllegalStateException.class, () -> owner.enqueue(new TestCall(extraKey, owner, null)));

        StringWriter dump = new StringWriter();
        owner.manager.dump("", null, new PrintWriter(dump), null);
        // The dump begins with the current state's class name and ends with each API's name
        // followed by its client's indented dump.
        assertTrue(dump.toString().startsWith("mState=app.client.ConnectedState"));
        assertTrue(dump.toString().endsWith("Main.API:\n  code 0\nExtra.API:\n  code 7\n"));

        // A suspension disconnects the owner and its clients and is reported with its cause.
        owner.manager.onConnectionSuspended(2);
        assertFalse(owner.isConnected());
        assertFalse(owner.getClient(mainKey).connected);
        owner.connect();
        owner.disconnect();
        assertFalse(owner.isConnected());
        // disconnect clears the stored results.
        assertTrue(owner.manager.results.isEmpty());
        assertEquals(List.of("connected", "suspended 2", "connected"), events);
    }

    @Test
    public void requiredApiFailureFailsTheConnection() {
        // With Extra required, its failure 7 fails the connection: Main is disconnected again and
        // only the failure is reported, never connected.
        ClientOwner owner = owner(7, false);
        owner.connect();
        assertFalse(owner.isConnected());
        assertFalse(owner.getClient(mainKey).connected);
        assertEquals(List.of("failed 7"), events);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void locationApiThroughConnectedLocationClient() {
        ClientOwner owner = new ClientOwner(app, getMainLooper(), Map.of(LocationServices.CLIENT_KEY, new LocationClient(app)), Map.of(LocationServices.API, false), callbacks);
        LocationApiImpl api = new LocationApiImpl();
        // An owner that never connected and has no location client yields null and does not throw.
        assertNull(api.getLastLocation(owner(0, false)));
        owner.connect();
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(52.5, 13.4));
        assertEquals(52.5, api.getLastLocation(owner).getLatitude(), 0);

        List<Location> seen = new ArrayList<>();
        LocationListener listener = location -> {
            // Updates must arrive on the main looper.
            assertSame(getMainLooper(), Looper.myLooper());
            seen.add(location);
        };
        assertEquals(0, api.requestLocationUpdates(owner, new LocationRequest().setInterval(1000), listener).getResult().getStatusCode());
        // A second request for the same listener replaces the first: each fix arrives once.
        assertEquals(0, api.requestLocationUpdates(owner, new LocationRequest().setInterval(500), listener).getResult().getStatusCode());
        locations.simulateLocation(location(48.1, 11.6));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(48.1, seen.get(0).getLatitude(), 0);
        assertEquals(0, api.removeLocationUpdates(owner, listener).getResult().getStatusCode());
        // After removal a new fix reaches no listener, so the count stays at 1.
        locations.simulateLocation(location(1, 2));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    private ConnectionGroup group(boolean checkEachClient, ClientHolder... holders) {
        Map<ClientKey, ClientHolder> clients = new HashMap<>();
        for (ClientHolder holder : holders) {
            clients.put(holder.getClientKey(), holder);
        }
        ConnectionGroup group = new ConnectionGroup(clients, checkEachClient, new GoogleApiAvailability(), callbacks);
        // Set because AvailabilityCallback ignores a group that is not connecting, as the cleared
        // case below shows.
        group.connecting = true;
        return group;
    }

    private static void complete(ConnectionGroup group, Exception exception) {
        TaskCompletionSource<Void> check = new TaskCompletionSource<>();
        if (exception == null) {
            check.setResult(null);
        } else {
            check.setException(exception);
        }
        // Hands the finished task straight to AvailabilityCallback, with no real availability
        // check.
        new AvailabilityCallback(group).onComplete(check.getTask());
    }

    @Test
    public void groupConnectsAfterAvailabilityCheck() {
        ClientHolder a = new ClientHolder();
        ConnectionGroup group = group(false, a, new ClientHolder());
        // Left false so connect() starts the check itself; under Robolectric it succeeds and every
        // client gets SUCCESS.
        group.connecting = false;
        group.connect();
        assertTrue(group.connected);
        assertEquals(2, group.connectionResults.size());
        assertSame(ConnectionResult.SUCCESS, group.connectionResults.get(a.getClientKey()));
        assertEquals(List.of("connected"), events);
    }

    @Test
    public void availabilityCallbackBranches() {
        ClientHolder a = new ClientHolder();
        ClientHolder b = new ClientHolder();
        PendingIntent fix = PendingIntent.getActivity(app, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        Map<ClientKey, ConnectionResult> reported = new ArrayMap<>(2);
        // Code 4 with a PendingIntent is a resolvable failure; code 2 has no resolution.
        reported.put(a.getClientKey(), new ConnectionResult(4, fix));
        reported.put(b.getClientKey(), new ConnectionResult(2));

        // Judged per client: a resolvable failure is kept, any other becomes 16.
        ConnectionGroup each = group(true, a, b);
        complete(each, new AvailabilityException(reported));
        assertEquals(4, each.connectionResults.get(a.getClientKey()).getErrorCode());
        assertEquals(16, each.connectionResults.get(b.getClientKey()).getErrorCode());
        assertFalse(each.connecting);
        // The reported failure is whichever one the group chose, and it is the first event of the
        // test.
        assertEquals("failed " + each.failure.getErrorCode(), events.get(0));

        ConnectionGroup given = group(false, a, b);
        complete(given, new AvailabilityException(reported));
        // Without per-client checks, the exception's map is used as the very same object.
        assertSame(reported, given.connectionResults);

        ConnectionGroup other = group(false, a);
        complete(other, new IllegalStateException());
        assertEquals(8, other.failure.getErrorCode());
        // Any other exception fails the group with 8 and leaves no per-client results.
        assertTrue(other.connectionResults.isEmpty());
        // Extra results that all succeed leave that failure in place.
        ConnectionGroup otherWithExtra = group(false, a);
        otherWithExtra.extraResults = Map.of(a.getClientKey(), ConnectionResult.SUCCESS);
        complete(otherWithExtra, new IllegalStateException());
        assertEquals(8, otherWithExtra.failure.getErrorCode());
        assertFalse(otherWithExtra.connecting);

        ConnectionGroup extra = group(false, a);
        extra.extraResults = Map.of(a.getClientKey(), new ConnectionResult(3));
        complete(extra, null);
        // A successful check still fails when an extra result fails, taking that result's code 3.
        assertEquals(3, extra.failure.getErrorCode());
        assertFalse(extra.connected);

        ConnectionGroup cleared = group(false, a);
        cleared.connecting = false;
        complete(cleared, null);
        // A group that is not connecting ignores the result entirely.
        assertNull(cleared.connectionResults);
        // Five failures, one for each connecting group above; the cleared group added none.
        assertEquals(5, events.size());
    }
}
