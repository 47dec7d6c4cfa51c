// Stand-in for the ad network SDK's AdOptionsView: a small solid square where a native ad's options
// ("AdChoices") icon would go.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    private static final int ICON_DP = 20;

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // The ad arguments are ignored; the SDK view uses them for that ad's options.
        super(context);
        setBackgroundColor(0xFF00897B);
    }

    /** The size of a small options icon, within the room the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(ICON_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
