// Stand-in for the Unity engine (not rebuilt): logs what the game's object would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        // Unity itself calls method with arg on the GameObject named gameObject.
        Log.i("Unity", gameObject + "." + method + ": " + arg);
    }
}
