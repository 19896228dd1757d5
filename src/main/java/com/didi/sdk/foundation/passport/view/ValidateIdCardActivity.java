package com.didi.sdk.foundation.passport.view;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The screen where the driver confirms the ID card during login.
 */
public class ValidateIdCardActivity extends BaseRawActivity {
}
