// Stand-in for the ad network SDK's NativeAd: a plain stand-in that loads at once, without the
// network (the load is reported on the main looper), and whose texts are labels saying so.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private List<View> clickableViews = new ArrayList<>();

    /**
     * Both arguments are ignored; the SDK requests an ad for the placement id.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports a load, never an error, unlike the SDK, whose network request can fail.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                NativeAd.this.listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdvertiserName() {
        return "Stand-in ad";
    }

    public String getAdBodyText() {
        return "Stand-in ad text";
    }

    public String getAdSocialContext() {
        return "Stand-in ad context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Stand-in ad action";
    }

    public String getSponsoredTranslation() {
        return "Stand-in ad label";
    }

    /**
     * A click on any of the clickable views is reported to the listener as a click on the ad.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeAd.this.listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }

    public void unregisterView() {
        for (View clickableView : this.clickableViews) {
            clickableView.setOnClickListener(null);
        }
        this.clickableViews = new ArrayList<>();
    }
}
