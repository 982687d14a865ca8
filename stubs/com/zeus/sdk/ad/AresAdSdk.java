// Stand-in for the SDK's ads (the ad service is not rebuilt): no ad is shown; each request is
// reported to the kept listener as shown, and a video as played to its end at once.
package com.zeus.sdk.ad;

import android.app.Activity;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

public class AresAdSdk {
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private IAdCallbackListener callbackListener;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    public void showInterstitial(Activity activity, String scene) {
        callbackListener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.SHOW, scene);
    }

    public void showInterstitial(Activity activity, String scene, boolean toClose) {
        showInterstitial(activity, scene);
    }

    public void showBanner(Activity activity, int gravity, String scene) {
        callbackListener.onAdCallback(AdType.BANNER, AdCallbackType.SHOW, scene);
    }

    public void closeAd(AdType adType) {
        callbackListener.onAdCallback(adType, AdCallbackType.CLOSE, "close");
    }

    public void showVideo(Activity activity, String scene, boolean loading) {
        callbackListener.onAdCallback(AdType.VIDEO, AdCallbackType.PLAY_FINISH, scene);
    }
}
