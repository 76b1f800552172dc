/*
 * Drives AppActivity under Robolectric only through UBridge, the way the game's scripts do, and
 * checks what comes back. The results checked are the messages the game receives (read from log
 * lines tagged Unity), activities started for a result, alert dialogs and AppsFlyer events. Each
 * test fixes the store's catalogue and whether it pays through Store before acting. Work posted to
 * the main looper, such as an ad finishing its load, runs only when a test calls idle, so the
 * order of idle calls decides what is available when.
 */
package com.pririzo;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.iab.Store;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.maxmiller.shootoff.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void start() {
        // Store keeps its catalogue, owned purchases and pays switch in static fields that outlive
        // a test, so they are cleared first. Otherwise a subscription bought in one test would
        // show up as purchased in the next.
        Store.reset();
        // setup() takes the activity through create, start and resume, so it is resumed and
        // visible before any test body runs.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs the tasks posted to the main looper. Ads finish loading through such posts, so an ad
     * reports itself available only after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What the game's scripts received, as "method(message)"
    static List<String> unity() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Strips the "__yhapplication__." prefix from each line, so entries compare as plain
            // calls such as "callback_didHideAdWithTag()".
            messages.add(item.msg.replace("__yhapplication__.", ""));
        }
        return messages;
    }

    static String last(String method) {
        String message = null;
        for (String sent : unity()) {
            // Keeps the latest match and returns the text between its parentheses. For
            // "callback_failedTransaction(coins)" it skips the 26-character name plus the "(",
            // drops the final ")" and returns "coins". With no match the result is null.
            if (sent.startsWith(method + "(")) message = sent.substring(method.length() + 1, sent.length() - 1);
        }
        return message;
    }

    static boolean tracked(String event) throws InterruptedException {
        // Polls up to 100 times, sleeping 50 ms after each pass, so it waits about 5 seconds in
        // all, because the event's log line may arrive after Track or the purchase has returned.
        // It finds lines only when AppsFlyer debug logging is on.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer_5.4.3")) {
                if (String.valueOf(item.msg).endsWith("sendTrackingWithEvent: " + event)) return true;
            }
        }
        return false;
    }

    ShadowActivity.IntentForResult nextForResult(int requestCode) {
        // Takes the next recorded activity started for a result and fails the test unless its
        // request code matches. The intent it carries is what receiveResult answers.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    void buy(String identifier) {
        UBridge.RequestBuy(identifier);
        // Answers the purchase screen with RESULT_OK, as if the user had finished it. Whether the
        // purchase then succeeds is decided by Store's pays switch, not by this result code.
        shadowOf(activity).receiveResult(nextForResult(AppActivity.RC_REQUEST_BUY).intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void startShowsHiddenBannerInUnityViewAndLoadsBothAds() {
        View banner = activity.findViewById(R.id.ad_banner_view);
        // The banner sits inside the game's view and starts hidden, becoming visible only when the
        // game asks for it.
        assertTrue(banner.getParent() instanceof UnityPlayer);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Both ads start loading when the activity starts without any call from the game. Idling
        // lets those loads finish, after which each is reported available.
        idle();
        assertTrue(UBridge.IsInterstitialAdAvailableForTag("start"));
        assertTrue(UBridge.IsIncentivizedAdAvailableForTag("start"));
    }

    @Test
    public void syncSendsTheStoresProducts() throws Exception {
        Store.list("coins", "inapp", 990000, "USD");
        Store.list("vip", "subs", 4990000, "EUR");
        // "gone" is not in the catalogue, so only two products come back. Neither has a
        // "purchased" entry, because nothing is owned yet.
        UBridge.SyncNetIapProducts("coins#%#vip#%#gone");
        JSONObject products = new JSONObject(last("callback_updateProductIdentifiers"));
        assertEquals(2, products.length());
        assertEquals("inapp", products.getJSONObject("coins").getString("type"));
        assertEquals("EUR", products.getJSONObject("vip").getString("price_currency_code"));
        assertFalse(products.getJSONObject("vip").has("purchased"));
    }

    @Test
    public void paidConsumableIsConsumedAndSubscriptionStaysPurchased() throws Exception {
        AppsFlyerLib.getInstance().setDebugLog(true);
        Store.list("coins", "inapp", 990000, "USD");
        Store.list("vip", "subs", 4990000, "USD");
        // With pays on, each purchase screen that returns succeeds, and the product is added to
        // the owned set.
        Store.setPays(true);
        UBridge.SyncNetIapProducts("coins#%#vip");
        buy("coins");
        // The reply's argument is the purchase's JSON, whose productId names what was bought.
        assertEquals("coins", new JSONObject(last("callback_completeTransaction")).getString("productId"));
        buy("vip");
        assertEquals("vip", new JSONObject(last("callback_completeTransaction")).getString("productId"));
        // Relies on the debug logging switched on at the top of this test, since tracked reads
        // AppsFlyer's log lines.
        assertTrue(tracked("af_purchase"));

        // Syncing again shows the difference between the two products. The consumable "coins" was
        // consumed after purchase and has no "purchased" entry, while the subscription "vip" stays
        // owned and carries its purchase JSON.
        UBridge.SyncNetIapProducts("coins#%#vip");
        JSONObject products = new JSONObject(last("callback_updateProductIdentifiers"));
        assertFalse(products.getJSONObject("coins").has("purchased"));
        assertEquals("vip", products.getJSONObject("vip").getJSONObject("purchased").getString("productId"));
    }

    @Test
    public void unpaidUnknownAndUnsyncedPurchasesFail() {
        Store.list("coins", "inapp", 990000, "USD");
        // This buy comes before any sync, so it fails at once as message 0. The sync reply is
        // message 1. "gems" is unknown and fails as message 2, and the unpaid purchase of "coins"
        // fails as message 3 with an empty argument.
        UBridge.RequestBuy("coins");
        UBridge.SyncNetIapProducts("coins");
        UBridge.RequestBuy("gems");
        buy("coins");
        List<String> sent = unity();
        assertEquals("callback_failedTransaction(coins)", sent.get(0));
        assertEquals(asList("callback_failedTransaction(gems)", "callback_failedTransaction()"), sent.subList(2, 4));
    }

    @Test
    public void bannerShowsHidesAndReportsATap() {
        View banner = activity.findViewById(R.id.ad_banner_view);
        // Each change of visibility is checked only after idle, so any work the activity posts to
        // the main looper has run.
        UBridge.ShowBanner(true, "main");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        UBridge.HideBanner();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // performClick fires the click listener even on the hidden banner. The tap reports
        // onAdClicked and then onAdOpened, which reach the game as these two messages in this
        // order. Showing and hiding sent no messages.
        banner.performClick();
        assertEquals(asList("callback_bannerWasClicked()", "callback_bannerWasShowed()"), unity());
        // Runs the activity through pause, resume, stop and destroy, so the banner and the ads
        // receive their lifecycle calls without error.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void interstitialShowsHidesAndReloads() {
        idle();
        UBridge.ShowInterstitialAdForTag("level");
        // show() opens and closes the interstitial before it returns, so both messages are already
        // there. The reload that follows finishes only at the next idle.
        assertEquals(asList("callback_didShowAdWithTag()", "callback_didHideAdWithTag()"), unity());
        assertFalse(UBridge.IsInterstitialAdAvailableForTag("level"));
        idle();
        assertTrue(UBridge.IsInterstitialAdAvailableForTag("level"));
    }

    @Test
    public void rewardedVideoCompletesReloadsAndFailsWhenClosedUnrewarded() {
        idle();
        UBridge.ShowIncentivizedAdForTag("coins");
        assertEquals(asList("callback_didShowAdWithTag()", "callback_didCompleteAdWithTag()",
                "callback_didHideAdWithTag()"), unity());
        assertFalse(UBridge.IsIncentivizedAdAvailableForTag("coins"));
        idle();
        assertTrue(UBridge.IsIncentivizedAdAvailableForTag("coins"));

        // Calling the listener directly, opening and then closing without onRewarded, stands for a
        // video closed early, and it reports failure. Its three messages follow the first three,
        // at indexes 3 to 5.
        activity.onRewardedVideoAdOpened();
        activity.onRewardedVideoAdClosed();
        assertEquals(asList("callback_didShowAdWithTag()", "callback_didFailToCompleteAdWithTag()",
                "callback_didHideAdWithTag()"), unity().subList(3, 6));
    }

    @Test
    public void signInConnectsLeaderboardsThatShowTheBestScore() {
        assertTrue(UBridge.IsLeaderboardSupported());
        UBridge.Login();
        // Returns a default account in the result intent, and GoogleSignIn reads it from the
        // EXTRA_ACCOUNT extra.
        shadowOf(activity).receiveResult(nextForResult(AppActivity.RC_SIGN_IN).intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, GoogleSignInAccount.createDefault()));
        // The pause-resume cycle and idle let the activity act on the signed-in account before any
        // score is reported.
        controller.pause().resume();
        idle();
        UBridge.ReportScoreToLeaderboard(10, "best");
        UBridge.ReportScoreToLeaderboard(5, "best");
        UBridge.ShowLeaderboard();
        idle();
        // Scores 10 and then 5 go to the same leaderboard, and the value shown is 10, so a lower
        // later score does not replace the best one.
        assertEquals(10, nextForResult(AppActivity.RC_UNUSED).intent.getLongExtra("best", 0));
    }

    @Test
    public void cancelledSignInLeavesLeaderboardsAlone() {
        UBridge.Login();
        // A cancelled result with no data gives a failed sign-in, so the later report and
        // ShowLeaderboard start nothing.
        shadowOf(activity).receiveResult(nextForResult(AppActivity.RC_SIGN_IN).intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        idle();
        UBridge.ReportScoreToLeaderboard(10, "best");
        UBridge.ShowLeaderboard();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void trackSendsEachEventToAppsFlyer() throws InterruptedException {
        AppsFlyerLib.getInstance().setDebugLog(true);
        // Sends one event through each Track overload: name only, name with a value, and name with
        // parameters.
        UBridge.Track("level_start");
        UBridge.Track("level_end", "3");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item", "sword");
        UBridge.Track("shop", params);
        assertTrue(tracked("level_start"));
        assertTrue(tracked("level_end"));
        assertTrue(tracked("shop"));
    }

    @Test
    public void quitDialogFinishesOnlyOnConfirm() {
        UBridge.QuitApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title comes from yh_title_message and the text from yh_title_quit, as the resource
        // names stand.
        assertEquals(activity.getString(R.string.yh_title_message), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.yh_title_quit), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.yh_title_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // Cancel leaves the activity running. The second dialog is then confirmed, and only that
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        UBridge.QuitApp();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.yh_title_confirm), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateShareAndEmailStartTheirIntents() {
        UBridge.RateByUrl();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the app_rate_url address directly. Sharing and mail go through a chooser,
        // whose EXTRA_INTENT holds the actual request.
        assertEquals(Uri.parse(activity.getString(R.string.app_rate_url)), rate.getData());

        UBridge.Share("content://shots/1.png");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.yh_title_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("content://shots/1.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        UBridge.SendEmail("Hi", "a@b.c", "Body");
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.yh_title_mail), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[] { "a@b.c" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void metaDataUdidAndChannel() {
        // Reads application meta-data by key and gives null for a key that is absent.
        assertEquals("AF_DEV_KEY_PLACEHOLDER", UBridge.GetMetaString("AF_DEV_KEY"));
        assertNull(UBridge.GetMetaString("missing"));
        assertEquals("android_googleplay", UBridge.GetChannel());

        // The UDID must stay the same across calls and after a second activity of the app has been
        // set up.
        String udid = UBridge.GetUDID();
        assertEquals(udid, UBridge.GetUDID());
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(udid, UBridge.GetUDID());
    }
}
