/*
 * Interface for the manager's connection work: callers submit calls and control the connection,
 * and client reporters deliver their reports along with the failing API and its optional flag.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;

/**
 * What ConnectionManager answers: the connection calls and the clients' reports.
 */
public interface ConnectionStateListener {
    <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T submit(T apiCall);

    void connect();

    void disconnect();

    boolean isConnected();

    void refreshConnection();

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult connectionResult, Api<?> api, boolean optional);
}
