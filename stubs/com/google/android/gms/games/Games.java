// Stand-in for Play Games (play-services-games is not served): one leaderboards client for the app.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    static Context sApp;
    static LeaderboardsClient sLeaderboardsClient;

    /**
     * Cached per app, unlike the library's new client per call.
     */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        if (activity.getApplicationContext() != sApp) {
            sApp = activity.getApplicationContext();
            sLeaderboardsClient = new LeaderboardsClient();
        }
        return sLeaderboardsClient;
    }
}
