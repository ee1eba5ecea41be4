// Stand-in for the XingMa channel SDK's InitCallback (the SDK is not rebuilt).
package com.xingma.sdk.callback;

public interface InitCallback {
    void onSuccess();

    void onError(String msg);
}
