/*
 * Bridges the Unity game and the Ares platform and ad SDKs: public methods start payments, ads,
 * exits, redemption codes, rating, sharing and vibration, and results go back to Unity through
 * UnitySendMessage, mostly to the GameData object. onCreate stores the instance in the static
 * _activity, which the static helpers and ad methods rely on, so they work only after it has run.
 * onCreate then sets up the platform SDK with a listener that turns pay code 10 into a
 * "paycallback" message through callUnityFunc, sets up the ad SDK and its event callback, and
 * shows the home interstitial. PayGoogle records the product id in _ShopId, which CheckPayResult
 * later reports if the platform confirms payment. Most lifecycle overrides forward the event to
 * AresSDK first, then to the superclass.
 */
package com.sellevio.cutekitty.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and null until then; ShowCannotPay, PlayVideo, the ShowAD* wrappers, share
     * and flushCameraEnviroment all go through it.
     */
    public static MainActivity _activity;
    /**
     * Product id of the most recent PayGoogle call; empty until a purchase starts, and
     * CheckPayResult reports whatever it holds then.
     */
    private String _ShopId="";

    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }
    public static void ShowCannotPay(){
        // Static, so it needs _activity already set by onCreate, or there is no Context for the
        // toast.
        Toast.makeText(_activity,"计费暂不可用",Toast.LENGTH_LONG).show();
    }
    public static String getCaptureImgPath(){
        // The path ends with a slash so a file name can be appended directly, for example
        // ".../DCIM/Camera/shot.png".
        String path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Camera/";
        File dir=new  File(path);
        // mkdirs also creates missing parent folders; its boolean result is not checked, and the
        // path is returned either way.
        dir.mkdirs();
        return path;
    }
    public void CheckCanPay(){
        // The remote switch "pay_estimate" decides the answer; Unity receives it as the string
        // "true" or "false", not as a boolean.
        boolean payEstimate=SdkTools.swichState("pay_estimate");
        if(payEstimate){
            UnityPlayer.UnitySendMessage("GameData","CheckPayStateCallBack", "true");
        }else{
            UnityPlayer.UnitySendMessage("GameData","CheckPayStateCallBack", "false");
        }

    }
    public void CheckPayResult(){
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String message) {
                Log.d("ContentValues", "code=" + code + ", msg=" + message);
                // Code 10 is the value onPayResult treats as a successful payment; any other code
                // sends nothing to Unity.
                if(code==10){
                    // Reports the id stored by the last PayGoogle call, not anything taken from
                    // the check result.
                    callUnityFunc(_ShopId);
                }
            }
        });
    }
    public void CloseBannerAD(){
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }
    public void DelADState(){
        // Same pattern as CheckCanPay, using the "removead" switch.
        if(SdkTools.swichState("removead")){
            UnityPlayer.UnitySendMessage("GameData", "TestDelADStateCallBack", "true");
        }else{
            UnityPlayer.UnitySendMessage("GameData", "TestDelADStateCallBack", "false");
        }

    }
    public void GetCapturePathe(){

        UnityPlayer.UnitySendMessage("GameData","PicturePath",getCaptureImgPath());
    }
    public boolean GetSwitch(String key){
        return  SdkTools.swichState(key);
    }
    /**
     * The Unity message is sent only once the SDK calls onGameExit; if the player stays, nothing
     * is sent.
     */
    public void OnQuit(){
        AresPlatform.getInstance().exitSDK(new AresExitListener() {

            @Override
            public void onGameExit() {
                UnityPlayer.UnitySendMessage("GameData","Zeus_Quit", "");
            }
        });
    }
    public void OnQuitLoad(){
        AresPlatform.getInstance().exitSDK(new AresExitListener() {

            @Override
            public void onGameExit() {
                // Same exit flow as OnQuit, but the callback goes to the Canvas object's
                // QuitCallBack.
                UnityPlayer.UnitySendMessage("Canvas","QuitCallBack", "");
            }
        });
    }
    public void PayGoogle(String payCode){
        PayParams payParams=new PayParams();
        // payCode must hold at least four "|"-separated fields, with at least four characters in
        // the first; otherwise an index exception is thrown. Example: "IAP_gem1|Gems|x|600" gives
        // id "gem1", name "Gems" and price 600.
        String[] PayList= payCode.split("\\|");
        // Drops the first four characters, so "IAP_gem1" becomes "gem1", matching the "IAP_"
        // prefix callUnityFunc adds back.
        String payId=PayList[0].substring(4);
        _ShopId=payId;
        payParams.setBuyNum(1);
        // The current time in milliseconds as text travels with the order as its extra message.
        payParams.setExtraMessage(System.currentTimeMillis()+"");
        // The fourth field must be a plain integer; "6.00" or text throws NumberFormatException
        // before pay is called.
        payParams.setPrice(Integer.parseInt(PayList[3]));
        payParams.setProductId(payId);
        payParams.setProductName(PayList[1]);
        payParams.setProductDesc(PayList[1]);
        // Only starts the purchase; the outcome arrives later in onPayResult of the listener
        // registered in onCreate.
        AresPlatform.getInstance().pay(this, payParams);
    }
    public void PaySuccess(){
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String message) {
                Log.d("ContentValues", "code=" + code + ", msg=" + message);
                if(code==10){
                    // Unlike CheckPayResult, this forwards the message text from the check rather
                    // than _ShopId.
                    callUnityFunc(message);
                }
            }
        });
    }
    public void PlayVideo(){
        AresAdSdk.getInstance().showVideo(_activity, "gift", true);
    }
    public void RedemptionCode(String key){
        SdkTools.useRedemptionCode(key, new DataCallback<String>() {
            @Override
            public void onFailed(int code, String msg) {
                Log.e("ContentValues", "Failed,code:" + code + " ,msg:" + msg);
                UnityPlayer.UnitySendMessage("GameData","GetRedemptionCodeFail", msg);
            }

            @Override
            public void onSuccess(String data) {
                // On success the fixed text is sent to the same GetRedemptionCodeFail method used
                // for failures, and then the returned data goes through callUnityFunc as a
                // purchase.
                UnityPlayer.UnitySendMessage("GameData","GetRedemptionCodeFail", "兑换成功");
                callUnityFunc(data);
            }
        });
     }
    public void SetVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern alternates wait and buzz times in milliseconds: wait 200, buzz 2000, pause
        // 2000, buzz 200, pause 200, buzz 200, about 4.8 seconds in all; -1 plays it once without
        // repeating.
        vibrator.vibrate(new long[]{200, 2000, 2000, 200, 200, 200},-1);
    }

    /**
     * The scene string ("home", "main", "pause", "success", "failed", "gift") is passed unchanged
     * to the ad SDK.
     */
    void ShowAD(Activity activity,String scene){
        AresAdSdk.getInstance().showInterstitial(activity, scene);
    }
    void ShowAD(Activity activity,String scene,boolean toClose){
        AresAdSdk.getInstance().showInterstitial(activity, scene,toClose);
    }
    public void ShowADFailed() {
        ShowAD(_activity, "failed");
    }
    public void ShowADHome() {
        ShowAD(_activity, "home");
    }
    public void ShowADMain() {
        ShowAD(_activity, "main");
    }
    public void ShowADPause() {
        ShowAD(_activity, "pause");
    }
    public void ShowADSuccess() {
        ShowAD(_activity, "success");
    }
    public void ShowBannerAD(){
        AresAdSdk.getInstance().showBanner(_activity, Gravity.BOTTOM,"main");
    }
    /**
     * Uses the three-argument form with true, the same flag PlayVideo passes for the "gift" video.
     */
    public void ShowINAD(){
        ShowAD(_activity,"gift",true);
    }
    /**
     * Every purchase result reaches Unity as "IAP_" plus the id, for example "gem1" becomes
     * "IAP_gem1" on GameData.paycallback.
     */
    public  void callUnityFunc(String s) {
        Log.d("payCode","IAP_"+s);
        UnityPlayer.UnitySendMessage("GameData","paycallback","IAP_"+s);
    }
    public  void comment() {
        SdkTools.gotoMarket();
        // Sent right after the market call returns, not when the player comes back from rating.
        UnityPlayer.UnitySendMessage("GameData","RateCallBack", "");
    }
    public void flushCameraEnviroment(String path){
        // Asks the media scanner to index the saved file so it shows up in the gallery; the null
        // listener means no completion is waited for.
        MediaScannerConnection.scanFile(_activity,new String[]{path},null,null);
        UnityPlayer.UnitySendMessage("GameData","SyncPhotoCallback", "");
    }
    public  void share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        shareIntent
                .putExtra(Intent.EXTRA_TEXT, "I would like to share this with you...");
        _activity.startActivity(Intent.createChooser(shareIntent, _activity.getTitle()));
        // Sent as soon as the chooser is launched, with "false" whatever the user picks.
        UnityPlayer.UnitySendMessage("GameData","ShareCallBack", "false");
    }

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stored before any SDK call so that the callbacks and the ad methods below can use
        // _activity.
        _activity=this;
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int code, String s) {
                Log.d(TAG, "init result.code:" + code + ";msg:" + s);
                switch (code) {
                    case 1: //初始化成功
                        Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_LONG).show();
                        break;
                    case 2: //初始化失败
                        Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, AresToken aresToken) {
                switch (code) {
                    case 5: //登录失败
                        Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onSwitchAccount(AresToken aresToken) {
            }

            @Override
            public void onPayResult(int code, String s) {
                Log.d(TAG, "pay result. code:" + code + ";msg:" + s);
                switch (code) {
                    case 10: //支付成功
                    {
                        // Expects the pay message to be a JSON object with a "productId" field,
                        // which is forwarded as "IAP_<productId>".
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String productId= jsonObject.getString("productId");
                        callUnityFunc(productId);
                        Toast.makeText(MainActivity.this,"支付成功",Toast.LENGTH_LONG).show();
                        break; }
                    case 11: //支付失败
                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        break;
                    case 33: //支付取消
                        Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_LONG).show();
                        break;
                    case 34: //未知错误
                        Toast.makeText(MainActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onLogout() {

            }
        });

        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
            }

            @Override
            public void onAward(String type) {
            }
        });
        // Turns ad events into one Unity message: "0" when a video finishes playing, "1" when an
        // interstitial is clicked; other events are only logged.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(final AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d("ContentValues", "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.PLAY_FINISH) {
                    UnityPlayer.UnitySendMessage("GameData","PlayVideoCallBack", "0");
                } else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.CLICK_AD) {
                    UnityPlayer.UnitySendMessage("GameData","PlayVideoCallBack", "1");
                }
            }
        });
        // Called after both SDKs are initialized and their listeners set.
        AresSDK.getInstance().onCreate();
        // Shows the "home" interstitial at each creation of the activity.
        ShowADHome();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the result before the superclass; a null data Intent is only logged and
        // still passed on.
        AresSDK.getInstance().onActivityResult(requestCode,resultCode,data);

        if(data == null) {
            Log.d("onActivityResult", "requestCode =  " + requestCode + "   ,resultCode=" + resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Lifecycle events go to AresSDK first, then to UnityPlayerActivity; the same order holds
        // in the overrides below.
        AresSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AresSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission result goes only to AresSDK; the superclass is not called here.
        AresSDK.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        AresSDK.getInstance().onDestroy();
        super.onDestroy();
    }

}
