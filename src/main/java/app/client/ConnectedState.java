package app.client;

import android.os.Bundle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.g_2;

import connection.ConnectionResult;

/**
 * Connected: calls run on their clients; disconnect and suspend go back to disconnected.
 */
final class ConnectedState implements ConnectionState {
    private final ConnectionManager manager;

    ConnectedState(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void begin() {
        manager.callbacks.onConnected(null);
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
        manager.setDisconnected(null);
        manager.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public void connected(Bundle bundle) {
    }

    @Override
    public void onFailure(ConnectionResult connectionResult, a_2<?> api, boolean optional) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A extends a_2.c_2, T extends ApiCall<? extends g_2, A>> T submit(T apiCall) {
        apiCall.run((A) manager.clients.get(apiCall.getClientKey()));
        return apiCall;
    }

    /**
     * Reconnects each client that dropped; its reports go to the manager as optional.
     */
    void refresh() {
        for (a_2.f_2 client : manager.clients.values()) {
            if (!client.isConnected()) {
                client.connect(ConnectingState.reportTo(manager, null, true));
            }
        }
    }
}
