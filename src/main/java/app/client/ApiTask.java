/*
 * Base for dispatchers that report their outcome through a TaskCompletionSource. Subclasses do the
 * remote work in doDispatch. Any RemoteException it throws is turned into a Status and set on the
 * completer as an ApiException.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

abstract class ApiTask extends ResultDispatcher {
    protected final TaskCompletionSource<Void> completer;

    public ApiTask(int i, TaskCompletionSource<Void> completer) {
        super(i);
        this.completer = completer;
    }

    protected abstract void doDispatch(TaskRequest<?> request) throws RemoteException;

    @Override
    public void fail(Status status) {
        completer.setException(new ApiException(status));
    }

    @Override
    public final void dispatch(TaskRequest<?> request)
            throws DeadObjectException {
        try {
            doDispatch(request);
            return;
        } catch (DeadObjectException e) {
            fail(toStatus(e));
            // A dead binder is reported to the completer and also rethrown to the caller. Other
            // RemoteExceptions end here after being reported.
            throw e;
        } catch (RemoteException e) {
            fail(toStatus(e));
        }
    }
}
