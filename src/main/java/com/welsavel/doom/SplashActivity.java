/*
 * Splash screen on a black background that starts OverrideUnityActivity once loading finishes and
 * then closes itself.
 */
package com.welsavel.doom;

import android.content.Intent;
import android.graphics.Color;

import com.xingma.sdk.ui.XMSplashActivity;

public class SplashActivity extends XMSplashActivity {
    @Override
    public void onLoadingFinish(){
        startActivity(new Intent(this, OverrideUnityActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}
