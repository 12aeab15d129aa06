// Stand-in for the ad SDK's full-screen video ad, which no registry serves. Showing it plays it
// through at once: shown, video complete, closed. The viewer's own actions (bar click, skip,
// download states) come from a person: the ad shown last stays in onScreen with the listeners set
// on it, for a test playing the viewer.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public static TTFullScreenVideoAd onScreen;

    public FullScreenVideoAdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Ignores the activity and reports before returning; the SDK opens its own screen and calls
     * back as the viewer watches.
     */
    public void showFullScreenVideoAd(Activity activity) {
        onScreen = this;
        interactionListener.onAdShow();
        interactionListener.onVideoComplete();
        interactionListener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
