// Stand-in for the Google Mobile Ads AdView: no ad service here; a plain view that keeps the request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.AdRequest;

public class AdView extends View {
    /** The last request handed to loadAd; null until one is loaded. */
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
