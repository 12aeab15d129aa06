/*
 * Calls RewardVideoManager by reflection from the calls property and drains every queue between
 * calls, so the printed log follows call order.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example, doing the game scripts' part: it starts AppActivity, makes the calls that
 * -Dcalls names on RewardVideoManager (method and int argument, as jsb.reflection.callStaticMethod
 * would), lets the UI and GL queues and the close timer run after each, and prints every log line;
 * each script handed to evalString shows as "D/JS: ...". The README's start command runs it; its
 * name keeps it out of the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // "loadAd 1, playVideoAd" gives two entries; an unset property gives one empty entry,
        // which calls nothing but still drains.
        for (String call : System.getProperty("calls", "").split(",")) {
            String[] words = call.trim().split("\\s+");
            // The first word names a static one-int method and the second is its parsed argument;
            // more words are ignored.
            if (words.length > 1) {
                RewardVideoManager.class.getMethod(words[0], int.class).invoke(null, Integer.parseInt(words[1]));
            } else if (!words[0].isEmpty()) {
                RewardVideoManager.class.getMethod(words[0]).invoke(null);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the delayed close time to queue before the GL drain.
            Thread.sleep(300);
            CountDownLatch queued = new CountDownLatch(1);
            // The GL thread runs work in order, so this countdown follows every script queued
            // before it.
            activity.runOnGLThread(queued::countDown);
            queued.await();
        }
    }
}
