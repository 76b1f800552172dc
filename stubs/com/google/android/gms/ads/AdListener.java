// Stand-in for the Mobile Ads SDK's ad listener (play-services-ads with this API is not served).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdClosed() {}
}
