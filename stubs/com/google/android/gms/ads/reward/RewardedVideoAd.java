// Stand-in for the Mobile Ads SDK's rewarded video (play-services-ads with this API is not served):
// a load completes later on the main looper; show() of a loaded video plays it to the end,
// rewards and closes.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    RewardedVideoAdListener mListener;
    boolean mLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.d("RewardedVideoAd", "loadAd " + adUnitId);
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mLoaded = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mListener.onRewardedVideoCompleted();
        mListener.onRewarded(new RewardItem() {});
        mListener.onRewardedVideoAdClosed();
    }

    /**
     * Empty here, unlike the SDK's versions, which pause, resume and release the ad.
     */
    public void pause(Context context) {}
    public void resume(Context context) {}
    public void destroy(Context context) {}
}
