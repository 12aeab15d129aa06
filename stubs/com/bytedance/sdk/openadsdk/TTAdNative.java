// Stand-in for the ad SDK's ad loader, which no registry serves. It serves no real ads: a load whose
// orientation is one AdSlot defines gets an ad, then the cached call; any other orientation gets
// onError with ERROR_ORIENTATION.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    /** The code that onError carries for an orientation the stand-in does not define. */
    public static final int ERROR_ORIENTATION = 40006;

    /**
     * Calls the listener before returning, where the SDK loads over the network and answers later;
     * callers receive load and cached inside this call.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String error = orientationError(slot);
        if (error != null) {
            listener.onError(ERROR_ORIENTATION, error);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = orientationError(slot);
        if (error != null) {
            listener.onError(ERROR_ORIENTATION, error);
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    private static String orientationError(AdSlot slot) {
        if (slot.orientation == AdSlot.VERTICAL || slot.orientation == AdSlot.HORIZONTAL) {
            return null;
        }
        return "orientation " + slot.orientation + " is neither vertical (1) nor horizontal (2)";
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
