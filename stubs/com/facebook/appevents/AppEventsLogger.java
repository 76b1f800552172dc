// Stand-in for Facebook's app events logger (facebook-core needs packages that are not served).
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    /**
     * Logs; Facebook's sends an event.
     */
    public static void activateApp(Application application) {
        Log.d("AppEventsLogger", "activateApp");
    }
}
