// Stand-in for the XingMa channel SDK's ExitCallBack (the SDK is not rebuilt).
package com.xingma.sdk.callback;

public interface ExitCallBack {
    void onGameExit();

    void onSdkExit();
}
