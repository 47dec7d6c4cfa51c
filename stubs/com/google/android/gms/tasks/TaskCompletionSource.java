// Stands in for play services' TaskCompletionSource: completes its Task.
package com.google.android.gms.tasks;

public final class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        // The result is dropped; play services keeps it.
        task.complete(null);
    }

    public void setException(Exception exception) {
        task.complete(exception);
    }
}
