// Stand-in for the in-app billing client, over the stand-in Store. No public key is checked
// and none is made: the store's "pays" switch alone decides a purchase.
package com.android.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    final Context mContext;
    boolean mAsyncInProgress = false;
    int mRequestCode;
    String mPurchasingSku;
    String mPurchasingItemType;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        mContext = context;
    }

    /**
     * Reports success at once in this stub. The real IabHelper binds to the billing service first
     * and can report that billing is unavailable.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    void checkNotAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation is in progress.");
        }
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotAsync("refresh inventory");
        Inventory inventory = new Inventory();
        inventory.mPurchaseMap.putAll(Store.owned);
        if (querySkuDetails) {
            for (String sku : moreItemSkus) putDetails(inventory, sku);
            for (String sku : moreSubsSkus) putDetails(inventory, sku);
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    void putDetails(Inventory inventory, String sku) {
        if (Store.catalogue.containsKey(sku)) inventory.mSkuMap.put(sku, Store.catalogue.get(sku));
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
                                   int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotAsync("launchPurchaseFlow");
        mAsyncInProgress = true;
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchasingItemType = itemType;
        mPurchaseListener = listener;
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku).putExtra("type", itemType), requestCode);
    }

    /**
     * Ignores resultCode and data, so a cancelled screen still counts as paid when pays is on. The
     * real IabHelper reports a cancelled purchase instead.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mAsyncInProgress || requestCode != mRequestCode) return false;
        mAsyncInProgress = false;
        if (!Store.pays) {
            mPurchaseListener.onIabPurchaseFinished(new IabResult(1, "Purchase not paid."), null);
            return true;
        }
        Purchase purchase = new Purchase(mPurchasingItemType, mPurchasingSku, mContext.getPackageName());
        Store.owned.put(mPurchasingSku, purchase);
        mPurchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        return true;
    }

    /**
     * Consumes any item type, subscriptions included, and answers synchronously. The real
     * IabHelper consumes on a background thread and refuses subscriptions.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotAsync("consume");
        if (Store.owned.remove(purchase.getSku()) != null) {
            listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned: " + purchase.getSku()));
        }
    }
}
