/*
 * Dispatcher for a single ApiCall. dispatch runs the call against the request's client, and fail
 * sets the call's failure status. dispatchPending registers the call with a ResultTracker under
 * the given flag.
 */
package app.client;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SingleApiTask<A extends ApiCall<? extends Result, Api.AnyClient>> extends ResultDispatcher {
    private A task;

    public SingleApiTask(int i, A task) {
        super(i);
        this.task = task;
    }

    @Override
    public final void dispatchPending(ResultTracker tracker, boolean flag) {
        tracker.track(task, flag);
    }

    @Override
    public final void dispatch(TaskRequest<?> request)
            throws DeadObjectException {
        task.run(request.getClient());
    }

    @Override
    public final void fail(Status status) {
        task.setFailure(status);
    }
}
