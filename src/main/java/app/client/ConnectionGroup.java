/*
 * Holds the state for connecting a group of ClientHolders keyed by ClientKey. connect, under the
 * group's lock, marks the group connecting, clears any earlier failure and starts an asynchronous
 * availability check. Its completion goes to AvailabilityCallback. The fields are package-visible,
 * along with setConnecting, so code outside the class can read and set them. computeResult,
 * isUnavailable, finishPending and notifyConnected supply the outcome rules and the final
 * notification.
 */
package app.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Connects a group of client holders once an availability check of them passes; the check's
 * outcome is applied by AvailabilityCallback.
 */
final class ConnectionGroup {
    final Lock lock = new ReentrantLock();
    /**
     * Tied to lock, so waiting on or signalling it requires holding lock.
     */
    final Condition condition = lock.newCondition();
    final Map<ClientKey, ClientHolder> clients;
    /**
     * Whether a failed check is judged client by client, rather than taken as the check gives it.
     */
    final boolean checkEachClient;
    final ListenerRegistry callbacks;
    private final GoogleApiAvailability availability;
    /**
     * Set by connect and cleared by a failure; a check result is applied only while it is set.
     */
    boolean connecting;
    boolean connected;
    Map<ClientKey, ConnectionResult> connectionResults;
    /**
     * Results that are merged over the check's.
     */
    Map<ClientKey, ConnectionResult> extraResults;
    ConnectionResult failure;

    ConnectionGroup(Map<ClientKey, ClientHolder> clients, boolean checkEachClient, GoogleApiAvailability availability, ListenerRegistry callbacks) {
        this.clients = clients;
        this.checkEachClient = checkEachClient;
        this.availability = availability;
        this.callbacks = callbacks;
    }

    void connect() {
        lock.lock();
        try {
            // A second connect while a check is running returns without starting another.
            if (connecting) {
                return;
            }
            connecting = true;
            failure = null;
            availability.checkApiAvailability().addOnCompleteListener(new AvailabilityCallback(this));
        } finally {
            lock.unlock();
        }
    }

    static void setConnecting(ConnectionGroup group, boolean connecting) {
        group.connecting = connecting;
    }

    /**
     * A failure the user cannot resolve means the client's API is unavailable.
     */
    boolean isUnavailable(ClientHolder holder, ConnectionResult result) {
        // holder is not consulted. A failed result that has a resolution counts as available, and
        // one without a resolution counts as unavailable.
        return !result.isSuccess() && !result.hasResolution();
    }

    /**
     * The first failed result, or null when every client connected.
     */
    ConnectionResult computeResult() {
        // connectionResults must be set before this runs; the first failure in the map's iteration
        // order is returned.
        for (ConnectionResult result : connectionResults.values()) {
            if (!result.isSuccess()) {
                return result;
            }
        }
        return null;
    }

    /**
     * The pending connect is done: the group is connected.
     */
    void finishPending() {
        connected = true;
    }

    void notifyConnected() {
        callbacks.onConnected(null);
    }
}
