// Stand-in for Unity's player activity (Unity is an engine, not rebuilt here): a plain Activity that
// the game's activity extends, with no Unity view in it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
