package app.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.g_2;

/**
 * A call run on the client registered under its key in its GoogleApiClient.
 */
public abstract class ApiCall<R extends g_2, A extends com.google.android.gms.common.api.a_2.c_2> extends PendingOperation<R> {
    private final com.google.android.gms.common.api.a_2.d_2<?> clientKey;
    private final GoogleApiClient client;

    protected ApiCall(com.google.android.gms.common.api.a_2.d_2<?> clientKey, GoogleApiClient client) {
        this.clientKey = clientKey;
        this.client = client;
    }

    protected abstract void doExecute(A client) throws RemoteException;

    final com.google.android.gms.common.api.a_2.d_2<?> getClientKey() {
        return clientKey;
    }

    final void checkConnected() {
        if (!client.a(clientKey).isConnected()) {
            throw new IllegalStateException("The client of this call is not connected");
        }
    }

    /**
     * A remote failure becomes a failed result with status 8.
     */
    final void run(A client) {
        try {
            doExecute(client);
        } catch (RemoteException e) {
            setFailure(ResultDispatcher.toStatus(e));
        }
    }

    public final void setFailure(Status status) {
        fail(status);
    }
}
