/*
 * Base for work queued against a client. Subclasses dispatch a TaskRequest, register pending state
 * with a ResultTracker, or fail with a Status. toStatus turns a RemoteException into a Status with
 * code 8 whose message is the exception's localized message.
 */
package app.client;

import android.os.Build;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class ResultDispatcher {
    public ResultDispatcher(int i) {

    }

    public abstract void dispatchPending(ResultTracker tracker, boolean z);

    public abstract void dispatch(TaskRequest<?> taskRequest) throws DeadObjectException;

    public abstract void fail(Status status);

    static Status toStatus(RemoteException remoteException) {
        StringBuilder stringBuilder = new StringBuilder();
        // TransactionTooLargeException was added at API level 15, so the type check is guarded by
        // that level. On a match the message is prefixed with the type name.
        if (Build.VERSION.SDK_INT >= 15 && (remoteException instanceof TransactionTooLargeException)) {
            stringBuilder.append("TransactionTooLargeException: ");
        }
        // A null localized message is appended by StringBuilder as the text null.
        stringBuilder.append(remoteException.getLocalizedMessage());
        return new Status(8, stringBuilder.toString());
    }
}
