// Stand-in for the ad SDK's reward video ad, which no registry serves. Showing it plays it through at
// once: shown, video complete, reward verified with the slot's amount and name, closed. The viewer's
// own actions (bar click, skip, video error, download states) come from a person: the ad shown last
// stays in onScreen with the listeners set on it, for a test playing the viewer.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public static TTRewardVideoAd onScreen;

    public RewardAdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;
    private final AdSlot slot;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Ignores the activity and reports the whole play, reward verified, before returning; the SDK
     * opens its own screen and calls back as the viewer watches.
     */
    public void showRewardVideoAd(Activity activity) {
        onScreen = this;
        interactionListener.onAdShow();
        interactionListener.onVideoComplete();
        interactionListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        interactionListener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
