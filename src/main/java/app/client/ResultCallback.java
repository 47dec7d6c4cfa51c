package app.client;

import com.google.android.gms.common.api.a_2;

/**
 * The callback paired with a RemoteCall in a CallbackPair.
 */
public interface ResultCallback<A extends a_2.c_2, L> {
}
