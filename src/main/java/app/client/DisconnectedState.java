package app.client;

import android.os.Bundle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.g_2;

import connection.ConnectionResult;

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
        for (a_2.f_2 client : manager.clients.values()) {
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
    public void onFailure(ConnectionResult connectionResult, a_2<?> api, boolean optional) {
    }

    @Override
    public <A extends a_2.c_2, T extends ApiCall<? extends g_2, A>> T submit(T apiCall) {
        throw new IllegalStateException("GoogleApiClient is not connected");
    }
}
