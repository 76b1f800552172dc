/*
 * Implements the Google Play side of the Unity bridge, wiring analytics, AdMob banner,
 * interstitial and rewarded ads, Play Games sign-in with leaderboards, and in-app billing through
 * IabHelper. Unity calls the public overrides, and every outcome goes back through
 * SendMessageToUnity callbacks. Init runs once from BaseActivity.onCreate and sets up all ad
 * objects. The ad listeners then reload after each close and cache the loaded state for the
 * availability queries. Purchases need SyncNetIapProducts first (setup, then inventory query, then
 * mIabInventory). RequestBuy's result then returns via onActivityResult to mHelper, then the
 * purchase listener, then consume or complete.
 */
package com.pririzo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.iab.IabHelper;
import com.android.iab.IabResult;
import com.android.iab.Inventory;
import com.android.iab.Purchase;
import com.android.iab.SkuDetails;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.maxmiller.shootoff.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends BaseActivity implements RewardedVideoAdListener
{
    static final String TAG = "GoogleAppActivity";

    // Request code, should > 0
    static final int RC_SIGN_IN        = 9001;
    /**
     * Used only to open the leaderboard screen, so its result falls through to the default branch
     * of onActivityResult.
     */
    static final int RC_UNUSED         = 5001;
    /**
     * Must match the code passed to launchPurchaseFlow in RequestBuy, because onActivityResult
     * uses it to route the billing result to mHelper.
     */
    static final int RC_REQUEST_BUY    = 8001;

    GoogleSignInClient mGoogleSignInClient = null;

    /**
     * Non-null only while signed in: onConnected sets it and onDisconnected clears it. Every
     * leaderboard call checks it first, so a null value turns those calls into no-ops.
     */
    LeaderboardsClient mLeaderboardsClient = null;

    FirebaseAnalytics mFirebaseAnalytics = null;

    // IAB
    IabHelper mHelper = null;
    /**
     * Filled only by a successful inventory query. RequestBuy and both billing listeners look up
     * SKU details here, so purchases fail until SyncNetIapProducts has run and its query has
     * succeeded.
     */
    Inventory mIabInventory = null;

    // ADMob
    AdView mAdBannerView = null;

    InterstitialAd mInterstitialAd = null;
    /**
     * Cached result of isLoaded, refreshed by the interstitial listener, so
     * IsInterstitialAdAvailableForTag answers without touching the ad object.
     */
    boolean mInterstitialAdIsloaded = false;

    // ADMob Rewarded Video
    RewardedVideoAd mRewardedVideoAd = null;
    /**
     * Cached loaded state of the rewarded video, refreshed in onRewardedVideoAdLoaded and
     * onRewardedVideoAdClosed.
     */
    boolean         mRewardedVideoAdIsloaded = false;

    /**
     * Visibility changes are posted here so they run on the thread that built the activity rather
     * than the caller's thread; msg.what carries a View visibility constant.
     */
    Handler mAdBannerViewHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mAdBannerView != null) {
                mAdBannerView.setVisibility(msg.what);
            }
        }
    };

    @Override
    protected void Init() {
        // The dev key comes from manifest meta-data. If it is absent, GetMetaString yields null or
        // "not found!", and that value is passed on unchanged.
        AppsFlyerLib.getInstance().init( GetMetaString("AF_DEV_KEY"), null, this.getApplicationContext() );
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking( this.getApplication() );

        AppEventsLogger.activateApp(this.getApplication());

        // Google Login
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

        // FireBase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // ADMob
        MobileAds.initialize(this, GetMetaString("com.google.android.gms.ads.APPLICATION_ID"));

        // Ad banner
        LayoutInflater inflater = getLayoutInflater();
        // The banner is inflated into mUnityPlayer so it sits over the game view. It starts
        // invisible, and only ShowBanner makes it visible.
        View inAppView = inflater.inflate(R.layout.banner_view, mUnityPlayer);
        mAdBannerView = inAppView.findViewById(R.id.ad_banner_view);
        mAdBannerView.loadAd(new AdRequest.Builder().build());
        mAdBannerView.setVisibility(View.INVISIBLE);
        // Banner opens and clicks are both tracked and forwarded to Unity; no other banner event
        // is reported.
        mAdBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                TrackAd("bannerShow");
                SendMessageToUnity("callback_bannerWasShowed", "");
            }

            @Override
            public void onAdClicked() {
                TrackAd("bannerClick");
                SendMessageToUnity("callback_bannerWasClicked", "");
            }
        });

        // Ad interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_ID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The only place the flag becomes true, once an ad has actually arrived.
                mInterstitialAdIsloaded = mInterstitialAd.isLoaded();
            }

            @Override
            public void onAdOpened() {
                TrackAd("interADShow");
                SendMessageToUnity("callback_didShowAdWithTag", "");
            }

            @Override
            public void onAdClicked() {
                TrackAd("interADClick");
                SendMessageToUnity("callback_didClickAdWithTag", "");
            }

            @Override
            public void onAdClosed() {
                // Each shown interstitial is replaced by a new load. isLoaded read right after
                // loadAd reflects the moment of the call, and onAdLoaded updates the flag again
                // when the new ad arrives.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAdIsloaded = mInterstitialAd.isLoaded();
                TrackAd("interADOver");
                SendMessageToUnity("callback_didHideAdWithTag", "");
            }
        });

        // Ad rewarded video
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The activity itself receives the rewarded video callbacks, which drive
        // mRewardedVideoAdIsloaded and mRewardGetted.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    /**
     * Reports an ad event as an AppsFlyer content view whose content type is the given tag, e.g.
     * "bannerClick".
     */
    void TrackAd(String stringId) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, stringId);
        AppsFlyerLib.getInstance().trackEvent( this.getApplicationContext(), AFInAppEventType.CONTENT_VIEW, eventValue );
    }

    void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.ADMOB_REWARDEDVIDEO_ID),
                new AdRequest.Builder().build());
    }

    /**
     * Called for subscriptions straight from the purchase listener, and for other items after a
     * successful consume. Revenue is sent in micros as the store reports it, so a price of 0.99
     * goes out as 990000.
     */
    void completePurchase(SkuDetails skuDetails, final Purchase purchase) {
        // AppsFlyer-Dev
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.REVENUE,            skuDetails.getPriceAmountMicros());
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE,       purchase.getItemType() );
        eventValue.put(AFInAppEventParameterName.CONTENT_ID,         purchase.getSku() );
        eventValue.put(AFInAppEventParameterName.CURRENCY,           skuDetails.getPriceCurrencyCode() );
        AppsFlyerLib.getInstance().trackEvent( this.getApplicationContext(), AFInAppEventType.PURCHASE, eventValue );
        // end-AppsFlyer-Dev
        SendMessageToUnity("callback_completeTransaction", purchase.getOriginalJson());
        Log.d(TAG, "Purchase successful.");
    }

    /**
     * Builds a new IabHelper on every call, using the public key from manifest meta-data. If setup
     * fails, only a log line is written and mIabInventory stays as it was.
     */
    void SetupIab() {
        mHelper = new IabHelper(this, GetMetaString("base64PublicKey"));
        try {
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.e(TAG, "Problem setting up in-app billing: " + result);
                        return;
                    }
                    try {
                        Log.d(TAG, "Setup successful. Querying inventory.");
                        // mIabSkus is passed for both lists, so each identifier is queried both as
                        // an item and as a subscription. The result arrives in
                        // _gotInventoryListener.
                        mHelper.queryInventoryAsync(true, mIabSkus, mIabSkus, _gotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e(TAG, "Error querying inventory. Another async operation in progress.");
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "SetupIab: " + e.getMessage());
        }
    }

    void signInSilently() {
        Log.d(TAG, "signInSilently()");

        // Success and failure both end in onConnected or onDisconnected, so the leaderboard client
        // always matches the latest sign-in attempt.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
    }

    void onDisconnected() {
        mLeaderboardsClient = null;
        Log.d(TAG, "onDisconnected !");
    }

    @Override
    public void onDestroy() {
        // The rewarded video is destroyed before super.onDestroy, and the banner after it.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        if (mAdBannerView != null) {
            mAdBannerView.destroy();
        }
    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();

        // Silent sign-in is retried on every resume, so mLeaderboardsClient is refreshed or
        // cleared each time the activity returns to the foreground.
        signInSilently();

        if (mAdBannerView != null) {
            mAdBannerView.resume();
        }

        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        if (mAdBannerView != null) {
            mAdBannerView.pause();
        }
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == RC_SIGN_IN) {
            super.onActivityResult(requestCode, resultCode, data);
            // The account is read from the returned intent. An ApiException, such as a cancelled
            // or failed sign-in, clears the leaderboard client through onDisconnected.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                Log.d(TAG, "onActivityResult:" + apiException.getMessage());

                onDisconnected();
            }
        }
        else if (requestCode == RC_REQUEST_BUY) {
            // Billing results go only to mHelper, which calls _purchaseFinishedListener; super is
            // not called for this request code.
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // BEGIN: - over ride method for inherit

    @Override
    public void Login() {
        // Interactive sign-in, whose outcome comes back through onActivityResult under RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void RequestBuy(String identifier) {
        // Three cases report callback_failedTransaction with the identifier: the inventory has not
        // loaded yet, the identifier is not in it, or launchPurchaseFlow throws.
        if(mIabInventory != null) {
            SkuDetails skuDetails = mIabInventory.getSkuDetails(identifier);
            if(skuDetails != null) {
                try {
                    Log.d(TAG, "launchPurchaseFlow productID: " + identifier + "  type:" + skuDetails.getType());
                    // The SKU's own type from the inventory is passed, so items and subscriptions
                    // each start the flow that matches their type.
                    mHelper.launchPurchaseFlow(this, identifier, skuDetails.getType(),
                            null, RC_REQUEST_BUY, _purchaseFinishedListener, "");
                } catch (Exception e) {
                    Log.e(TAG, "RequestBuy: " + e.getMessage());
                    SendMessageToUnity("callback_failedTransaction", identifier);
                }
            }
            else {
                SendMessageToUnity("callback_failedTransaction", identifier);
            }
        }
        else {
            SendMessageToUnity("callback_failedTransaction", identifier);
        }
    }



    @Override
    public void SyncNetIapProducts(String identifiers) {
        // super first rebuilds mIabSkus from the identifiers string, then SetupIab queries exactly
        // that list.
        super.SyncNetIapProducts(identifiers);

        SetupIab();
    }

    @Override
    public void ShowBanner(boolean isBottom, String tag) {
        // isBottom and tag are not used; only the visibility is posted to mAdBannerViewHandler.
        Message msg = new Message();
        msg.what = View.VISIBLE;
        mAdBannerViewHandler.sendMessage(msg);
    }

    @Override
    public void HideBanner() {
        Message msg = new Message();
        msg.what = View.INVISIBLE;
        mAdBannerViewHandler.sendMessage(msg);
    }

    @Override
    public void ShowInterstitialAdForTag(String tag) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Does nothing if no interstitial is loaded, and Unity gets no callback in that
                // case.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }}
        }); // end-run
    }

    @Override
    public boolean IsInterstitialAdAvailableForTag(String tag) {
        // Answers from the cached flag; the tag is not used.
        return mInterstitialAdIsloaded;
    }

    @Override
    public void ShowIncentivizedAdForTag(String tag) {
        runOnUiThread(new Runnable() {
            public void run() {
                // As with interstitials, nothing is shown and no callback is sent when no video is
                // loaded.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }}
        }); // end-run
    }

    /**
     * Whether the current rewarded video granted its reward: cleared in onRewardedVideoAdOpened,
     * set in onRewarded, read in onRewardedVideoAdClosed. Closing a video early leaves it false,
     * so Unity gets callback_didFailToCompleteAdWithTag before callback_didHideAdWithTag.
     */
    boolean mRewardGetted = false;

    @Override
    public boolean IsIncentivizedAdAvailableForTag(String tag) {
        return mRewardedVideoAdIsloaded;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        mRewardGetted = true;
        SendMessageToUnity("callback_didCompleteAdWithTag", "");
        Log.d(TAG, "onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        TrackAd("rewardADClick");
        Log.d(TAG, "onRewardedVideoAdLeftApplication:");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A new video is requested as soon as one closes. The flag read right after may still
        // reflect the moment of the call, and onRewardedVideoAdLoaded refreshes it when the new ad
        // arrives.
        loadRewardedVideoAd();
        mRewardedVideoAdIsloaded = mRewardedVideoAd.isLoaded();
        if (!mRewardGetted) {
            SendMessageToUnity("callback_didFailToCompleteAdWithTag", "");
        }
        TrackAd("rewardADOver");
        SendMessageToUnity("callback_didHideAdWithTag", "");
        Log.d(TAG, "onRewardedVideoAdClosed: ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The availability flag is left unchanged on a failed load.
        Log.d(TAG, "onRewardedVideoAdFailedToLoad: ");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded: ");
        mRewardedVideoAdIsloaded = mRewardedVideoAd.isLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        mRewardGetted = false;
        TrackAd("rewardADShow");
        SendMessageToUnity("callback_didShowAdWithTag", "");
        Log.d(TAG, "onRewardedVideoAdOpened: ");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d(TAG, "onRewardedVideoStarted: ");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(TAG, "onRewardedVideoCompleted: ");
    }

    @Override
    public void Track(String eventName) {
        // Sends the event with no values attached.
        AppsFlyerLib.getInstance().trackEvent( this.getApplicationContext(), eventName, null );
    }

    @Override
    public void Track(String eventName, String value) {
        // AppsFlyer-Dev
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The single value is always sent under the fixed key "param".
        eventValue.put( "param", value );
        AppsFlyerLib.getInstance().trackEvent( this.getApplicationContext(), eventName, eventValue );
        // end-AppsFlyer-Dev
    }

    @Override
    public void Track(String eventName, HashMap<String, String> params) {
        // AppsFlyer-Dev
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The String values are copied into a Map<String, Object>, the map type passed to
        // trackEvent throughout.
        for (String key : params.keySet()) {
            eventValue.put( key, params.get(key) );
        }
        AppsFlyerLib.getInstance().trackEvent( this.getApplicationContext(), eventName, eventValue );
        // end-AppsFlyer-Dev
    }

    @Override
    public void ReportScoreToLeaderboard(final long score, final String identifier) {
        if(mLeaderboardsClient != null) {
            // The score is dropped silently when not signed in.
            mLeaderboardsClient.submitScore(identifier, score);
        }
    }

    @Override
    public void ShowLeaderboard() {
        if(mLeaderboardsClient != null) {
            mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(
                    new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            Log.d(TAG, "ShowLeaderboard success");
                            // RC_UNUSED makes the leaderboard screen's result fall through to the
                            // default branch of onActivityResult.
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Log.d(TAG, "ShowLeaderboard failure");
                }
            });
        }
    }

    @Override
    public String GetChannel() {
        return "android_googleplay";
    }

    @Override
    public boolean IsLeaderboardSupported() {
        return true;
    }

    // END: - over ride method for inherit
    ////////////////////////////////////////////////////////////////////////////////////////////


    // Callback invoked when an in-app purchase request is finished
    IabHelper.OnIabPurchaseFinishedListener _purchaseFinishedListener =
            new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
                    // A failed flow reports callback_failedTransaction with an empty string,
                    // unlike RequestBuy, which passes the SKU.
                    if (result.isFailure()) {
                        Log.d(TAG, "Purchase failure.");
                        SendMessageToUnity("callback_failedTransaction", "");
                        return;
                    }

                    // Subscriptions are completed directly, other items are consumed first
                    SkuDetails skuDetails = mIabInventory.getSkuDetails(purchase.getSku());
                    // The type comes from mIabInventory, so the purchased SKU must have been part
                    // of the last successful query.
                    if(skuDetails.getType().equals("subs")) {
                        completePurchase(skuDetails, purchase);
                    } else {
                        try {
                            // Consumption finishes asynchronously in _consumeFinishedListener,
                            // which then calls completePurchase. If another helper operation is
                            // still running, the purchase is reported failed.
                            mHelper.consumeAsync(purchase, _consumeFinishedListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            Log.d(TAG, "Purchase failure.");
                            SendMessageToUnity("callback_failedTransaction", "");
                        }
                    }
                }
            };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener _consumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

                    if (result.isSuccess()) {
                        // The details are looked up again by SKU because the consume callback
                        // carries only the purchase.
                        completePurchase(mIabInventory.getSkuDetails(purchase.getSku()), purchase);
                    } else {
                        Log.d(TAG, "Error while consuming: " + result);
                        SendMessageToUnity("callback_failedTransaction", "");
                    }
                    Log.d(TAG, "End consumption flow.");
                }
            };

    IabHelper.QueryInventoryFinishedListener _gotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            // The inventory is stored before the JSON is built, so RequestBuy can use it even if
            // the JSON step below fails.
            mIabInventory = inventory;
            // Builds one entry per SKU keyed by identifier, e.g. {"coins_100": {details,
            // "purchased": {...}}}. The "purchased" key is added only for SKUs found in the
            // inventory's purchase list.
            Map<String, SkuDetails> skuList = mIabInventory.getAll();
            Map<String, Purchase> purchaseList = mIabInventory.getAllPurchase();
            try {
                JSONObject jsonInventory = new JSONObject("{}");
                for( Map.Entry<String, SkuDetails> entry : skuList.entrySet() ) {
                    // Each SKU's toString text is parsed as JSON. A single JSONException abandons
                    // the whole result, and Unity receives no callback_updateProductIdentifiers.
                    JSONObject jsonObject = new JSONObject(entry.getValue().toString());
                    if( purchaseList.containsKey( entry.getKey() ) ) {
                        jsonObject.put("purchased", new JSONObject(purchaseList.get( entry.getKey() ).getOriginalJson()));
                    }
                    jsonInventory.put(entry.getKey(), jsonObject);
                }
                Log.d(TAG, "----------------Inventory Information-------------");
                String jsonInventoryString = jsonInventory.toString();
                Log.d(TAG, jsonInventoryString);
                SendMessageToUnity("callback_updateProductIdentifiers", jsonInventoryString);
            }
            catch (JSONException jse) {
                Log.e(TAG, "unable to parse SkuDetails-json!!!");
                return;
            }
        }
    };
}
