package com.didi.sdk.wechatbase;

import android.app.Activity;

/**
 * The entry activity the messenger app calls back into after sign-in or sharing.
 */
public class WXEntryActivity extends Activity {
}
