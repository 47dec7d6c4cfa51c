/*
 * Implements GoogleApiClient by handing connect, disconnect, isConnected and client lookup to a
 * ConnectionManager built with this owner and its lock. While the owner is not connected, enqueue
 * parks calls in a queue. prepareConnected, run under the lock, drains that queue by posting each
 * call to the looper's handler. Those calls are therefore submitted only after the current
 * connecting step returns.
 */
package app.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A GoogleApiClient whose ConnectionManager connects the given clients; clientApis marks each API
 * true when it is optional. Calls made before the connection is up wait here.
 */
public final class ClientOwner extends GoogleApiClient {
    private final Lock lock = new ReentrantLock();
    private final Handler handler;
    private final Queue<ApiCall<?, ?>> waiting = new ArrayDeque<>();
    final ConnectionManager manager;

    public ClientOwner(Context context, Looper looper, Map<Api.ClientKey<?>, Api.Client> clients, Map<Api<?>, Boolean> clientApis, ListenerRegistry callbacks) {
        handler = new Handler(looper);
        // The manager gets this owner and the same lock, so the manager and enqueue guard shared
        // state with one lock.
        manager = new ConnectionManager(context, this, lock, looper, new GoogleApiAvailability(), clients, null, clientApis, null, new ArrayList<>(), callbacks);
    }

    @Override
    public void connect() {
        manager.connect();
    }

    @Override
    public void disconnect() {
        manager.disconnect();
    }

    @Override
    public boolean isConnected() {
        return manager.isConnected();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends Api.Client> C getClient(Api.ClientKey<C> key) {
        // Unchecked cast: it relies on the manager's map pairing each key with a client of that
        // key's type.
        return (C) manager.clients.get(key);
    }

    @Override
    public <A extends Api.AnyClient, T extends ApiCall<? extends Result, A>> T enqueue(T call) {
        lock.lock();
        try {
            // The check and the queueing happen under the lock, so enqueue cannot interleave with
            // prepareConnected, which drains the same queue under it.
            if (!isConnected()) {
                waiting.add(call);
                return call;
            }
        } finally {
            lock.unlock();
        }
        // Submitted outside the lock, straight to the manager.
        return manager.submit(call);
    }

    /**
     * Called under the lock as the connection comes up: the waiting calls run on the looper once it
     * is up.
     */
    void prepareConnected() {
        while (!waiting.isEmpty()) {
            ApiCall<?, ?> call = waiting.remove();
            // Posting instead of submitting here defers each call until the lock holder is done,
            // and the handler keeps the calls in queue order.
            handler.post(() -> manager.submit(call));
        }
    }
}
