package app.client;

/**
 * Identifies a ClientHolder in a ConnectionGroup's results, by its own identity.
 */
public final class ClientKey {
}
