// Stand-in for the ad network SDK's InterstitialAd: a plain stand-in that loads at once, without
// the network, and whose show() reports the ad displayed, then dismissed. Every report is made on
// the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public void loadAd() {
        // Never fails; the SDK reports load failures through onError.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.this.loaded = true;
                InterstitialAd.this.listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    /**
     * An ad is shown once: it is no longer loaded afterwards.
     */
    public void show() {
        // Void here; the SDK's show() returns a boolean.
        this.loaded = false;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.this.listener.onInterstitialDisplayed(InterstitialAd.this);
                InterstitialAd.this.listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
