// Stand-in for Google sign-in (play-services-auth is not served), handing back real Tasks and
// accounts. The sign-in screen's result gives the account it carries; the account signed in is
// kept for the app, so that a later silent sign-in succeeds; a new app starts signed out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    static Context sApp;
    static GoogleSignInAccount sAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Forgets the account when the application changes. The real library keeps it on the
        // device across restarts.
        if (activity.getApplicationContext() != sApp) {
            sApp = activity.getApplicationContext();
            sAccount = null;
        }
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "sign-in cancelled")));
        }
        sAccount = account;
        return Tasks.forResult(account);
    }
}
