package app.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * A call that records the client it runs on and succeeds there, or throws error.
 */
class TestCall extends ApiCall<Status, com.google.android.gms.common.api.a_2.c_2> {
    private final RemoteException error;
    com.google.android.gms.common.api.a_2.c_2 ranOn;

    TestCall(com.google.android.gms.common.api.a_2.d_2<?> key, GoogleApiClient client, RemoteException error) {
        super(key, client);
        this.error = error;
    }

    @Override
    protected void doExecute(com.google.android.gms.common.api.a_2.c_2 client) throws RemoteException {
        ranOn = client;
        if (error != null) {
            throw error;
        }
        setResult(new Status(0, null));
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }
}
