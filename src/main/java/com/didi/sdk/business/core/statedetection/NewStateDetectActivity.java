package com.didi.sdk.business.core.statedetection;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The state-detection screen.
 */
public class NewStateDetectActivity extends BaseRawActivity {
}
