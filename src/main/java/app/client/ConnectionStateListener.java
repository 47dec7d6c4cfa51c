package app.client;

import android.os.Bundle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.g_2;

import connection.ConnectionResult;

/**
 * What ConnectionManager answers: the connection calls and the clients' reports.
 */
public interface ConnectionStateListener {
    <A extends a_2.c_2, T extends ApiCall<? extends g_2, A>> T submit(T apiCall);

    void connect();

    void disconnect();

    boolean isConnected();

    void refreshConnection();

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult connectionResult, a_2<?> api, boolean optional);
}
