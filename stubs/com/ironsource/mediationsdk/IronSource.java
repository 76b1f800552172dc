// Stand-in for the IronSource mediation SDK (not served): it only hears the activity's lifecycle.
package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Lifecycle calls do nothing here, unlike the real SDK.
 */
public class IronSource {
    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}
}
