// Stand-in for the one-key share SDK's panel hook (com.didi.onekeyshare, outside share SDK): the app's panel that lets the user pick one of a share's platforms.
package com.didi.onekeyshare.view;

import android.app.Activity;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

public interface IShareView {

    interface OnPick {
        /** The platform picked, or null when the panel was cancelled. */
        void onPick(SharePlatform platform);
    }

    void show(Activity activity, ShareInfo info, OnPick onPick);
}
