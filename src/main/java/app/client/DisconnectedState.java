/*
 * Acts as the ConnectionManager's state when not connected. begin disconnects every client, and
 * connect asks the manager to start connecting. disconnect does nothing but still returns true,
 * submit throws IllegalStateException, and client reports that arrive in this state are ignored.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;

/**
 * Not connected: begin disconnects every client, and connect starts connecting.
 */
final class DisconnectedState implements ConnectionState {
    private final ConnectionManager manager;

    DisconnectedState(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void begin() {
        for (Api.Client client : manager.clients.values()) {
            // Every client is disconnected, including ones that never connected.
            client.disconnect();
        }
    }

    @Override
    public void connect() {
        manager.startConnecting();
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void suspend(int cause) {
    }

    @Override
    public void connected(Bundle bundle) {
    }

    @Override
    public void onFailure(ConnectionResult connectionResult, Api<?> api, boolean optional) {
    }

    @Override
    public <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T submit(T apiCall) {
        throw new IllegalStateException("GoogleApiClient is not connected");
    }
}
