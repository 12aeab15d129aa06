/*
 * Checks, script by script, what the ad manager sends the JS bridge while it drives the stub SDK
 * inside a Robolectric AppActivity. Each test clears the manager's statics, builds the activity,
 * then loads and shows ads and compares the JS log after the queues drain. Viewer actions and
 * download states are played through the stub ads' onScreen listeners.
 */
package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each script call through AppActivity's start, read from the scripts that reached evalString. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {

    private AppActivity activity;

    @Before
    public void start() throws Exception {
        // Runs before the activity is built, so its start sees no ad left by an earlier test.
        clearStaticState();
        // setup() runs onCreate, which hands this activity to the manager.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** RewardVideoManager keeps its ads and download flag in static fields that outlive a test. */
    private static void clearStaticState() throws Exception {
        // Field name and value to restore; a renamed field makes getDeclaredField throw before any
        // test runs.
        Object[][] fields = {{"mttRewardVideoAd", null}, {"mttFullVideoAd", null}, {"mHasShowDownloadActive", false}};
        for (Object[] field : fields) {
            Field f = RewardVideoManager.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(null, field[1]);
        }
    }

    /** The scripts received so far, once the UI queue, the close timer if waited for, and the GL queue have run. */
    private List<String> scripts(long waitMillis) throws InterruptedException {
        // Robolectric's paused main looper holds what the manager posted until this idles it.
        shadowOf(Looper.getMainLooper()).idle();
        // 300 lets the delayed close arrive; 0 reads only what is already queued.
        Thread.sleep(waitMillis);
        CountDownLatch queued = new CountDownLatch(1);
        // The GL thread runs tasks in order, so this countdown follows every evalString queued
        // before it.
        activity.runOnGLThread(queued::countDown);
        queued.await();
        return messages("JS");
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startRequestsTheAdsPermissions() {
        // onCreate passed the activity in, and getContext returns that same object.
        assertSame(activity, RewardVideoManager.getContext());
        // Robolectric grants no runtime permission by default, so READ_PHONE_STATE is missing and
        // gets requested.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void loadRewardVideoTellsTheScriptWhenCached() throws Exception {
        // 2 is an orientation the stub defines, so the load and cached callbacks give one script.
        RewardVideoManager.loadAd(2);
        assertEquals(List.of("jsCallbackAdLoadFinish()"), scripts(0));
    }

    @Test
    public void playRewardVideoReportsEachEventAndTheCloseLater() throws Exception {
        RewardVideoManager.loadAd(1);
        RewardVideoManager.playVideoAd();
        List<String> played = List.of("jsCallbackAdLoadFinish()", "jsCallbackAdDidStart()",
                "jsCallbackAdDidSucceed()", "jsCallbackAdRewardVerify()");
        // The stub plays the ad inside playVideoAd, so all but the close are queued by now.
        assertEquals(played, scripts(0));

        List<String> closed = new ArrayList<>(played);
        closed.add("jsCallbackAdDidClose()");
        // The log accumulates, so this read repeats the four and adds the delayed close.
        assertEquals(closed, scripts(300));

        TTRewardVideoAd.RewardAdInteractionListener viewer = TTRewardVideoAd.onScreen.interactionListener;
        // An unverified reward and a skip send nothing; the bar click and the video error send one
        // each.
        viewer.onRewardVerify(false, 3, "金币");
        viewer.onAdVideoBarClick();
        viewer.onSkippedVideo();
        viewer.onVideoError();
        closed.addAll(List.of("jsCallbackAdBarClick()", "jsCallbackAdDidError()"));
        assertEquals(closed, scripts(0));
    }

    @Test
    public void loadFullScreenVideoTellsTheScriptWhenCached() throws Exception {
        RewardVideoManager.loadFullAd(1);
        assertEquals(List.of("aft.ttAdManager.loadFullAdFinish()"), scripts(0));
    }

    @Test
    public void playFullScreenVideoReportsEachEventAndTheCloseLater() throws Exception {
        RewardVideoManager.loadFullAd(2);
        RewardVideoManager.playFullVideoAd();
        List<String> played = List.of("aft.ttAdManager.loadFullAdFinish()",
                "aft.ttAdManager.fullAdStartShow()", "aft.ttAdManager.fullAdShowFinish()");
        // The full-screen ad has no reward step, and its close is again held back.
        assertEquals(played, scripts(0));

        List<String> closed = new ArrayList<>(played);
        closed.add("aft.ttAdManager.fullAdClose()");
        assertEquals(closed, scripts(300));

        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener viewer = TTFullScreenVideoAd.onScreen.interactionListener;
        viewer.onAdVideoBarClick();
        viewer.onSkippedVideo();
        closed.addAll(List.of("aft.ttAdManager.fullAdBarClick()", "aft.ttAdManager.fullAdSkip()"));
        assertEquals(closed, scripts(0));
    }

    @Test
    public void downloadStatesAreLoggedOnlyAndDownloadingOncePerDownload() throws Exception {
        RewardVideoManager.loadAd(1);
        RewardVideoManager.playVideoAd();
        List<String> beforeDownload = scripts(300);

        TTAppDownloadListener download = TTRewardVideoAd.onScreen.downloadListener;
        // A second active call in a row logs nothing, idle logs nothing, and a later active logs
        // again.
        download.onDownloadActive(100, 10, "app.apk", "App");
        download.onDownloadActive(100, 20, "app.apk", "App");
        download.onDownloadPaused(100, 20, "app.apk", "App");
        download.onDownloadFailed(100, 20, "app.apk", "App");
        download.onDownloadFinished(100, "app.apk", "App");
        download.onInstalled("app.apk", "App");
        download.onIdle();
        download.onDownloadActive(100, 10, "app.apk", "App");
        List<String> logged = messages("RewardVideoManager");
        // Compares only lines after the close, skipping what load and play logged under this tag.
        assertEquals(List.of("下载中，点击下载区域暂停", "下载暂停，点击下载区域继续", "下载失败，点击下载区域重新下载",
                "下载完成，点击下载区域重新下载", "安装完成，点击下载区域打开", "下载中，点击下载区域暂停"),
                logged.subList(logged.indexOf("rewardVideoAd close") + 1, logged.size()));
        // Download states send no script at all.
        assertEquals(beforeDownload, scripts(0));

        RewardVideoManager.loadFullAd(1);
        RewardVideoManager.playFullVideoAd();
        scripts(300);
        TTAppDownloadListener fullDownload = TTFullScreenVideoAd.onScreen.downloadListener;
        // Its own tag; idle then two active calls still give one active line.
        fullDownload.onIdle();
        fullDownload.onDownloadActive(100, 10, "app.apk", "App");
        fullDownload.onDownloadActive(100, 20, "app.apk", "App");
        assertEquals(1, messages("TTFullScreenVideo").stream().filter(m -> m.startsWith("下载中")).count());
    }

    @Test
    public void loadWithAnOrientationTheSdkDoesNotDefineSendsTheErrorCode() throws Exception {
        // 7 is no stub orientation, so onError's 40006 reaches the script.
        RewardVideoManager.loadAd(7);
        assertEquals(List.of("jsCallbackAdLoadError(40006)"), scripts(0));
        // 0 fails too, into the full-screen error function.
        RewardVideoManager.loadFullAd(0);
        assertEquals(List.of("jsCallbackAdLoadError(40006)", "aft.ttAdManager.loadFullAdError(40006)"), scripts(0));
    }

    @Test
    public void playBeforeAnyLoadSendsNothing() throws Exception {
        // Nothing is loaded after clearStaticState, so neither play sends anything, even after
        // waiting.
        RewardVideoManager.playVideoAd();
        RewardVideoManager.playFullVideoAd();
        assertEquals(List.of(), scripts(300));
    }
}
