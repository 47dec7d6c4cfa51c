package app.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.g_2;

/**
 * A result set later; its removal listener is told the result's status once it is set.
 */
public abstract class PendingOperation<R extends g_2> implements e_2<R> {
    private volatile R result;
    private e_2.a_2 removalListener;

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
            removalListener.a(result.getStatus());
        }
    }

    public final void fail(Status status) {
        setResult(createFailedResult(status));
    }

    final void setRemovalListener(e_2.a_2 listener) {
        removalListener = listener;
    }
}
