/*
 * Pairs a listener with the looper that delivers its calls; the constructor is private, so
 * instances come only from create.
 */
package app.client;

import android.os.Looper;

/**
 * A listener with the looper its calls are delivered on.
 */
final class ListenerHolders<L> {
    final L listener;
    final Looper looper;

    private ListenerHolders(L listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }

    /**
     * name is the listener type's name.
     */
    static <L> ListenerHolders<L> create(L listener, Looper looper, String name) {
        return new ListenerHolders<>(listener, looper);
    }
}
