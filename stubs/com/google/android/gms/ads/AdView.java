// Stand-in for the Mobile Ads SDK's banner (play-services-ads with this API is not served): a plain
// solid bar. A load completes later on the main looper; a tap reports the ad clicked, then opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1565C0);
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                    mAdListener.onAdOpened();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Always loads and ignores the request. The SDK's load can fail and report it through
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mAdListener != null) mAdListener.onAdLoaded();
            }
        });
    }

    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
