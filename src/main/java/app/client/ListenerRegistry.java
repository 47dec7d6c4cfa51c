/*
 * Callback interface used by callers and by the per-client reporters that ConnectingState.reportTo
 * builds.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connection callbacks: the caller's, and a client's reports to its connection.
 */
public interface ListenerRegistry {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
