// Stand-in for the ad network SDK's AdOptionsView: a plain view where a native ad's options
// ("AdChoices") icon would go.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
