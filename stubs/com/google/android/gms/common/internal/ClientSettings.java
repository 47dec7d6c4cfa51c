// Stands in for play services' ClientSettings, handed to a connection as it is.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
