/*
 * Holds ad placement ids as mutable statics; ThemeActivity passes interstitialPlacementId to its
 * interstitial ad.
 */
package tortelin.photovideoeditor;

public class AdPlacementIds {
    public static String firstPlacementId = "YOUR_FIRST_PLACEMENT_ID";
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
}
