// Stand-in for the SDK's platform (sign-in and billing services are not rebuilt): init does no
// sign-in, the exit dialog is not shown, and the store answers unpaid. Only tests set the paid
// state; main code never does.
package com.zeus.sdk.base;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.param.PayParams;

public class AresPlatform {
    private static final int CODE_INIT_SUCCESS = 1;
    private static final int CODE_PAY_SUCCESS = 10;
    private static final int CODE_PAY_FAILED = 11;
    private static final AresPlatform INSTANCE = new AresPlatform();

    private Activity activity;
    private AresInitListener listener;
    private boolean paid;
    private String paidProductId;

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(CODE_INIT_SUCCESS, "init success");
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isPaid() {
        return paid;
    }

    public void pay(Activity activity, PayParams payParams) {
        if (!paid) {
            listener.onPayResult(CODE_PAY_FAILED, "not paid");
            return;
        }
        paidProductId = payParams.getProductId();
        JSONObject result = new JSONObject();
        result.put("productId", paidProductId);
        listener.onPayResult(CODE_PAY_SUCCESS, result.toJSONString());
    }

    public void checkPay(AresPayListener payListener) {
        if (paid && paidProductId != null) {
            payListener.onResult(CODE_PAY_SUCCESS, paidProductId);
        } else {
            payListener.onResult(CODE_PAY_FAILED, "nothing paid");
        }
    }

    public void exitSDK(AresExitListener exitListener) {
        exitListener.onGameExit();
    }
}
