package app.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Subclasses implement call, which reports completion through the given TaskCompletionSource.
 */
public abstract class RemoteCall<A extends Api.AnyClient, L> {
    protected abstract void call(A api, TaskCompletionSource<Void> callback);

    public final void execute() {
        throw null;
    }
}
