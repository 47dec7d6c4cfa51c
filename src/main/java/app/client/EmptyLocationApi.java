/*
 * Class with no members of its own that implements the f_2 interface from the location package.
 */
package app.client;

public final class EmptyLocationApi implements com.google.android.gms.location.f_2
{
}
