/*
 * Turns the result of an availability check into a per-client ConnectionResult map and an overall
 * failure for a ConnectionGroup. It runs entirely under the owner's lock and does nothing unless
 * the owner is still connecting. A successful task marks every client SUCCESS. An
 * AvailabilityException supplies results per client, and any other exception gives an empty map
 * with failure code 8. Afterwards it either finishes pending work and reports connected, or clears
 * the connecting flag and reports the failure. Either way it then wakes the threads waiting on the
 * owner's condition.
 */
package app.client;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;

final class AvailabilityCallback implements OnCompleteListener<Void> {
    private ConnectionGroup owner;

    AvailabilityCallback(ConnectionGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        owner.lock.lock();
        try {
            if (owner.connecting) {
                if (task.isSuccessful()) {
                    owner.connectionResults = new ArrayMap<>(owner.clients.size());
                    for (ClientHolder clientHolder : owner.clients.values()) {
                        owner.connectionResults.put(clientHolder.getClientKey(), ConnectionResult.SUCCESS);
                    }
                } else if ((task.getException() instanceof AvailabilityException)) {
                    AvailabilityException availabilityException = (AvailabilityException) task.getException();
                    // With checkEachClient, each client's result is looked up on its own and
                    // replaced by code 16 when the owner judges the client unavailable. Otherwise
                    // the exception's whole map is taken as it is.
                    if (owner.checkEachClient) {
                        owner.connectionResults = new ArrayMap<>(owner.clients.size());
                        Iterator iterator = owner.clients.values().iterator();
                        while (iterator.hasNext()) {
                            ClientHolder clientHolder = (ClientHolder) iterator.next();
                            ClientKey clientKey = clientHolder.getClientKey();
                            ConnectionResult result = availabilityException.getConnectionResult(clientHolder);
                            if (owner.isUnavailable(clientHolder, result)) {
                                owner.connectionResults.put(clientKey, new ConnectionResult(16));
                            } else {
                                owner.connectionResults.put(clientKey, result);
                            }
                        }
                    } else {
                        owner.connectionResults = availabilityException.getConnectionResults();
                    }
                    // A null failure from computeResult leads to the connected path below. A
                    // non-null one is passed to onConnectionFailed.
                    owner.failure = owner.computeResult();
                } else {
                    Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                    owner.connectionResults = new ArrayMap<>(0);
                    owner.failure = new ConnectionResult(8);
                }
                // Extra results are merged after the check and can turn a success into a failure;
                // the code 8 of an unexpected exception is replaced only by a failed extra result.
                if (owner.extraResults != null) {
                    owner.connectionResults.putAll(owner.extraResults);
                    ConnectionResult merged = owner.computeResult();
                    if (merged != null || task.isSuccessful() || task.getException() instanceof AvailabilityException) {
                        owner.failure = merged;
                    }
                }
                if (owner.failure == null) {
                    owner.finishPending();
                    owner.notifyConnected();
                } else {
                    ConnectionGroup.setConnecting(owner, false);
                    owner.callbacks.onConnectionFailed(owner.failure);
                }
                // Waiting threads are woken on both the success and the failure paths, but only
                // while connecting.
                owner.condition.signalAll();
            }
            return;
        } finally {
            owner.lock.unlock();
        }
    }
}
