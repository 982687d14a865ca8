// Stand-in for the SDK's ad event listener.
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
