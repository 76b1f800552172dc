// Stand-in for Google sign-in's client (play-services-auth is not served): the sign-in screen's
// intent, and a silent sign-in that succeeds only after a sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Settles at once; the real task can stay pending while contacting the service.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.sAccount == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "sign-in required")));
        }
        return Tasks.forResult(GoogleSignIn.sAccount);
    }
}
