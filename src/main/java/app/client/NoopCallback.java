/*
 * Completion listener for Void tasks whose onComplete does not read the task.
 */
package app.client;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class NoopCallback implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        throw null;
    }
}
