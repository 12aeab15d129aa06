/*
 * Lazily creates one shared TTAdManager on the first get() and hands that same instance to every
 * later caller.
 */
package org.cocos2dx.javascript.TTAd;

import com.bytedance.sdk.openadsdk.TTAdManager;

/** Hands out the ad SDK's one TTAdManager. */
public class TTAdManagerHolder {

    private static TTAdManager mTTAdManager = null;

    public static TTAdManager get() {
        if (mTTAdManager == null) {
            mTTAdManager = new TTAdManager();
        }
        return mTTAdManager;
    }
}
