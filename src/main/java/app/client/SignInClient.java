package app.client;

/**
 * The sign-in client type a ConnectionManager's builder makes.
 */
public interface SignInClient {
}
