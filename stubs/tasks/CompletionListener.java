// Stands in for play services' OnCompleteListener: told when a Task completes.
package tasks;

public interface CompletionListener<T> {
    void onComplete(Task<T> task);
}
