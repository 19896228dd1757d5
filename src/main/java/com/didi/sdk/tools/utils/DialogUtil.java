/*
 * Hands a dialog's description and its context to the shared DialogServiceManager instance, which
 * does the showing.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;

/** Shows a dialog through the app's dialog service. */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        DialogServiceManager.getInstance().showDialog(context, dialogInfo);
    }
}
