package com.peltelin.driver.base;

import com.didi.sdk.business.view.BaseRawActivity;

/** Base of the driver app's own order screens (trip end and the like). */
public class RawActivity extends BaseRawActivity {
}
