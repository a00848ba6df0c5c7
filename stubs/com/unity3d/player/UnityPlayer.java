// Stand-in for the Unity engine: UnitySendMessage writes each call to the log (tag Unity), so a run
// sees what the game's scripts would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
