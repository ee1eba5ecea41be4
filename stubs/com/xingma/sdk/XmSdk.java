// Stand-in for the XingMa channel SDK, a sign-in and billing service (not rebuilt): it signs in a
// guest of this device, logs what it is handed and never takes a payment.
package com.xingma.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.xingma.sdk.bean.PayInfo;
import com.xingma.sdk.bean.RoleInfo;
import com.xingma.sdk.bean.User;
import com.xingma.sdk.callback.ExitCallBack;
import com.xingma.sdk.callback.ExtraActionCallback;
import com.xingma.sdk.callback.InitCallback;
import com.xingma.sdk.callback.PayCallBack;
import com.xingma.sdk.callback.UserCallBack;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

public class XmSdk {
    private static XmSdk instance = new XmSdk();
    private UserCallBack loginCallBack;

    public static XmSdk getInstance() { return instance; }

    private static void log(String msg) { Log.i("xm", msg); }

    public void onCreate(Activity activity) { log("onCreate"); }

    public void onStart(Activity activity) { log("onStart"); }

    public void onRestart(Activity activity) { log("onRestart"); }

    public void onResume(Activity activity) { log("onResume"); }

    public void onPause(Activity activity) { log("onPause"); }

    public void onStop(Activity activity) { log("onStop"); }

    public void onDestroy(Activity activity) { log("onDestroy"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult"); }

    public void onNewIntent(Intent intent) { log("onNewIntent"); }

    public void onSaveInstanceState(Bundle outState) { log("onSaveInstanceState"); }

    public void onRestoreInstanceState(Bundle savedInstanceState) { log("onRestoreInstanceState"); }

    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged"); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
    }

    public void init(Activity activity, InitCallback callback) { callback.onSuccess(); }

    public void setLoginCallBack(UserCallBack callBack) { loginCallBack = callBack; }

    /** Signs in this device's guest: its id stays, the time is in seconds, the sign is MD5 of both. */
    public void login(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        long uid = (activity.getPackageName() + androidId).hashCode() & 0xffffffffL;
        long timestamp = System.currentTimeMillis() / 1000;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((uid + ":" + timestamp).getBytes());
            loginCallBack.onLoginSuccess(new User(uid, timestamp, String.format("%032x", new BigInteger(1, digest))));
        } catch (Exception e) {
            loginCallBack.onLoginFailed(e.toString());
        }
    }

    public void logout(Activity activity) { loginCallBack.onLogout(); }

    public void setRoleInfo(String tag, RoleInfo roleInfo) { log("setRoleInfo " + tag + ": " + roleInfo); }

    public void pay(Activity activity, PayInfo payInfo, PayCallBack callBack) {
        log("pay " + payInfo);
        callBack.onError("unpaid");
    }

    /** 98 answers the platform info; 99 runs the params' "action", which must be a non-empty text. */
    public void extraAction(Activity activity, int action, Map<String, Object> params, ExtraActionCallback callback) {
        Object tag = params.get("action");
        if (action == 98) {
            callback.onSuccess(action, String.format("{\"package\": \"%s\"}", activity.getPackageName()));
        } else if (action == 99 && tag instanceof String && !((String) tag).isEmpty()) {
            callback.onSuccess(action, "done " + tag);
        } else {
            callback.onError(action, "unknown action " + action + " " + tag);
        }
    }

    public void exit(Activity activity, ExitCallBack callBack) { callBack.onGameExit(); }
}
