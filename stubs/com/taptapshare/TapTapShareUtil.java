// Replacement for the TapTap share SDK's checks: asks the PackageManager about the TapTap app.
package com.taptapshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TapTapShareUtil {
    static final String TAPTAP = "com.taptap";

    static Intent shareIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(TAPTAP);
    }

    public static boolean checkTapTapInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TAPTAP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkTapTapSupportShare(Context context) {
        return !context.getPackageManager().queryIntentActivities(shareIntent(), 0).isEmpty();
    }
}
