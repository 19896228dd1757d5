package com.didi.unifylogin.entrance;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The login screen.
 */
public class OneLoginActivity extends BaseRawActivity {
}
