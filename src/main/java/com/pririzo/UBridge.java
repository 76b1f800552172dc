/*
 * Gives the game's scripts a static entry point to a single activity. Start records that activity
 * in a shared static field, and every other method passes its arguments unchanged to the method of
 * the same name on that activity and returns that method's result. Nothing is queued, checked or
 * converted here. Threading, failures and any replies sent back to the game therefore all come
 * from the activity.
 */
package com.pririzo;

import java.util.HashMap;

// The class the game's scripts call: each job of BaseActivity is a static method here that calls
// it on the activity given to Start.
public class UBridge {
    /**
     * Holds the activity from the latest Start, and every method reads it on each call. A second
     * Start redirects all later calls, and Start must have run before any other method is used.
     */
    static BaseActivity mActivity = null;

    public static void Start(BaseActivity activity) {
        mActivity = activity;
    }

    public static void RequestBuy(String identifier) {
        mActivity.RequestBuy(identifier);
    }

    /**
     * Takes all product ids as one string. The tests join the ids with "#%#", as in "coins#%#vip",
     * and receive the reply as a callback message rather than as a return value.
     */
    public static void SyncNetIapProducts(String identifiers) {
        mActivity.SyncNetIapProducts(identifiers);
    }

    public static void QuitApp() {
        mActivity.QuitApp();
    }

    public static void RateByUrl() {
        mActivity.RateByUrl();
    }

    public static void Share(String image) {
        mActivity.Share(image);
    }

    public static void SendEmail(String subject, String email, String message) {
        mActivity.SendEmail(subject, email, message);
    }

    public static String GetMetaString(String key) {
        return mActivity.GetMetaString(key);
    }

    public static String GetUDID() {
        return mActivity.GetUDID();
    }

    public static void Login() {
        mActivity.Login();
    }

    public static void ShowBanner(boolean isBottom, String tag) {
        mActivity.ShowBanner(isBottom, tag);
    }

    public static void HideBanner() {
        mActivity.HideBanner();
    }

    public static void ShowInterstitialAdForTag(String tag) {
        mActivity.ShowInterstitialAdForTag(tag);
    }

    public static boolean IsInterstitialAdAvailableForTag(String tag) {
        return mActivity.IsInterstitialAdAvailableForTag(tag);
    }

    public static void ShowIncentivizedAdForTag(String tag) {
        mActivity.ShowIncentivizedAdForTag(tag);
    }

    public static boolean IsIncentivizedAdAvailableForTag(String tag) {
        return mActivity.IsIncentivizedAdAvailableForTag(tag);
    }

    public static void Track(String eventName) {
        mActivity.Track(eventName);
    }

    public static void Track(String eventName, String value) {
        mActivity.Track(eventName, value);
    }

    public static void Track(String eventName, HashMap<String, String> params) {
        mActivity.Track(eventName, params);
    }

    public static void ReportScoreToLeaderboard(long score, String identifier) {
        mActivity.ReportScoreToLeaderboard(score, identifier);
    }

    public static void ShowLeaderboard() {
        mActivity.ShowLeaderboard();
    }

    public static boolean IsLeaderboardSupported() {
        return mActivity.IsLeaderboardSupported();
    }

    public static String GetChannel() {
        return mActivity.GetChannel();
    }
}
