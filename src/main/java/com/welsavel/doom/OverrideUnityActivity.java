/*
 * Hosts the Unity player and bridges calls from Unity scripts to the XmSdk singleton, the TapTap
 * share classes, the clipboard, the phone service and a photo activity. Unity calls the public
 * methods, and results return asynchronously through UnityPlayer.UnitySendMessage to the GM
 * object, using method names such as on_xm_login_success or on_pay_callback. onCreate registers
 * the activity with XmSdk and starts SDK init, and every other lifecycle, result and permission
 * callback is handed to XmSdk before the superclass runs. Login results reach Unity only through
 * the listener that XMSetLoginCallback registers, so that should run before XMLogin.
 */
package com.welsavel.doom;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.taptapshare.TapTapShareBuilder;
import com.taptapshare.TapTapShareUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xingma.sdk.XmSdk;
import com.xingma.sdk.bean.PayInfo;
import com.xingma.sdk.bean.RoleInfo;
import com.xingma.sdk.bean.User;
import com.xingma.sdk.callback.ExitCallBack;
import com.xingma.sdk.callback.ExtraActionCallback;
import com.xingma.sdk.callback.InitCallback;
import com.xingma.sdk.callback.PayCallBack;
import com.xingma.sdk.callback.UserCallBack;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OverrideUnityActivity extends UnityPlayerActivity {


	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage in this class; renaming it
	 * here without renaming the scene object silences all replies to Unity.
	 */
	private final String GM = "GameManager";
	/**
	 * Set in onCreate and still null before it; TakePhoto and TakeCamera use it as the Intent
	 * context.
	 */
	Context mContext = null;

	/**
	 * Activity生命周期相关接口——onCreate
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The SDK gets the activity after super.onCreate and before init, so init runs against a
		// registered activity.
		XmSdk.getInstance().onCreate(this);
	
		XMInit();
	}

    /**
	 * SDK初始化
	 */
    public void XMInit() {
        XmSdk.getInstance().init(this, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        toast("SDK初始化成功");
						// The payload is always the fixed literal "taptap", whatever the SDK
						// reports.
						UnityPlayer.UnitySendMessage(GM,"on_xm_inited","taptap");
                    }

                    @Override
                    public void onError(String msg) {
						toast("SDK初始化失败，请重试");
                    }
		});
    }

    /**
	 * 登陆回调
	 */
    public void XMSetLoginCallback() {
		// Each SDK outcome maps to one Unity method: a failure shows only a toast, a success sends
		// on_xm_login_success, and a logout sends on_xm_logout with an empty payload.
		UserCallBack callBack = new UserCallBack() {
				@Override
				public void onLoginFailed(String errorMsg) {
					toast("登陆失败：" + errorMsg);
				}
				
				@Override
				public void onLoginSuccess(User user) {
					Log.d("xm", String.format("login success uid: %s, timestamp: %s", user.getUser_id(), user.getTimestamp()));
					// JSON is assembled by hand with uid and timestamp unquoted and sign quoted;
					// uid 123, timestamp 1000 and sign abc give {"uid": 123, "timestamp": 1000,
					// "sign": "abc"}.
					String data = String.format("{\"uid\": %s, \"timestamp\": %s, \"sign\": \"%s\"}", user.getUser_id(), user.getTimestamp(), user.getSign());
					UnityPlayer.UnitySendMessage(GM,"on_xm_login_success",data);
				}
				
				@Override
				public void onLogout() {
					UnityPlayer.UnitySendMessage(GM,"on_xm_logout","");
				}
			};
		
		// Login and logout started by XMLogin and XMLogout report back through this listener.
		XmSdk.getInstance().setLoginCallBack(callBack);
    }

	/**
	 * 登陆
	 */
	public void XMLogin() {
		XmSdk.getInstance().login(OverrideUnityActivity.this);
	}
	
	/**
	 * 登出
	 */
	public void XMLogout() {
		XmSdk.getInstance().logout(OverrideUnityActivity.this);
	}

	/**
	* 角色信息上传
	*/
	public void XMUploadUserInfo(String tag, String roleId,String roleName,int roleLevel,int zoneId,String zoneName,int diamond,String partyName) {
        // Unlike XMPay, zoneId arrives as an int and is turned into a string, so 7 becomes "7";
        // VIP is always sent as 0.
        RoleInfo roleInfo = new RoleInfo();

        roleInfo.setRoleId(roleId);        //角色ID
        roleInfo.setRoleName(roleName);      //角色名称
        roleInfo.setRoleLevel(roleLevel);        //角色等级
        roleInfo.setZoneId(Integer.toString(zoneId));        //游戏区(服务器)ID
        roleInfo.setZoneName(zoneName);      //游戏区(服务器)名称
        roleInfo.setBalance(diamond);        //角色余额
        roleInfo.setVip(0);             //角色vip等级
        roleInfo.setPartyName(partyName);     //门派

        // The tag picks which timestamp to set and is also the event name passed to setRoleInfo;
        // any other tag sets neither time, and a null tag makes the String switch throw
        // NullPointerException.
        switch (tag) {
            case "createRole":
                // Milliseconds since the epoch at the moment of the call.
                roleInfo.setCreateTime(new Date().getTime());  //设置角色创建时间
                break;
            case "levelUp":
                roleInfo.setLevelTime(new Date().getTime());   //设置角色升级时间
                break;
        }

        XmSdk.getInstance().setRoleInfo(tag, roleInfo);
    }

	/**
	* 扩展操作
	*/
	public void XMExtraAction(String tag) {
		// The action code is fixed at 99, and the caller's tag travels only inside params under
		// the key "action".
		int action = 99;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action",tag);
        // Any Throwable from extraAction is only printed, so in that case Unity gets neither
        // on_action_success nor on_action_failed.
        try {
           XmSdk.getInstance().extraAction(OverrideUnityActivity.this, action, params, new ExtraActionCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                   Log.d("xm","extra action success");
                   UnityPlayer.UnitySendMessage(GM,"on_action_success","");
                }

                @Override
                public void onError(int code, String msg) {
                   Log.d("xm",msg);
                   // The SDK message goes only to the log; Unity receives an empty payload, so the
                   // failure reason does not reach the game.
                   UnityPlayer.UnitySendMessage(GM,"on_action_failed","");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
	}


	/**
	 * 调起支付
	 * @param amount 支付金额
	 * @param productID 商品ID
	 * @param productName 商品名称
	 * @param count 消费数量
	 * @param productDesc 商品描述
	 * @param extra 自定义数据
	 * @param roleId 角色ID
	 * @param roleName 角色名称
	 * @param roleLevel 角色等级
	 * @param zoneId 区服ID
	 * @param zoneName 区服名
	 * @param diamond  剩余钻石
	 * @param partyName 游戏内帮派名称
	 */
    public void XMPay(int amount,String productID,String productName,int count,String productDesc,String extra,
        String roleId,String roleName,int roleLevel,String zoneId,String zoneName,int diamond,String partyName) {
		 // The role block repeats XMUploadUserInfo, but here zoneId is already a string and the
		 // create time is fixed at 0.
		 PayInfo payInfo = new PayInfo();

		 payInfo.setAmount(amount);
		 payInfo.setProductId(productID);
		 payInfo.setProductName(productName);
		 payInfo.setCount(count);
		 payInfo.setProductDesc(productDesc);
		 payInfo.setExtraInfo(extra);

        RoleInfo roleInfo = new RoleInfo();

        roleInfo.setRoleId(roleId);        //角色ID
        roleInfo.setRoleName(roleName);      //角色名称
        roleInfo.setRoleLevel(roleLevel);        //角色等级
        roleInfo.setZoneId(zoneId);        //游戏区(服务器)ID
        roleInfo.setZoneName(zoneName);      //游戏区(服务器)名称
        roleInfo.setBalance(diamond);        //角色余额
        roleInfo.setVip(0);             //角色vip等级
        roleInfo.setPartyName(partyName);     //门派
        roleInfo.setCreateTime(0L);  //设置角色创建时间

		 payInfo.setRoleInfo(roleInfo);

         // Unity learns the outcome only as the string "success" or "fail" on on_pay_callback,
         // alongside a toast.
         XmSdk.getInstance().pay(OverrideUnityActivity.this, payInfo, new PayCallBack() {
            @Override
            public void onSuccess() {
                toast("支付成功");
				UnityPlayer.UnitySendMessage(GM,"on_pay_callback","success");
            }

            @Override
            public void onError(String msg) {
                toast("支付失败");
				UnityPlayer.UnitySendMessage(GM,"on_pay_callback","fail");
            }
        });
        }

	public void XMPlatformInfo(){
		// Code 98 with empty params; on success the SDK's msg string is forwarded to Unity
		// unchanged, while an error shows only a toast.
		int extraAction = 98;
        Map<String, Object> actionParams = new HashMap<>();
        try {
            XmSdk.getInstance().extraAction(OverrideUnityActivity.this, extraAction, actionParams, new ExtraActionCallback() {
                @Override
                public void onSuccess(int code, String msg) {
					UnityPlayer.UnitySendMessage(GM,"on_platform_info_callback",msg);
                }

                @Override
                public void onError(int i, String msg) {
					toast("获取平台信息失败:"+msg);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
	}

	public void TapTapShare(String title,String content,String app_id,String label_id){
         TapTapShareBuilder builder = new TapTapShareBuilder();
         // share returns an int and only 0 counts as success; any other value, negative or
         // positive, is reported as "fail".
         int result = builder.addTitle(title)
            .addContents(content)
            .addAppId(app_id)
            .addGroupLabelId(label_id)
            .build().share(OverrideUnityActivity.this);
            if(result==0){
                UnityPlayer.UnitySendMessage(GM,"on_tap_share","success");
            }else
            {
                UnityPlayer.UnitySendMessage(GM,"on_tap_share","fail");
            }
	}

	public boolean TapTapSupportShare(){
		// Because && short-circuits, share support is checked only after the install check passes.
		return TapTapShareUtil.checkTapTapInstall(OverrideUnityActivity.this)&& TapTapShareUtil.checkTapTapSupportShare(OverrideUnityActivity.this);
	}

	public void GetImei(){
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			// No permission, or Android 10+ keeps the device id from ordinary apps: send an empty id.
		}
		// A null id, from a thrown SecurityException or a null return, is sent as an empty string,
		// so Unity never receives null.
		UnityPlayer.UnitySendMessage(GM,"get_imei",imei == null ? "" : imei);
	}

	public void TakePhoto(String path,String file_name){
		// Only the type extra differs from TakeCamera; path and file_name are passed through
		// unchanged.
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("type","TakePhoto");
		intent.putExtra("path",path);
		intent.putExtra("file_name",file_name);
		startActivity(intent);
	}

	public void TakeCamera(String path,String file_name){
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("type","TakeCamera");
		intent.putExtra("path",path);
		intent.putExtra("file_name",file_name);
		startActivity(intent);
	}

	private static void showAlert(Context ctx, String msg)
    {
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setPositiveButton("OK",null)
                .show();
    }

	public void TextToClipboard(String text){
		ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "text"; only the plain-text content is set as the primary clip.
        ClipData myClip = ClipData.newPlainText("text", text);
        myClipboard.setPrimaryClip(myClip);
	}

	public String GetText(){
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		// Returns an empty string when there is no clip, the clip has no items or the first item
		// holds no text, such as a URI or intent item; only the first item is ever read.
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return "";
		}
		return clip.getItemAt(0).getText().toString();
	}

	/**
	 * SDK提示
	 * @param msg
	 */
    private void toast(String msg) {
		// Short-length toast, tied to this activity, that reports SDK init, login, pay and
		// platform-info outcomes.
		Toast.makeText(OverrideUnityActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Activity生命周期相关接口——onStart
	 */
    @Override
    protected void onStart() {
        // Every lifecycle override from here down calls XmSdk first and the superclass second.
        XmSdk.getInstance().onStart(this);
        super.onStart();
    }
	
	/**
	 * Activity生命周期相关接口——onRestart
	 */
    @Override
    protected void onRestart() {
        XmSdk.getInstance().onRestart(this);
        super.onRestart();
    }
	
	/**
	 * Activity生命周期相关接口——onResume
	 */
    @Override
    protected void onResume() {
        XmSdk.getInstance().onResume(this);
        super.onResume();
    }
	
	/**
	 * Activity生命周期相关接口——onPause
	 */
    @Override
    protected void onPause() {
        XmSdk.getInstance().onPause(this);
        super.onPause();
    }
	
	/**
	 * Activity生命周期相关接口——onStop
	 */
    @Override
    protected void onStop() {
        XmSdk.getInstance().onStop(this);
        super.onStop();
    }
	
	/**
	 * Activity生命周期相关接口——onDestroy
	 */
    @Override
    protected void onDestroy() {
        XmSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }
	
	/**
	 * Activity生命周期相关接口——onActivityResult
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        XmSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Activity生命周期相关接口——onNewIntent
	 */
    @Override
    protected void onNewIntent(Intent intent) {
        XmSdk.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }
	
	/**
	 * Activity生命周期相关接口——onSaveInstanceState
	 * @param outState
	 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        XmSdk.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
	
	/**
	 * Activity生命周期相关接口——onRestoreInstanceState
	 * @param savedInstanceState
	 */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        XmSdk.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
	
	/**
	 * Activity生命周期相关接口——onConfigurationChanged
	 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XmSdk.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
	
	/**
	 * Activity生命周期相关接口——onBackPressed
	 *
	 * onBackPressed 退出回调 SDK退出/游戏退出
	 */
    @Override
    public void onBackPressed() {
		// super.onBackPressed is never called, so Back does not finish the activity by itself; the
		// SDK decides, and Unity is told on_game_exit or on_sdk_exit with an empty payload.
		XmSdk.getInstance().exit(this ,new ExitCallBack() {
				@Override
				public void onGameExit() {
					UnityPlayer.UnitySendMessage(GM,"on_game_exit","");
				}
				
				@Override
				public void onSdkExit() {
					UnityPlayer.UnitySendMessage(GM,"on_sdk_exit","");
				}
			});
    }
	
	/**
	 * 权限相关接口——onRequestPermissionsResult
	 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to XmSdk before the Unity player sees them.
        XmSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



}
