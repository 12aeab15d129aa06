/*
 * Game activity whose creation sets up the reward and full-screen video ad manager.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity and the program's start: it sets the ad manager up when it is created. */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the tests read this activity back as getContext().
        RewardVideoManager.getInstance().init(this, this);
    }
}
