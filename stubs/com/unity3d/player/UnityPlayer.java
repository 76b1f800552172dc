// Stand-in for the Unity engine's player view: the engine and its scripts are not here, so a
// message sent to a script is only logged (tag "Unity").
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Sent messages are only logged here, whereas Unity would call the named GameObject's script
 * method.
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
