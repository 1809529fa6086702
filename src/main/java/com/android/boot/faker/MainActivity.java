/*
 * Starts the game screen: onCreate makes a new UnityPlayer the activity's whole content view, and
 * getUnityPlayer hands out that same view.
 */
package com.android.boot.faker;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: its content is the Unity player, where the ad adapter adds its tips view.
 */
public class MainActivity extends Activity {
    private UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    /**
     * Null until onCreate has run.
     */
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }
}
