// Stand-in for the XingMa channel SDK's UserCallBack (the SDK is not rebuilt).
package com.xingma.sdk.callback;

import com.xingma.sdk.bean.User;

public interface UserCallBack {
    void onLoginFailed(String errorMsg);

    void onLoginSuccess(User user);

    void onLogout();
}
