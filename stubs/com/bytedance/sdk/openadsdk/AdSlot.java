// Stand-in for the ad SDK's AdSlot, which no registry serves: what one ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /** The orientations the stand-in defines; a load with any other gets onError. */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    // The stand-in serves no real ads: it keeps only what a load or a show reads; the code id,
    // sizes, deep link, user and media extra change nothing here.
    String rewardName;
    int rewardAmount;
    int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
