/*
 * Acts as the ConnectionManager's state while connected. begin tells the caller's callbacks that
 * the connection is up, and submit runs a call at once on the client found by its key. disconnect
 * and suspend move the manager to disconnected with no failure result. refresh reconnects clients
 * that dropped, sending their reports through reportTo as optional.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;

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
        // setDisconnected runs before the callbacks hear of the suspension.
        manager.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public void connected(Bundle bundle) {
    }

    @Override
    public void onFailure(ConnectionResult connectionResult, Api<?> api, boolean optional) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T submit(T apiCall) {
        // Runs synchronously on the caller's thread; a RemoteException is already turned into the
        // call's failed result inside run.
        apiCall.run((A) manager.clients.get(apiCall.getClientKey()));
        return apiCall;
    }

    /**
     * Reconnects each client that dropped; its reports go to the manager as optional.
     */
    void refresh() {
        for (Api.Client client : manager.clients.values()) {
            if (!client.isConnected()) {
                client.connect(ConnectingState.reportTo(manager, null, true));
            }
        }
    }
}
