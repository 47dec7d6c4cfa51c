package app.client;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.internal.s0_2;

import java.util.Map;
import java.util.concurrent.locks.Lock;

import connection.ApiAvailability;
import connection.ConnectionResult;

/**
 * Checks availability, then connects every client and waits for each one's report. A failure of an
 * API marked optional (true in clientApis) is recorded but does not fail the connection.
 */
final class ConnectingState implements ConnectionState {
    private final ConnectionManager manager;
    private final Map<a_2<?>, Boolean> clientApis;
    private final ApiAvailability availability;
    private final Context context;
    private ConnectionResult failure;

    ConnectingState(ConnectionManager manager, s0_2 settings, Map<a_2<?>, Boolean> clientApis, ApiAvailability availability, a_2.b_2<? extends SignInClient, SignInOptions> builder, Lock lock, Context context) {
        this.manager = manager;
        this.clientApis = clientApis;
        this.availability = availability;
        this.context = context;
    }

    /**
     * Reports of a client go to the manager, a failure with the client's API and whether it is
     * optional.
     */
    static ListenerRegistry reportTo(ConnectionManager manager, a_2<?> api, boolean optional) {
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
        int code = availability.isAvailable(context);
        if (code != ConnectionResult.SUCCESS.getErrorCode()) {
            fail(new ConnectionResult(code));
            return;
        }
        manager.pendingCount = clientApis.size();
        for (Map.Entry<a_2<?>, Boolean> entry : clientApis.entrySet()) {
            a_2<?> api = entry.getKey();
            manager.clients.get(api.d()).connect(reportTo(manager, api, entry.getValue()));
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
    public void onFailure(ConnectionResult connectionResult, a_2<?> api, boolean optional) {
        manager.results.put(api.d(), connectionResult);
        if (!optional && failure == null) {
            failure = connectionResult;
        }
        countDown();
    }

    @Override
    public <A extends a_2.c_2, T extends ApiCall<? extends g_2, A>> T submit(T apiCall) {
        throw new IllegalStateException("GoogleApiClient is not connected yet");
    }

    private void countDown() {
        manager.pendingCount--;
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
        manager.setDisconnected(result);
        manager.callbacks.onConnectionFailed(result);
    }
}
