// Stand-in for the SDK's tools: remote switches come from the system properties
// zeus.switch.<key>, redemption codes are refused but in the tests' paid state, and the store page
// is opened from the activity kept at init.
package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresPlatform;

public class SdkTools {
    private static final int CODE_REDEMPTION_REFUSED = 404;

    public static boolean swichState(String key) {
        return Boolean.getBoolean("zeus.switch." + key);
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        if (AresPlatform.getInstance().isPaid()) {
            callback.onSuccess(code);
        } else {
            callback.onFailed(CODE_REDEMPTION_REFUSED, "redemption code refused: " + code);
        }
    }

    public static void gotoMarket() {
        Activity activity = AresPlatform.getInstance().getActivity();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
