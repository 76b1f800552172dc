/*
 * Base Unity player activity that, during onCreate, starts UBridge with itself and then calls the
 * subclass's Init. It holds the store-neutral pieces that subclasses share: the SKU list filled by
 * SyncNetIapProducts, the quit dialog, rating, sharing and email intents, manifest meta-data
 * lookup, a persistent device id and the bridge to Unity. Ads, login and tracking are abstract.
 * The leaderboard methods and RequestBuy have defaults that a subclass may override.
 */
package com.pririzo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.maxmiller.shootoff.R;
import com.maxmiller.shootoff.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public abstract class BaseActivity extends UnityPlayerActivity {

    /**
     * Identifiers from the last SyncNetIapProducts call; each call clears and refills the list
     * before the subclass queries the store.
     */
    ArrayList<String> mIabSkus = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UBridge.Start receives the activity before Init runs any subclass setup.
        UBridge.Start(this);

        Init();
    }

    public void RequestBuy(String identifier) {
        // Default with no store attached: every request immediately reports success, with the
        // identifier as payload.
        SendMessageToUnity("callback_completeTransaction", identifier);
    }

    public void SyncNetIapProducts(String identifiers) {
        mIabSkus.clear();
        // Identifiers are joined by "#%#", e.g. "a#%#b" gives [a, b]. A trailing separator adds
        // nothing, and an empty string yields a single empty identifier.
        String[] skuArray = identifiers.split("#%#");
        for(String identifier : skuArray) {
            mIabSkus.add(identifier);
        }
    }

    public void QuitApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.yh_title_message));
        builder.setMessage(getString(R.string.yh_title_quit));
        builder.setNegativeButton(getString(R.string.yh_title_cancel), null);
        builder.setPositiveButton(getString(R.string.yh_title_confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Only the positive button finishes the activity; the negative button has
                        // no listener and just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) finish();
                    }
                });
        builder.show();
    }

    public void RateByUrl() {
        Uri uri = Uri.parse(getString(R.string.app_rate_url));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void Share(String image) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, getString(R.string.yh_title_share));
        startActivity(chooser);
    }

    public void SendEmail(String subject, String email, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, getString(R.string.yh_title_mail));
        startActivity(chooser);
    }

    public String GetMetaString(String key) {
        String result = "";
        try {
            ApplicationInfo appi = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // A key missing from the meta-data returns null. If the lookup throws, for instance
            // because there is no meta-data at all, "not found!" is returned instead.
            result = appi.metaData.getString(key);
        }
        catch (Exception e) {
            return "not found!";
        }
        return result;
    }

    public void SendMessageToUnity(String method, String message) {
        // Every callback goes to the Unity object "__yhapplication__", using the method name as
        // the message target.
        UnityPlayer.UnitySendMessage("__yhapplication__", method, message);
    }

    /**
     * In-memory cache of the device id, so preferences are read at most once per activity
     * instance.
     */
    String identity = null;
    public String GetUDID() {
        if(identity == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            identity = preferences.getString("_yhudid_", null);
            if(identity == null) {
                // A random UUID is generated only when none is stored, so the same id survives
                // restarts until app data is cleared.
                identity = UUID.randomUUID().toString();

                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putString("_yhudid_", identity);
                // commit writes synchronously, so the id is persisted before it is returned.
                preferencesEditor.commit();
            }
        }
        return identity;
    }

    protected abstract void Init();

    public abstract void Login();

    public abstract void ShowBanner(boolean isBottom, String tag);
    public abstract void HideBanner();

    public abstract void ShowInterstitialAdForTag(String tag);
    public abstract boolean IsInterstitialAdAvailableForTag(String tag);

    public abstract void ShowIncentivizedAdForTag(String tag);
    public abstract boolean IsIncentivizedAdAvailableForTag(String tag);

    public abstract void Track(String eventName);
    public abstract void Track(String eventName, String value);
    public abstract void Track(String eventName, HashMap<String, String> params);

    /**
     * Defaults for platforms without leaderboards: calls do nothing, and support is reported as
     * false.
     */
    public void ReportScoreToLeaderboard(final long score, final String identifier) {}
    public void ShowLeaderboard() {}
    public boolean IsLeaderboardSupported() { return false; }

    public abstract String GetChannel();
}
