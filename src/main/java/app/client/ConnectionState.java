package app.client;

import android.os.Bundle;

import connection.ConnectionResult;

/**
 * A connection phase; ConnectionManager forwards each call to whichever state object it currently
 * holds.
 */
public interface ConnectionState {
    void begin();
    void connect();
    boolean disconnect();
    void suspend(int i);
    void connected(Bundle bundle);
    void onFailure(ConnectionResult connectionResult, com.google.android.gms.common.api.a_2<?> api, boolean flag);
    <A extends com.google.android.gms.common.api.a_2.c_2, T extends ApiCall<? extends com.google.android.gms.common.api.g_2, A>> T submit(T apiCall);
}
