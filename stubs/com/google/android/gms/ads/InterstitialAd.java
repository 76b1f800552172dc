// Stand-in for the Mobile Ads SDK's interstitial (play-services-ads with this API is not served):
// a load completes later on the main looper; show() of a loaded ad opens it and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    String mAdUnitId;
    AdListener mAdListener;
    boolean mLoaded = false;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Loads even without an ad unit id. The SDK's InterstitialAd throws IllegalStateException in
     * that case.
     */
    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "loadAd " + mAdUnitId);
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mLoaded = true;
                if (mAdListener != null) mAdListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        mAdListener.onAdOpened();
        mAdListener.onAdClosed();
    }
}
