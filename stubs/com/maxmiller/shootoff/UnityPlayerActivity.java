// Stand-in for the activity that Unity generates into the app's package: it makes the
// Unity player view and shows it.
package com.maxmiller.shootoff;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Unlike Unity's generated activity, it forwards no lifecycle or input events to the player.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
