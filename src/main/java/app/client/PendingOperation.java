/*
 * Stores a result and reports its status to one optional removal listener. fail maps a Status to a
 * result through the subclass's createFailedResult, then sets that result like any other.
 */
package app.client;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A result set later; its removal listener is told the result's status once it is set.
 */
public abstract class PendingOperation<R extends Result> implements PendingResult<R> {
    /**
     * Volatile, so getResult on another thread sees a result once it is set; it stays null until
     * then.
     */
    private volatile R result;
    private PendingResult.StatusListener removalListener;

    /**
     * The result that stands for a failure with status.
     */
    protected abstract R createFailedResult(Status status);

    @Override
    public final R getResult() {
        return result;
    }

    public final void setResult(R result) {
        this.result = result;
        if (removalListener != null) {
            removalListener.onComplete(result.getStatus());
        }
    }

    public final void fail(Status status) {
        setResult(createFailedResult(status));
    }

    final void setRemovalListener(PendingResult.StatusListener listener) {
        removalListener = listener;
    }
}
