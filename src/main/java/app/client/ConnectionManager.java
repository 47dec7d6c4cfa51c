/*
 * Drives a set of API clients through disconnected, connecting and connected states. The current
 * ConnectionState sits in a volatile field. Connection callbacks take the shared lock and forward
 * to it. Each transition method replaces the state under the lock, calls begin on the new state
 * and signals the condition. Deferred work goes through ManagerHandler on the given looper:
 * message 1 runs a ManagerTask if its state is still current, and message 2 rethrows a
 * RuntimeException on that thread. Per-client results are cleared only after a disconnect that the
 * state reports as effective.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.ClientSettings;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager
        implements ConnectionStateListener, Dumpable {
    int pendingCount;
    final Map<Api.ClientKey<?>, ConnectionResult> results = new HashMap<>();
    private final Context context;
    final Lock lock;
    private final GoogleApiAvailability availability;
    final Map<Api.ClientKey<?>, Api.Client> clients;
    private ClientSettings settings;
    private Map<Api<?>, Boolean> clientApis;
    private Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> builder;
    /**
     * connect, submit, disconnect and isConnected read this field without the lock. The transition
     * methods write it under the lock. volatile lets those readers see the newest state.
     */
    volatile ConnectionState state;
    final ClientOwner owner;
    final ListenerRegistry callbacks;
    private final ManagerHandler handler;
    private final Condition condition;

    public ConnectionManager(Context context,
                             ClientOwner owner,
                             Lock lock,
                             Looper looper,
                             GoogleApiAvailability availability,
                             Map<Api.ClientKey<?>, Api.Client> clients,
                             ClientSettings settings,
                             Map<Api<?>, Boolean> clientApis,
                             Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> builder,
                             ArrayList<ManagerAttachable> attachables,
                             ListenerRegistry callbacks) {
        this.context = context;
        this.lock = lock;
        this.availability = availability;
        this.clients = clients;
        this.settings = settings;
        this.clientApis = clientApis;
        this.builder = builder;
        this.owner = owner;
        this.callbacks = callbacks;

        // Each attachable gets this manager before the handler, condition and state are set, so
        // all three are still null while attach runs.
        int count = attachables.size();
        for (int i = 0; i < count; i++) {
            attachables.get(i).attach(this);
        }
        handler = new ManagerHandler(this, looper);
        condition = lock.newCondition();
        // The initial state is installed without calling begin and without signalling, unlike the
        // later transitions.
        state = new DisconnectedState(this);
    }

    @Override
    public final <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T submit(T apiCall) {
        // The call is checked before the current state sees it, so a failing check never reaches
        // the state.
        apiCall.checkConnected();
        return state.submit(apiCall);
    }

    @Override
    public final void disconnect() {
        // Results are kept unless the state returns true from disconnect.
        if (state.disconnect()) {
            results.clear();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        lock.lock();
        try {
            state.suspend(cause);
            return;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Queues the task for the handler's looper thread. ManagerTask.execute later runs it only if
     * the state has not changed in between.
     */
    final void post(ManagerTask managerTask) {
        Message message = handler.obtainMessage(1, managerTask);
        handler.sendMessage(message);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        lock.lock();
        try {
            state.connected(bundle);
            return;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends the exception as message 2, so it is thrown later on the looper thread rather than in
     * the caller.
     */
    final void postException(RuntimeException exception) {
        Message message = handler.obtainMessage(2, exception);
        handler.sendMessage(message);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
        String innerPrefix = String.valueOf(prefix).concat("  ");
        writer.append(prefix).append("mState=").println(state);

        for (Api<?> api : clientApis.keySet()) {
            writer.append(prefix).append(api.getName()).println(":");
            // Every api in clientApis needs a client under api.getClientKey(), or this line throws.
            clients.get(api.getClientKey()).dump(innerPrefix, fileDescriptor, writer, args);
        }
    }

    final void setDisconnected(ConnectionResult connectionResult) {
        lock.lock();
        try {
            state = new DisconnectedState(this);
            state.begin();
            // Wakes any thread waiting on this condition so it can re-check the new state.
            condition.signalAll();
            return;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult, Api<?> api, boolean flag) {
        lock.lock();
        try {
            state.onFailure(connectionResult, api, flag);
            return;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void connect() {
        state.connect();
    }

    @Override
    public final boolean isConnected() {
        return state instanceof ConnectedState;
    }

    @Override
    public final void refreshConnection() {
        // Only a ConnectedState can be refreshed. In any other state this call does nothing.
        if (isConnected()) {
            ((ConnectedState) state).refresh();
        }
    }

    final void startConnecting() {
        lock.lock();
        try {
            state = new ConnectingState(this, settings, clientApis, availability, builder, lock, context);
            state.begin();
            condition.signalAll();
            return;
        } finally {
            lock.unlock();
        }
    }

    final void setConnected() {
        lock.lock();
        try {
            // The owner is prepared while still under the lock and before the ConnectedState is
            // installed and begun.
            owner.prepareConnected();
            state = new ConnectedState(this);
            state.begin();
            condition.signalAll();
            return;
        } finally {
            lock.unlock();
        }
    }
}
