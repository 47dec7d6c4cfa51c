package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

abstract class ApiTask extends ResultDispatcher {
    protected final TaskSource<Void> completer;

    public ApiTask(int i, TaskSource<Void> completer) {
        super(i);
        this.completer = completer;
    }

    protected abstract void doDispatch(TaskRequest<?> request) throws RemoteException;

    @Override
    public void fail(Status status) {
        // Completes the task exceptionally, with the status wrapped.
        completer.setException(new com.google.android.gms.common.api.b_2(status));
    }

    @Override
    public final void dispatch(TaskRequest<?> request)
            throws DeadObjectException {
        try {
            doDispatch(request);
            return;
        } catch (DeadObjectException e) {
            fail(toStatus(e));
            throw e;
        } catch (RemoteException e) {
            // Other remote errors only fail the task.
            fail(toStatus(e));
        }
    }
}
