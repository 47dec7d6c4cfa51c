/*
 * Exercises the call plumbing around a client: ResultTracker's clear and cancel passes,
 * SingleApiTask and ApiTask turning RemoteExceptions into status 8, the two named executors, and
 * HolderAdapter's cast of a holder's service. Every dispatch goes through one shared TaskRequest
 * whose client is an empty AnyClient.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final TaskRequest<Api.AnyClient> request = new TaskRequest<>(new Api.AnyClient() {
    });

    @Test
    public void trackerFailsClearedAndCancelledOperations() {
        ResultTracker tracker = new ResultTracker();
        TestCall cleared = new TestCall(null, null, null);
        TestCall kept = new TestCall(null, null, null);
        // Registered through dispatchPending with the flag true, this call is one that clearAll
        // fails; kept is tracked with false and survives it.
        new SingleApiTask<>(0, cleared).dispatchPending(tracker, true);
        tracker.track(kept, false);

        tracker.clearAll();
        assertSame(ClearedStatus.CLEARED, cleared.getResult());
        assertNull(kept.getResult());
        // The surviving call stays tracked until cancelAll fails it and empties the tracker.
        assertEquals(1, tracker.pendingCallbacks.size());
        tracker.cancelAll();
        assertSame(CancelledStatus.CANCELLED, kept.getResult());
        assertFalse(tracker.hasPending());
    }

    @Test
    public void singleApiTaskRunsTheCallAndFailsItOnRemoteErrors() throws Exception {
        TestCall call = new TestCall(null, null, null);
        new SingleApiTask<>(0, call).dispatch(request);
        // dispatch runs the call against the request's client and completes it with status 0.
        assertSame(request.getClient(), call.ranOn);
        assertEquals(0, call.getResult().getStatusCode());

        TestCall failing = new TestCall(null, null, new RemoteException("gone"));
        new SingleApiTask<>(0, failing).dispatch(request);
        // A RemoteException becomes status 8 carrying the exception's message.
        assertEquals(8, failing.getResult().getStatusCode());
        assertEquals("gone", failing.getResult().getStatusMessage());
    }

    /**
     * Fails every dispatch with error.
     */
    static final class FailingTask extends ApiTask {
        private final RemoteException error;

        FailingTask(TaskCompletionSource<Void> completer, RemoteException error) {
            super(0, completer);
            this.error = error;
        }

        @Override
        protected void doDispatch(TaskRequest<?> request) throws RemoteException {
            throw error;
        }

        /**
         * A no-op; these tests only use dispatch.
         */
        @Override
        public void dispatchPending(ResultTracker tracker, boolean flag) {
        }
    }

    private static Status failure(TaskCompletionSource<Void> completer) {
        // Reads the failure status; fails with an exception of its own if the task did not end
        // with an ApiException.
        return ((ApiException) completer.getTask().getException()).getStatus();
    }

    @Test
    public void apiTaskTurnsRemoteErrorsIntoStatus8() throws Exception {
        TaskCompletionSource<Void> tooLarge = new TaskCompletionSource<>();
        new FailingTask(tooLarge, new TransactionTooLargeException("big")).dispatch(request);
        assertEquals(8, failure(tooLarge).getStatusCode());
        // For this exception the status message is the simple class name, a colon, then the
        // message.
        assertEquals("TransactionTooLargeException: big", failure(tooLarge).getStatusMessage());

        TaskCompletionSource<Void> dead = new TaskCompletionSource<>();
        // A DeadObjectException both fails the task and is rethrown, and its message is kept
        // without the class-name prefix.
        assertThrows(DeadObjectException.class, () -> new FailingTask(dead, new DeadObjectException("dead")).dispatch(request));
        assertEquals("dead", failure(dead).getStatusMessage());
    }

    @Test
    public void executorsRunOnNamedThreads() throws Exception {
        // Each task reports the name of the thread it ran on.
        assertEquals("GAC_Executor", ExecutorProvider.getExecutor().submit(() -> Thread.currentThread().getName()).get());
        assertEquals("GAC_Transform", TransformExecutor.getExecutor().submit(() -> Thread.currentThread().getName()).get());
    }

    @Test
    public void holderAdapterNarrowsTheHoldersService() {
        ServiceInterface service = () -> null;
        // The array lets the holder's answer change after the adapter is built.
        IInterface[] held = {service};
        int[] released = {0};
        HolderAdapter adapter = new HolderAdapter(new ServiceHolder() {
            @Override
            public IInterface getService() {
                return held[0];
            }

            @Override
            public void release() {
                released[0]++;
            }
        });
        assertSame(service, adapter.getService());
        adapter.release();
        assertEquals(1, released[0]);
        held[0] = () -> null;
        // A plain IInterface is not a ServiceInterface, so the cast fails; the adapter casts on
        // each call and does not keep the first result.
        assertThrows(ClassCastException.class, adapter::getService);
    }
}
