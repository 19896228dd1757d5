// Stand-in for the one-key share SDK's settings (com.didi.onekeyshare, outside share SDK): the panel used to pick a platform.
package com.didi.onekeyshare;

import com.didi.onekeyshare.view.IShareView;

public final class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();
    private IShareView shareView;

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public void setShareView(IShareView view) {
        shareView = view;
    }

    public IShareView getShareView() {
        return shareView;
    }
}
