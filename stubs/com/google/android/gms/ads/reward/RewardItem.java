// Stand-in for the Mobile Ads SDK's reward (play-services-ads with this API is not served).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
