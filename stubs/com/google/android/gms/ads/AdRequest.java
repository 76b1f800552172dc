// Stand-in for the Mobile Ads SDK's ad request (play-services-ads with this API is not served).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
