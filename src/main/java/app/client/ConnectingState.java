/*
 * Drives the connecting phase for ConnectionManager. begin checks that Google Play services is
 * available, sets the manager's pendingCount to the number of APIs, and connects each API's client
 * with a reporter from reportTo. Each success or failure report lowers the count by one. At zero
 * the manager is set connected, or set disconnected with the first failure of a required API,
 * which is also passed to the callbacks. Every failure, optional or not, is stored in
 * manager.results under its client key.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Checks availability, then connects every client and waits for each one's report. A failure of an
 * API marked optional (true in clientApis) is recorded but does not fail the connection.
 */
final class ConnectingState implements ConnectionState {
    private final ConnectionManager manager;
    private final Map<Api<?>, Boolean> clientApis;
    private final GoogleApiAvailability availability;
    private final Context context;
    /**
     * Holds the first failure of a required API; later required failures never replace it, and
     * optional ones never set it.
     */
    private ConnectionResult failure;

    ConnectingState(ConnectionManager manager, ClientSettings settings, Map<Api<?>, Boolean> clientApis, GoogleApiAvailability availability, Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> builder, Lock lock, Context context) {
        this.manager = manager;
        this.clientApis = clientApis;
        this.availability = availability;
        this.context = context;
    }

    /**
     * Reports of a client go to the manager, a failure with the client's API and whether it is
     * optional.
     */
    static ListenerRegistry reportTo(ConnectionManager manager, Api<?> api, boolean optional) {
        return new ListenerRegistry() {
            @Override
            public void onConnected(Bundle bundle) {
                manager.onConnected(bundle);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                manager.onConnectionSuspended(cause);
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                manager.onConnectionFailed(result, api, optional);
            }
        };
    }

    @Override
    public void begin() {
        int code = availability.isGooglePlayServicesAvailable(context);
        // Any code other than success fails at once, and no client is connected.
        if (code != ConnectionResult.SUCCESS.getErrorCode()) {
            fail(new ConnectionResult(code));
            return;
        }
        // The count must be set before any connect, because a client may report synchronously
        // inside connect, as LocationClient's connect does.
        manager.pendingCount = clientApis.size();
        for (Map.Entry<Api<?>, Boolean> entry : clientApis.entrySet()) {
            Api<?> api = entry.getKey();
            manager.clients.get(api.getClientKey()).connect(reportTo(manager, api, entry.getValue()));
        }
    }

    @Override
    public void connect() {
    }

    @Override
    public boolean disconnect() {
        manager.setDisconnected(null);
        return true;
    }

    @Override
    public void suspend(int cause) {
    }

    @Override
    public void connected(Bundle bundle) {
        countDown();
    }

    @Override
    public void onFailure(ConnectionResult connectionResult, Api<?> api, boolean optional) {
        manager.results.put(api.getClientKey(), connectionResult);
        // Example: required A fails, then optional B fails; failure stays A's result. If only B
        // failed, failure stays null and the connection still succeeds.
        if (!optional && failure == null) {
            failure = connectionResult;
        }
        countDown();
    }

    @Override
    public <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T submit(T apiCall) {
        throw new IllegalStateException("GoogleApiClient is not connected yet");
    }

    private void countDown() {
        manager.pendingCount--;
        // With three APIs, the first two reports return here; the third takes the count from 1 to
        // 0 and settles the outcome.
        if (manager.pendingCount > 0) {
            return;
        }
        if (failure == null) {
            manager.setConnected();
        } else {
            fail(failure);
        }
    }

    private void fail(ConnectionResult result) {
        // The manager is set disconnected with the result before the caller's callbacks are told.
        manager.setDisconnected(result);
        manager.callbacks.onConnectionFailed(result);
    }
}
