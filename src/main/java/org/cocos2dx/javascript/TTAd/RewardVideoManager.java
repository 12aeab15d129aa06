/*
 * Loads and shows two kinds of ads from the ByteDance open ad SDK, reward video and full-screen
 * video, and passes most of their lifecycle events to the Cocos2d-x JavaScript layer by evaluating
 * script calls on the GL thread. init must run first. It stores the context and activity and
 * creates the TTAdNative that both loaders request from, and every later callback and play method
 * uses the stored activity. A load call stores the returned ad in a static field once the SDK
 * reports it loaded, and JS is told it is ready only when the SDK reports the video cached. The
 * play methods then show whatever ad that field holds. All state is static and shared by both ad
 * kinds, including the download-progress flag.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Every member except init is static. getInstance creates the single instance on its first call,
 * and callers use that instance only to reach init.
 */
public class RewardVideoManager {

    /**
     * Shared by both loaders' onError paths. The queued GL-thread runnable sends its own callback's
     * code, not this field, which the other loader may have overwritten by the time it runs.
     */
    private static int errorCode;

    private static RewardVideoManager mInstance = null;

    /**
     * Created by init and used by both loaders. Until init has run it is null, so loadAd and
     * loadFullAd must come after init.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Holds the most recently loaded reward ad. Each successful load replaces the previous one,
     * and nothing in this class clears it after it is shown.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Holds the most recently loaded full-screen ad. It is replaced on each successful load and is
     * never cleared here.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Lets the download-in-progress message be logged once per active download: the first
     * onDownloadActive sets it, and onIdle resets it. The download listeners of both ad kinds
     * share this one flag, so an onIdle from either ad resets it for the other.
     */
    private static boolean mHasShowDownloadActive = false;

    /**
     * Set only by init. getContext returns null before init has run.
     */
    private static Context mainActiveContext;
    /**
     * The activity is used to queue work onto the GL and UI threads and is passed to the SDK as
     * the activity that shows an ad.
     */
    private static AppActivity mainActive;

    public static Context getContext() {
        return mainActiveContext;
    }

    public static RewardVideoManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoManager();
        }
        return mInstance;
    }

    /**
     * The orientation is passed unchanged to AdSlot.setOrientation. Callers must use the values
     * that the SDK defines.
     */
    public static void loadAd(int orientation) {
        Log.d("RewardVideoManager", "loadAd");

        loadRewardAd("YOUR_REWARD_VIDEO_CODE_ID", orientation);

    }

    /**
     * Takes the same orientation values as loadAd and requests a full-screen ad instead of a
     * reward ad.
     */
    public static void loadFullAd(int orientation) {
        Log.d("TTFullScreenVideo", "loadAd");

        loadFullScreenAd("YOUR_FULL_SCREEN_VIDEO_CODE_ID", orientation);
    }

    /**
     * Builds the request slot with an express view size of 640x1136 and an image size of
     * 1080x1920, then returns at once. All results arrive later through the listener, whose
     * callbacks report to the aft.ttAdManager functions in JS.
     */
    private static void loadFullScreenAd ( String codeId, int orientation ){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(640, 1136)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("TTFullScreenVideo", "loadFullVideoAd onError : " + message);
                errorCode = code;
                // Each JS call is queued onto the Cocos GL thread with runOnGLThread, where the
                // script engine runs, and is not evaluated on the thread that delivers the SDK
                // callback.
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The code is spliced into the script text as a number. For example, code
                        // 20001 evaluates aft.ttAdManager.loadFullAdError(20001).
                        Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.loadFullAdError(" + code + ")");
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                Log.d("TTFullScreenVideo", "TTFullScreenVideo loaded");

                // The ad is stored here, but JS is not told about it until
                // onFullScreenVideoCached. A play call made before then can still find this ad and
                // show it.
                mttFullVideoAd = ad;

                // Show, bar click, close, completion and skip are each mapped to their own
                // aft.ttAdManager function, so JS can tell a skipped ad from one that finished.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("TTFullScreenVideo", "TTFullScreenVideo show");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.fullAdStartShow()");
                            }
                        });
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TTFullScreenVideo", "TTFullScreenVideo bar click");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.fullAdBarClick()");
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("TTFullScreenVideo", "TTFullScreenVideo close");
                        // The JS close callback fires about 200 ms after the SDK reports the
                        // close. Each close starts a new Timer thread for this, which the task
                        // cancels once it has run.
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                mainActive.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.fullAdClose()");
                                    }
                                });
                                // Cancelling from inside the task ends the timer's background
                                // thread, so the thread does not stay idle once the single
                                // callback is done.
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 200);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TTFullScreenVideo", "TTFullScreenVideo complete");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.fullAdShowFinish()");
                            }
                        });
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("TTFullScreenVideo", "TTFullScreenVideo has onSkippedVideo");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.fullAdSkip()");
                            }
                        });
                    }
                });

                // The download events only log messages and update the shared flag. None of them
                // are forwarded to JS.
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The check-then-set lets only the first progress event of an active
                        // download write the log line. Later progress events are ignored until
                        // onIdle clears the flag.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.d("TTFullScreenVideo", "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTFullScreenVideo", "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTFullScreenVideo", "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("TTFullScreenVideo", "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("TTFullScreenVideo", "安装完成，点击下载区域打开");
                    }
                });
            }

            // This is the point at which JS is told the full-screen ad is ready, through
            // loadFullAdFinish. It is the signal JS should wait for before calling
            // playFullVideoAd.
            @Override
            public void onFullScreenVideoCached() {
                Log.d("TTFullScreenVideo", "TTFullScreenVideo video cached : ");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TTFullScreenVideo", "TTFullScreenVideo video cached : " + 99999);
                        Cocos2dxJavascriptJavaBridge.evalString("aft.ttAdManager.loadFullAdFinish()");
                    }
                });
            }
        });

    }

    /**
     * Same request flow as loadFullScreenAd, but with a 500x500 express size. The slot also
     * carries a reward name, a reward amount of 3, a user ID and a media-extra string, all fixed
     * here. Its callbacks call global jsCallback functions rather than aft.ttAdManager ones.
     */
    private static void loadRewardAd (String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("RewardVideoManager", "loadRewardVideoAd onError : " + message + " code :" + code);
                errorCode = code;
                // The failure is reported to JS only through jsCallbackAdLoadError with the SDK
                // code. The message text goes to the log alone.
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadError(" + code + ")");
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                Log.d("RewardVideoManager", "rewardVideoAd loaded");

                // Stored before any listeners are attached, so playVideoAd can show it even before
                // the cached callback reaches JS.
                mttRewardVideoAd = ad;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("RewardVideoManager", "rewardVideoAd show");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidStart()");
                            }
                        });
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("RewardVideoManager", "rewardVideoAd bar click");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdBarClick()");
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("RewardVideoManager", "rewardVideoAd close");

                        // This follows the same one-shot pattern as the full-screen close: a new
                        // Timer per close, jsCallbackAdDidClose about 200 ms later, then the timer
                        // cancels itself.
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                mainActive.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidClose()");
                                    }
                                });
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 200);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("RewardVideoManager", "rewardVideoAd complete");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Completion of the video is reported separately from the reward.
                                // JS gets jsCallbackAdDidSucceed here and jsCallbackAdRewardVerify
                                // only from onRewardVerify.
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidSucceed()");
                            }
                        });
                    }

                    @Override
                    public void onVideoError() {
                        Log.d("RewardVideoManager", "rewardVideoAd error");
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()");
                            }
                        });
                    }

                    // JS receives only that verification succeeded. rewardVerify, rewardAmount and
                    // rewardName are logged and never forwarded, and a false rewardVerify sends
                    // nothing.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d("RewardVideoManager", "verify:" + rewardVerify + " amount:" +
                                rewardAmount + " name:" + rewardName);
                        if (!rewardVerify) {
                            return;
                        }
                        mainActive.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdRewardVerify()");
                            }
                        });
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Unlike the full-screen ad, a skipped reward video only logs. JS gets no
                        // skip callback and learns of the skip only from the later close.
                        Log.d("RewardVideoManager", "rewardVideoAd has onSkippedVideo");
                    }
                });

                // This listener behaves the same as the full-screen one and shares the same
                // mHasShowDownloadActive flag.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.d("RewardVideoManager", "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("RewardVideoManager", "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("RewardVideoManager", "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("RewardVideoManager", "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("RewardVideoManager", "安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("RewardVideoManager", "rewardVideoAd video cached : " );
                // jsCallbackAdLoadFinish is sent only from this cached callback, not from
                // onRewardVideoAdLoad, so JS sees the ad as ready only once its video is cached.
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadFinish()");
                    }
                });
            }
        });
    }

    /**
     * The show call is posted to the UI thread. If no full-screen ad has loaded yet, the posted
     * task returns without showing anything and without any JS callback, so JS only sees events if
     * an ad exists.
     */
    public static void playFullVideoAd() {
        Log.d("TTFullScreenVideo", "playFullVideoAd");
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttFullVideoAd == null) {
                    return;
                }

                // Shows the same stored ad object on every call, because the field is not cleared
                // after showing.
                mttFullVideoAd.showFullScreenVideoAd(mainActive);
            }
        });
    }

    /**
     * Same as playFullVideoAd, but for the reward ad. A call made before any successful load does
     * nothing and sends nothing to JS.
     */
    public static void playVideoAd() {
        Log.d("RewardVideoManager", "playVideoAd");
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd == null) {
                    return;
                }

                mttRewardVideoAd.showRewardVideoAd(mainActive);
            }
        });
    }

    /**
     * Must run before any load or play call, since those calls read the TTAdNative and the
     * activity stored here. The permission request uses the context passed in, while
     * createAdNative is given that context's application context.
     */
    public void init(Context context,AppActivity activity) {
        mainActiveContext = context;
        mainActive = activity;

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        // 创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getContext().getApplicationContext());
    }
}
