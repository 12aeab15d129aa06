// Stand-in for the Cocos2d-x JavaScript bridge, which no registry serves. It stands for the JS engine:
// it runs no script, it logs each one it is handed under the tag "JS", so a run shows what the
// game's scripts received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("JS", script);
    }
}
