// Stand-in for the billing client's product details: the store's Play-format JSON.
package com.android.iab;

import org.json.JSONObject;

public class SkuDetails {
    final JSONObject mJson;

    /**
     * Takes parsed JSON; the real one parses a string.
     */
    SkuDetails(JSONObject json) {
        mJson = json;
    }

    public String getType() { return mJson.optString("type"); }
    public long getPriceAmountMicros() { return mJson.optLong("price_amount_micros"); }
    public String getPriceCurrencyCode() { return mJson.optString("price_currency_code"); }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
