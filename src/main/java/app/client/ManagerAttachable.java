/*
 * Interface with one hook for objects that need their ConnectionManager.
 */
package app.client;

/**
 * Told the ConnectionManager it belongs to as that is built.
 */
public interface ManagerAttachable {
    void attach(ConnectionManager manager);
}
