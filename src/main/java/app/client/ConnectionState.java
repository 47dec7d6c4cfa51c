/*
 * Contract for one phase of the manager's state machine. The manager forwards connect, disconnect,
 * suspension, connection and failure events and submitted calls to the current state, and calls
 * begin when installing it.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;

public interface ConnectionState {
    void begin();
    void connect();
    boolean disconnect();
    void suspend(int i);
    void connected(Bundle bundle);
    void onFailure(ConnectionResult connectionResult, Api<?> api, boolean flag);
    <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T submit(T apiCall);
}
