// Stand-in for the XingMa channel SDK's ExtraActionCallback (the SDK is not rebuilt).
package com.xingma.sdk.callback;

public interface ExtraActionCallback {
    void onSuccess(int code, String msg);

    void onError(int code, String msg);
}
