// Replacement for the TapTap share SDK's builder: keeps what is to be shared in TapTap's Intent.
package com.taptapshare;

import android.content.Intent;

public class TapTapShareBuilder {
    private final TapTapShare share = new TapTapShare();

    public TapTapShareBuilder addTitle(String title) { return put(Intent.EXTRA_TITLE, title); }

    public TapTapShareBuilder addContents(String contents) { return put(Intent.EXTRA_TEXT, contents); }

    public TapTapShareBuilder addAppId(String appId) { return put("app_id", appId); }

    public TapTapShareBuilder addGroupLabelId(String groupLabelId) { return put("group_label_id", groupLabelId); }

    private TapTapShareBuilder put(String name, String value) {
        share.intent.putExtra(name, value);
        return this;
    }

    public TapTapShare build() { return share; }
}
