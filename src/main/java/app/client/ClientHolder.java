/*
 * Each holder creates its own ClientKey, so no two holders share a key.
 */
package app.client;

/**
 * A member of a ConnectionGroup, known by its key.
 */
public final class ClientHolder {
    private final ClientKey key = new ClientKey();

    public ClientKey getClientKey() {
        return key;
    }
}
