package app.client;

import com.google.android.gms.common.api.a_2;

import tasks.TaskSource;

/**
 * Subclasses implement call, which reports completion through the given TaskSource.
 */
public abstract class RemoteCall<A extends a_2.c_2, L> {
    protected abstract void call(A api, TaskSource<Void> callback);

    public final void execute() {
        throw null;
    }
}
