// Stand-in for the billing client's purchase: an owned product and its Play-format JSON.
package com.android.iab;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Purchase {
    final String mItemType;
    final String mSku;
    final String mOriginalJson;

    /**
     * Invents the order id, token and time. The real Purchase parses the store's JSON and keeps
     * its signature.
     */
    Purchase(String itemType, String sku, String packageName) {
        mItemType = itemType;
        mSku = sku;
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("orderId", "GPA." + UUID.randomUUID());
        json.put("packageName", packageName);
        json.put("productId", sku);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", UUID.randomUUID().toString());
        mOriginalJson = new JSONObject(json).toString();
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }
    public String getOriginalJson() { return mOriginalJson; }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
