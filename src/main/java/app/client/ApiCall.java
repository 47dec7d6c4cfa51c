/*
 * Binds a call to one client key and to the GoogleApiClient that owns that client. A subclass
 * supplies doExecute, and run invokes it on the client it is given. A RemoteException from
 * doExecute is turned into a status by ResultDispatcher.toStatus and passed to setFailure, so it
 * ends as a failed result rather than an exception.
 */
package app.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A call run on the client registered under its key in its GoogleApiClient.
 */
public abstract class ApiCall<R extends Result, A extends Api.AnyClient> extends PendingOperation<R> {
    private final Api.ClientKey<?> clientKey;
    private final GoogleApiClient client;

    protected ApiCall(Api.ClientKey<?> clientKey, GoogleApiClient client) {
        this.clientKey = clientKey;
        this.client = client;
    }

    protected abstract void doExecute(A client) throws RemoteException;

    final Api.ClientKey<?> getClientKey() {
        return clientKey;
    }

    /**
     * Looks the client up in the owner by key on every call, so it checks the owner's current
     * client, not the one later handed to run.
     */
    final void checkConnected() {
        if (!client.getClient(clientKey).isConnected()) {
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
