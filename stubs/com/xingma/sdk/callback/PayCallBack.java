// Stand-in for the XingMa channel SDK's PayCallBack (the SDK is not rebuilt).
package com.xingma.sdk.callback;

public interface PayCallBack {
    void onSuccess();

    void onError(String msg);
}
