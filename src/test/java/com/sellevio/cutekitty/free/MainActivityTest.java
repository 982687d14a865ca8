/*
 * Robolectric tests that drive MainActivity through the methods its game calls and through the
 * listeners the SDK singletons keep, then check what reached the outside: messages in the "Unity"
 * log, the latest toast, the SDK's lifecycle log, started intents and shadow state. Each test gets
 * a freshly set-up activity from launch. AresPlatform, AresAdSdk and system properties outlive a
 * single test, so reset puts the paid flag and the switch properties back afterwards. A test that
 * needs a purchase or redemption to succeed must call setPaid(true) before the call it checks,
 * because the SDK answers unpaid by default.
 */
package com.sellevio.cutekitty.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.Window;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept beyond setup so lifecycleReachesTheSdk can push the same activity through later
     * lifecycle steps.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so every test begins with the SDK's onCreate,
        // onStart and onResume already logged and the launch-time home ad already reported.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void reset() throws Exception {
        // The paid flag lives on a static singleton, so without this a paid test would turn a
        // later unpaid test's failure into a success.
        setPaid(false);
        // Switches are read with Boolean.getBoolean, which treats a missing property as false, so
        // clearing them returns every switch to off.
        System.clearProperty("zeus.switch.pay_estimate");
        System.clearProperty("zeus.switch.removead");
    }

    /** Only tests set the SDK stand-in's paid state. */
    private static void setPaid(boolean paid) throws Exception {
        // AresPlatform offers no setter for this flag, so it is written by reflection on the
        // singleton.
        kept(AresPlatform.getInstance(), "paid").setBoolean(AresPlatform.getInstance(), paid);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; a renamed field
     * throws NoSuchFieldException and fails the test at once rather than silently testing nothing.
     */
    private static Field kept(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Keeps only the message text, in the order it was logged, so assertions can compare whole
     * lists with assertEquals.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Each entry is one message sent to the game, formatted gameObject.method(message), e.g.
     * GameData.paycallback(IAP_42).
     */
    private static List<String> unity() {
        return log("Unity");
    }

    /**
     * Only the most recent toast is visible here, so each toast check must come right after the
     * call that should show it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Rebuilds the exact line the activity logs under the tag "ContentValues" for an ad event;
     * (INTERSTITIAL, SHOW, "home") gives "onAdCallback:
     * adType=INTERSTITIAL,adCallbackType=SHOW,eventType=home", since the enums print their names.
     */
    private static String adShown(AdType type, AdCallbackType event, String scene) {
        return "onAdCallback: adType=" + type + ",adCallbackType=" + event + ",eventType=" + scene;
    }

    @Test
    public void launchShowsThePlayerAndTheHomeAd() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("Game", activity.getTitle().toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Proves the player view, not a wrapper, is the first child of the window's content frame.
        assertSame(activity.getUnityPlayer(), content.getChildAt(0));
        // AresPlatform.init answers with its success code 1 synchronously during onCreate, so this
        // toast already exists when the test starts.
        assertEquals("初始化成功", toast());
        assertTrue(log("AresSDK").contains("onCreate"));
        // Launching alone asks for an interstitial in the "home" scene.
        assertTrue(log("ContentValues").contains(adShown(AdType.INTERSTITIAL, AdCallbackType.SHOW, "home")));
    }

    @Test
    public void purchaseGrantsTheProduct() throws Exception {
        setPaid(true);
        // The argument is split on "|"; the fourth field is parsed as an integer, and this string
        // yields the product IAP_42 in the game message.
        activity.PayGoogle("abcd42|Coins|x|600");
        // With the flag set, AresPlatform.pay records the product id and reports code 10 with a
        // JSON body, which the activity turns into exactly one paycallback.
        assertEquals(Arrays.asList("GameData.paycallback(IAP_42)"), unity());
        assertEquals("支付成功", toast());
    }

    @Test
    public void purchaseUnpaidOrMalformed() {
        // Unpaid, pay reports code 11 at once, which shows the failure toast and sends nothing to
        // the game.
        activity.PayGoogle("abcd42|Coins|x|600");
        assertEquals("支付失败", toast());
        assertTrue(unity().isEmpty());
        // The parsing exceptions reach the caller: three fields leave no fourth index, and "6.5"
        // is not an integer.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> activity.PayGoogle("abcd42|Coins|x"));
        assertThrows(NumberFormatException.class, () -> activity.PayGoogle("abcd42|Coins|x|6.5"));
    }

    @Test
    public void sdkResultsShowTheirToasts() throws Exception {
        // The listener kept by AresPlatform.init is fed results directly, so toasts can be checked
        // for codes the pay flow never produces.
        AresInitListener listener = (AresInitListener) kept(AresPlatform.getInstance(), "listener")
                .get(AresPlatform.getInstance());
        // The two arrays are read in step: code payCodes[i] must show payToasts[i]; 11 is the
        // pay-failed code AresPlatform itself uses.
        int[] payCodes = {11, 33, 34};
        String[] payToasts = {"支付失败", "支付取消", "未知错误"};
        for (int i = 0; i < payCodes.length; i++) {
            listener.onPayResult(payCodes[i], "");
            assertEquals(payToasts[i], toast());
        }
        // Any init code other than the success code 1 shows the failure toast.
        listener.onInitResult(2, "");
        assertEquals("初始化失败", toast());
        // A failed login carries no token, and the null must be accepted.
        listener.onLoginResult(5, null);
        assertEquals("登录失败", toast());
    }

    @Test
    public void payCheckForwardsTheProductPaidFor() throws Exception {
        setPaid(true);
        activity.PayGoogle("abcd42|Coins|x|600");
        // Clearing drops the purchase's own paycallback, so the two expected messages come one
        // each from CheckPayResult and PaySuccess, both answered by checkPay with the product
        // recorded by the earlier pay.
        ShadowLog.clear();
        activity.CheckPayResult();
        activity.PaySuccess();
        assertEquals(Arrays.asList("GameData.paycallback(IAP_42)", "GameData.paycallback(IAP_42)"), unity());
    }

    @Test
    public void payCheckUnpaidSendsNothing() {
        // With no flag and no earlier purchase, checkPay reports code 11, and neither call
        // messages the game.
        activity.CheckPayResult();
        activity.PaySuccess();
        assertTrue(unity().isEmpty());
    }

    @Test
    public void switches() {
        // Boolean.getBoolean is true only for the text "true", ignoring case; each CheckCanPay and
        // DelADState call sends one callback, giving the four messages below in call order.
        System.setProperty("zeus.switch.pay_estimate", "false");
        System.setProperty("zeus.switch.removead", "false");
        activity.CheckCanPay();
        activity.DelADState();
        assertFalse(activity.GetSwitch("pay_estimate"));
        System.setProperty("zeus.switch.pay_estimate", "true");
        System.setProperty("zeus.switch.removead", "true");
        activity.CheckCanPay();
        activity.DelADState();
        assertTrue(activity.GetSwitch("pay_estimate"));
        assertEquals(Arrays.asList("GameData.CheckPayStateCallBack(false)", "GameData.TestDelADStateCallBack(false)",
                "GameData.CheckPayStateCallBack(true)", "GameData.TestDelADStateCallBack(true)"), unity());
        MainActivity.ShowCannotPay();
        assertEquals("计费暂不可用", toast());
    }

    @Test
    public void adsAskedForInTheirScenes() {
        // Clears the home ad logged at launch, so the list comparison covers only the calls below.
        ShadowLog.clear();
        activity.ShowADHome();
        activity.ShowADMain();
        activity.ShowADPause();
        activity.ShowADSuccess();
        activity.ShowADFailed();
        activity.ShowINAD();
        activity.ShowBannerAD();
        activity.CloseBannerAD();
        List<String> asked = new ArrayList<>();
        // ShowINAD asks in the "gift" scene; the other interstitial methods use the scene in their
        // own names.
        for (String scene : new String[]{"home", "main", "pause", "success", "failed", "gift"}) {
            asked.add(adShown(AdType.INTERSTITIAL, AdCallbackType.SHOW, scene));
        }
        asked.add(adShown(AdType.BANNER, AdCallbackType.SHOW, "main"));
        // Closing reports the scene "close", which AresAdSdk.closeAd supplies regardless of where
        // the banner was shown.
        asked.add(adShown(AdType.BANNER, AdCallbackType.CLOSE, "close"));
        // Comparing the whole list also fails on any extra or reordered ad line.
        assertEquals(asked, log("ContentValues"));
        assertTrue(unity().isEmpty());
    }

    @Test
    public void videoFinishedOrInterstitialClickedReachUnity() throws Exception {
        // showVideo reports the video as finished synchronously through the same listener, so the
        // first expected message exists before the events below are fed in.
        activity.PlayVideo();
        IAdCallbackListener listener = (IAdCallbackListener) kept(AresAdSdk.getInstance(), "callbackListener")
                .get(AresAdSdk.getInstance());
        // Of these four events, the test expects exactly one to add the second message; video
        // clicks, an interstitial finishing and a banner closing must stay silent.
        listener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.CLICK_AD, "gift");
        listener.onAdCallback(AdType.VIDEO, AdCallbackType.CLICK_AD, "gift");
        listener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.PLAY_FINISH, "gift");
        listener.onAdCallback(AdType.BANNER, AdCallbackType.CLOSE, "main");
        assertEquals(Arrays.asList("GameData.PlayVideoCallBack(0)", "GameData.PlayVideoCallBack(1)"), unity());
    }

    @Test
    public void photos() {
        // The trailing slash matters: it is part of the path the game receives and of the file
        // path built from it.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
        // Creates the folder and reports it to the game through PicturePath.
        activity.GetCapturePathe();
        assertTrue(new File(folder).isDirectory());
        activity.flushCameraEnviroment(folder + "a.png");
        // Robolectric records the path passed to the media scanner instead of scanning, so a.png
        // need not exist.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(folder + "a.png"));
        assertEquals(Arrays.asList("GameData.PicturePath(" + folder + ")", "GameData.SyncPhotoCallback()"), unity());
    }

    @Test
    public void shareOpensAChooser() {
        activity.share();
        // The started intent is recorded by Robolectric, not launched; the chooser wraps the
        // actual send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Game", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I would like to share this with you...", send.getStringExtra(Intent.EXTRA_TEXT));
        // The game is told false as soon as the chooser is started, without waiting for any
        // result.
        assertEquals(Arrays.asList("GameData.ShareCallBack(false)"), unity());
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.comment();
        // SdkTools.gotoMarket builds the store page address from the package name of the activity
        // AresPlatform kept at init.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.sellevio.cutekitty.free", market.getDataString());
        assertEquals(Arrays.asList("GameData.RateCallBack()"), unity());
    }

    @Test
    public void redemptionCodeGranted() throws Exception {
        setPaid(true);
        activity.RedemptionCode("gems");
        // A success still goes through GetRedemptionCodeFail, carrying the success text, and is
        // followed by the grant of IAP_ plus the code.
        assertEquals(Arrays.asList("GameData.GetRedemptionCodeFail(兑换成功)", "GameData.paycallback(IAP_gems)"), unity());
    }

    @Test
    public void redemptionCodeRefused() {
        activity.RedemptionCode("gems");
        // An empty code is still sent to the SDK, so the refusal message ends with ": " and
        // nothing after it.
        activity.RedemptionCode("");
        assertEquals(Arrays.asList("GameData.GetRedemptionCodeFail(redemption code refused: gems)",
                "GameData.GetRedemptionCodeFail(redemption code refused: )"), unity());
    }

    @Test
    public void vibratesOnce() {
        activity.SetVibrator();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // Android reads a vibration pattern as alternating off and on times starting with a delay:
        // wait 200 ms, buzz 2000, pause 2000, buzz 200, pause 200, buzz 200; a repeat of -1 plays
        // it once.
        assertArrayEquals(new long[]{200, 2000, 2000, 200, 200, 200}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void quit() {
        // exitSDK calls onGameExit at once, so each of the two calls sends its one message
        // immediately and in call order.
        activity.OnQuit();
        activity.OnQuitLoad();
        assertEquals(Arrays.asList("GameData.Zeus_Quit()", "Canvas.QuitCallBack()"), unity());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Both a real intent and null data must be forwarded without failing.
        activity.onActivityResult(1, 0, new Intent());
        activity.onActivityResult(2, 0, null);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        // The activity's onRequestPermissionsResult reaches the SDK's onRequestPermissionResult,
        // whose name lacks the plural.
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        // Android runs onRestart, then onStart and onResume again, which is why those three appear
        // twice in the expected list, after the first three logged by setup.
        controller.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onActivityResult", "onActivityResult",
                "onConfigurationChanged", "onRequestPermissionResult", "onNewIntent", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), log("AresSDK"));
        // Only one of the two onActivityResult calls writes a line under this tag of its own.
        assertEquals(1, log("onActivityResult").size());
    }
}
