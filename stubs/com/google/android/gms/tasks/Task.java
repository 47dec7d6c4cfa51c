// Stands in for play services' Task: completes once, failed or not (no caller reads a result),
// and tells its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public final class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    // A listener added after completion is told at once.
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Listeners run on the calling thread, here and in complete; play services posts them to
        // the main thread.
        listener.onComplete(this);
        return this;
    }

    void complete(Exception exception) {
        synchronized (this) {
            complete = true;
            this.exception = exception;
        }
        for (OnCompleteListener<T> listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
