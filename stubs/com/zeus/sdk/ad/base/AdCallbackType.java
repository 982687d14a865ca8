// Stand-in for the SDK's ad events.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    SHOW, CLOSE, CLICK_AD, PLAY_FINISH
}
