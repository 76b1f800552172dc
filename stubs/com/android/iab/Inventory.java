// Stand-in for the billing client's inventory: the details of the queried products the store
// lists, and the purchases owned.
package com.android.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }
    public Map<String, SkuDetails> getAll() { return mSkuMap; }
    public Map<String, Purchase> getAllPurchase() { return mPurchaseMap; }
}
