// Replacement for the TapTap share SDK's share: hands the built Intent to the TapTap app.
package com.taptapshare;

import android.app.Activity;
import android.content.Intent;

public class TapTapShare {
    final Intent intent = TapTapShareUtil.shareIntent();

    /** Returns 0 when TapTap took the share, -1 when no TapTap activity takes it. */
    public int share(Activity activity) {
        if (!TapTapShareUtil.checkTapTapSupportShare(activity)) {
            return -1;
        }
        activity.startActivity(intent);
        return 0;
    }
}
