// Stand-in for the Play store behind the billing client: its product catalogue and whether it
// pays are set only by a test's own call; by default it lists nothing and does not pay.
package com.android.iab;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
    static final Map<String, SkuDetails> catalogue = new HashMap<String, SkuDetails>();
    static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
    static boolean pays = false;

    public static void reset() {
        catalogue.clear();
        owned.clear();
        pays = false;
    }

    public static void setPays(boolean storePays) {
        pays = storePays;
    }

    public static void list(String sku, String type, long priceAmountMicros, String currencyCode) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("productId", sku);
        json.put("type", type);
        json.put("price_amount_micros", priceAmountMicros);
        json.put("price_currency_code", currencyCode);
        catalogue.put(sku, new SkuDetails(new JSONObject(json)));
    }
}
