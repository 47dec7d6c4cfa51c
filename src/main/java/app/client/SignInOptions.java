package app.client;

/**
 * The options of the sign-in client builder.
 */
public interface SignInOptions {
}
