// Stand-in for Unity's player: UnitySendMessage logs each message under the tag "Unity" as
// object.method(message), so that what the game would receive can be read.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
