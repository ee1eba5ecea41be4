/*
 * Drives OverrideUnityActivity under Robolectric and checks what it sends out: messages under the
 * "Unity" log tag written by UnityPlayer.UnitySendMessage, "xm" messages written by XmSdk, the
 * latest toast, and started Intents. Tests that need the SDK to fail or to pay swap XmSdk's static
 * instance through useSdk, and restoreSdk puts a fresh default back after each test so that no
 * replacement carries over. The default XmSdk answers every callback inside the call, so an
 * assertion can follow a call directly.
 */
package com.welsavel.doom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.xingma.sdk.XmSdk;
import com.xingma.sdk.bean.PayInfo;
import com.xingma.sdk.callback.ExtraActionCallback;
import com.xingma.sdk.callback.InitCallback;
import com.xingma.sdk.callback.PayCallBack;
import com.xingma.sdk.callback.UserCallBack;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OverrideUnityActivityTest {
    /**
     * The one message a successful init sends to Unity; each game() built with the default XmSdk
     * logs it first, which is why several Unity log lists begin with it.
     */
    private static final String INITED = "GameManager.on_xm_inited: taptap";

    /**
     * Gives each test a fresh directory for the picture files and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Puts a test's own SDK behind XmSdk.getInstance(): the stand-in never fails or takes a payment itself. */
    private static void useSdk(XmSdk sdk) throws Exception {
        // The field is private and static, so only reflection can reach it, and the replacement
        // serves every getInstance() call until the next useSdk.
        Field instance = XmSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, sdk);
    }

    @After
    public void restoreSdk() throws Exception {
        useSdk(new XmSdk());
    }

    private static OverrideUnityActivity game() {
        // setup() runs create, start, resume and makes the activity visible, so the SDK's init has
        // already answered when this returns.
        return Robolectric.buildActivity(OverrideUnityActivity.class).setup().get();
    }

    /**
     * Message texts under the tag, oldest first.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String lastUnity() {
        List<String> unity = logs("Unity");
        // Throws an index error when nothing reached Unity; this is safe after any game() with the
        // default XmSdk, because INITED is always logged first.
        return unity.get(unity.size() - 1);
    }

    @Test
    public void splashOpensTheGameAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of main-looper time passes XMSplashActivity's 500 ms delayed post, so
        // onLoadingFinish runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OverrideUnityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initTellsUnityOrOnlyToasts() throws Exception {
        game();
        // A successful init gives both a toast and exactly one Unity message.
        assertEquals("SDK初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(INITED), logs("Unity"));

        // Clearing the log lets the second game's Unity messages be counted on their own.
        ShadowLog.clear();
        useSdk(new XmSdk() {
            @Override
            public void init(Activity activity, InitCallback callback) { callback.onError("offline"); }
        });
        game();
        assertEquals("SDK初始化失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void loginAndLogoutReachUnityAndAFailedLoginOnlyToasts() throws Exception {
        OverrideUnityActivity game = game();
        // Order matters: XmSdk's login and logout call the callback that setLoginCallBack stored,
        // and that callback stays null until XMSetLoginCallback runs.
        game.XMSetLoginCallback();
        game.XMLogin();
        // The pattern is shaped by XmSdk.login. The uid is a hashCode masked with 0xffffffffL, so
        // a hash of -1 becomes 4294967295 and still matches \d+. The timestamp is in seconds, so
        // it has ten digits. %032x pads the MD5 digest to exactly 32 hex characters, even when the
        // digest starts with zero bytes.
        assertTrue(lastUnity(), lastUnity().matches(
                "GameManager.on_xm_login_success: \\{\"uid\": \\d+, \"timestamp\": \\d{10}, \"sign\": \"[0-9a-f]{32}\"}"));
        game.XMLogout();
        assertEquals("GameManager.on_xm_logout: ", lastUnity());

        ShadowLog.clear();
        useSdk(new XmSdk() {
            // The subclass keeps its own callback because XmSdk's loginCallBack field is private.
            UserCallBack callBack;

            @Override
            public void setLoginCallBack(UserCallBack callBack) { this.callBack = callBack; }

            @Override
            public void login(Activity activity) { callBack.onLoginFailed("denied"); }
        });
        game = game();
        game.XMSetLoginCallback();
        game.XMLogin();
        assertEquals("登陆失败：denied", ShadowToast.getTextOfLatestToast());
        // A failed login only toasts, so the Unity log still holds the init message alone.
        assertEquals(List.of(INITED), logs("Unity"));
    }

    @Test
    public void roleUploadTimesOnlyCreationAndLevelUp() {
        OverrideUnityActivity game = game();
        // The same role is uploaded under three tags so the tests can compare only the two time
        // fields.
        for (String tag : new String[] {"createRole", "levelUp", "enterGame"}) {
            game.XMUploadUserInfo(tag, "r1", "Hero", 3, 7, "Zone", 50, "Clan");
        }
        // The filter is needed because the "xm" tag also holds the lifecycle messages.
        List<String> roles = logs("xm").stream().filter(msg -> msg.startsWith("setRoleInfo")).collect(Collectors.toList());
        String role = "roleId=r1 roleName=Hero roleLevel=3 zoneId=7 zoneName=Zone balance=50 vip=0 partyName=Clan";
        // vip is not among the arguments, so it is expected to be 0. [1-9]\d* accepts any positive
        // time, so only createRole may carry a creation time and only levelUp a level time.
        assertTrue(roles.get(0), roles.get(0).matches("setRoleInfo createRole: " + role + " createTime=[1-9]\\d* levelTime=0"));
        assertTrue(roles.get(1), roles.get(1).matches("setRoleInfo levelUp: " + role + " createTime=0 levelTime=[1-9]\\d*"));
        // A tag other than createRole or levelUp leaves both times at 0.
        assertEquals("setRoleInfo enterGame: " + role + " createTime=0 levelTime=0", roles.get(2));
    }

    @Test
    public void extraActionNeedsATag() {
        OverrideUnityActivity game = game();
        // The default extraAction accepts action 99 only when "action" is a non-empty String, so
        // "share" is expected to succeed and "" to fail.
        game.XMExtraAction("share");
        game.XMExtraAction("");
        assertEquals(List.of(INITED, "GameManager.on_action_success: ", "GameManager.on_action_failed: "), logs("Unity"));
    }

    @Test
    public void payIsUnpaidUnlessTheSdkTakesIt() throws Exception {
        OverrideUnityActivity game = game();
        // The default XmSdk's pay always answers onError, so the game is expected to report fail.
        game.XMPay(600, "gem60", "Gems", 1, "60 gems", "order-1", "r1", "Hero", 3, "7", "Zone", 50, "Clan");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("GameManager.on_pay_callback: fail", lastUnity());

        // The SDK is swapped without rebuilding the activity, so this test relies on XMPay
        // fetching XmSdk.getInstance() on every call.
        useSdk(new XmSdk() {
            @Override
            public void pay(Activity activity, PayInfo payInfo, PayCallBack callBack) { callBack.onSuccess(); }
        });
        game.XMPay(600, "gem60", "Gems", 1, "60 gems", "order-2", "r1", "Hero", 3, "7", "Zone", 50, "Clan");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("GameManager.on_pay_callback: success", lastUnity());
    }

    @Test
    public void platformInfoReachesUnityOrToasts() throws Exception {
        OverrideUnityActivity game = game();
        game.XMPlatformInfo();
        // The default extraAction answers action 98 with this JSON built from the package name.
        assertEquals("GameManager.on_platform_info_callback: {\"package\": \"com.welsavel.doom\"}", lastUnity());

        useSdk(new XmSdk() {
            @Override
            public void extraAction(Activity activity, int action, Map<String, Object> params, ExtraActionCallback callback) {
                callback.onError(action, "offline");
            }
        });
        game.XMPlatformInfo();
        assertEquals("获取平台信息失败:offline", ShadowToast.getTextOfLatestToast());
        // The two messages are INITED and the first platform info; the error adds only a toast.
        assertEquals(2, logs("Unity").size());
    }

    @Test
    public void tapTapShareNeedsTapTapThatShares() throws Exception {
        OverrideUnityActivity game = game();
        // Robolectric's package manager starts without a com.taptap package, so sharing fails at
        // first.
        game.TapTapShare("Title", "Text", "app1", "label1");
        assertEquals("GameManager.on_tap_share: fail", lastUnity());
        assertFalse(game.TapTapSupportShare());

        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        // Installing the package alone is not enough: support depends on an activity that resolves
        // the share Intent, not on the install.
        packages.installPackage(tapTap);
        assertFalse(game.TapTapSupportShare());

        ComponentName share = new ComponentName("com.taptap", "com.taptap.Share");
        packages.addActivityIfNotPresent(share);
        // The filter has to match TapTapShareUtil.shareIntent, which is ACTION_SEND with type
        // text/plain aimed at com.taptap.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        packages.addIntentFilterForActivity(share, filter);
        assertTrue(game.TapTapSupportShare());
        game.TapTapShare("Title", "Text", "app1", "label1");
        assertEquals("GameManager.on_tap_share: success", lastUnity());
        // The started Intent carries the extras that TapTapShareBuilder put on it.
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.taptap", sent.getPackage());
        assertEquals("Title", sent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("label1", sent.getStringExtra("group_label_id"));
    }

    @Test
    public void imeiIsTheDeviceId() {
        OverrideUnityActivity game = game();
        ShadowTelephonyManager phone = shadowOf(game.getSystemService(TelephonyManager.class));
        // Both failure cases below expect an empty id after the colon rather than a crash.
        phone.setReadPhoneStatePermission(false);
        game.GetImei(); // SecurityException
        assertEquals("GameManager.get_imei: ", lastUnity());
        phone.setReadPhoneStatePermission(true);
        // Both the shadow's own permission flag and the app-level grant are set before getDeviceId
        // can succeed.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game.GetImei(); // no device id
        assertEquals("GameManager.get_imei: ", lastUnity());
        // A 15-digit id is expected to pass to Unity unchanged.
        phone.setDeviceId("860000000000001");
        game.GetImei();
        assertEquals("GameManager.get_imei: 860000000000001", lastUnity());
    }

    /** Answers the picker that TakePhoto or TakeCamera opened, after checking what it asked the system for. */
    private static WebViewActivity answer(OverrideUnityActivity game, String action, int resultCode, Intent result) {
        // The Intent that OverrideUnityActivity started becomes the picker's launch Intent, so its
        // "type", "path" and "file_name" extras reach WebViewActivity; setup() passes no saved
        // state, so the picker sends its request once.
        WebViewActivity picker = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // The result is delivered to the picker's onActivityResult with the request code it used.
        shadow.receiveResult(request, resultCode, result);
        // The picker must finish after any answer, including a cancel.
        assertTrue(picker.isFinishing());
        return picker;
    }

    @Test
    public void takePhotoCopiesThePickedImage() throws Exception {
        OverrideUnityActivity game = game();
        Uri image = Uri.parse("content://media/external/images/media/1");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Robolectric's content resolver returns these bytes from openInputStream for this Uri.
        shadowOf(game.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
        game.TakePhoto(folder.getRoot().getPath(), "photo.png");
        // A result carrying a Uri takes the byte-copy branch, so the file must equal the source
        // exactly.
        answer(game, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(bytes, Files.readAllBytes(new File(folder.getRoot(), "photo.png").toPath()));
    }

    @Test
    public void takeCameraWritesTheBitmapAndCancelWritesNothing() {
        OverrideUnityActivity game = game();
        game.TakeCamera(folder.getRoot().getPath(), "camera.jpg");
        // JPEG output is not fixed byte for byte, so for the camera only a non-empty file is
        // checked.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Here "data" is set but no Uri, which sends the picker down the Bitmap branch.
        answer(game, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        assertTrue(new File(folder.getRoot(), "camera.jpg").length() > 0);

        game.TakePhoto(folder.getRoot().getPath(), "cancelled.png");
        // A cancel with null data skips writing, so the file must never be created.
        answer(game, Intent.ACTION_PICK, Activity.RESULT_CANCELED, null);
        assertFalse(new File(folder.getRoot(), "cancelled.png").exists());
    }

    @Test
    public void clipboardReadsBackWhatWasWrittenAndEmptyWithoutText() {
        OverrideUnityActivity game = game();
        // An empty clipboard gives "", and so does a clip that holds only a Uri.
        assertEquals("", game.GetText());
        game.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newRawUri("uri", Uri.parse("content://x/1")));
        assertEquals("", game.GetText());
        // Non-ASCII text is expected to come back unchanged.
        game.TextToClipboard("兑换码 ABC");
        assertEquals("兑换码 ABC", game.GetText());
    }

    @Test
    public void backGoesToTheSdkAndDoesNotFinish() {
        OverrideUnityActivity game = game();
        // Back is expected to go to XmSdk.exit, whose default calls onGameExit straight away.
        game.onBackPressed();
        assertEquals("GameManager.on_game_exit: ", lastUnity());
        assertFalse(game.isFinishing());
    }

    @Test
    public void everyLifecycleEventReachesTheSdk() {
        // Passing a Bundle to setup() makes Robolectric call onRestoreInstanceState, which the
        // list below expects.
        ActivityController<OverrideUnityActivity> controller = Robolectric.buildActivity(OverrideUnityActivity.class).setup(new Bundle());
        OverrideUnityActivity game = controller.get();
        Configuration rotated = new Configuration(game.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Each step of the chain fires one lifecycle callback in order; restart follows stop as it
        // does on a device.
        controller.newIntent(new Intent()).configurationChange(rotated).pause().saveInstanceState(new Bundle()).stop().restart();
        // These two are called directly because the controller has no step for them.
        game.onActivityResult(1, Activity.RESULT_OK, null);
        game.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        controller.destroy();
        // containsAll ignores order and repeats, such as the second onStart after restart.
        assertTrue(logs("xm").containsAll(List.of("onCreate", "onStart", "onRestoreInstanceState", "onResume",
                "onNewIntent", "onConfigurationChanged", "onPause", "onSaveInstanceState", "onStop", "onRestart",
                "onActivityResult", "onRequestPermissionsResult", "onDestroy")));
    }
}
