package com.didi.sdk.foundation.hybrid.view;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The screen that hosts the app's web pages.
 */
public class HybridActivity extends BaseRawActivity {
}
