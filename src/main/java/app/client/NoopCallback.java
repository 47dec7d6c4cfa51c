package app.client;

import tasks.CompletionListener;
import tasks.Task;

final class NoopCallback implements CompletionListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        throw null;
    }
}
