// Stands in for a play-services location API type that declares no members.
package com.google.android.gms.location;

public interface f_2 {
}
