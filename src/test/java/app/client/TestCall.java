/*
 * A test call that records the client handed to doExecute, then throws the RemoteException given
 * at construction or, when that is null, sets a success Status with code 0 as its result.
 */
package app.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * A call that records the client it runs on and succeeds there, or throws error.
 */
class TestCall extends ApiCall<Status, Api.AnyClient> {
    private final RemoteException error;
    Api.AnyClient ranOn;

    TestCall(Api.ClientKey<?> key, GoogleApiClient client, RemoteException error) {
        super(key, client);
        this.error = error;
    }

    @Override
    protected void doExecute(Api.AnyClient client) throws RemoteException {
        // Recorded before the throw, so a test can also see which client a failing call reached.
        ranOn = client;
        if (error != null) {
            throw error;
        }
        setResult(new Status(0, null));
    }

    @Override
    protected Status createFailedResult(Status status) {
        // The failure status becomes the call's result unchanged.
        return status;
    }
}
