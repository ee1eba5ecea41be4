// Stand-in for the XingMa channel SDK's splash (the SDK is not rebuilt): a plain coloured view,
// then onLoadingFinish after a short loading delay.
package com.xingma.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class XMSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).postDelayed(this::onLoadingFinish, 500);
    }

    public abstract void onLoadingFinish();

    public abstract int getBackgroundColor();
}
