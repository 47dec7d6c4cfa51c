// Stand-in for the ad network SDK's Ad: the type its listeners are handed (no network, no real ads).
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares destroy() and getPlacementId().
 */
public interface Ad {
}
