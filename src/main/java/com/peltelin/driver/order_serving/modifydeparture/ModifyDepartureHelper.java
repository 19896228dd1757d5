/*
 * Reads the departure change that ModifyDestPushMsgParser puts into its broadcast, using the
 * BUNDLE_DATA key both sides share.
 */
package com.peltelin.driver.order_serving.modifydeparture;

import android.content.Intent;

import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;

/** Reads a passenger's departure change out of the broadcast that announces it. */
public class ModifyDepartureHelper {
    /** The extra the change is put under, as with destination changes. */
    public static final String BUNDLE_DATA = "dataModel";

    /** The change the intent carries, or null when it carries none. */
    public static ModifyDepartureResultModel parseResult(Intent intent) {
        // A missing extra gives null, and the instanceof check turns any other type into null too,
        // so callers need only a null check.
        Object model = intent.getSerializableExtra(BUNDLE_DATA);
        if (model instanceof ModifyDepartureResultModel) {
            return (ModifyDepartureResultModel) model;
        }
        return null;
    }
}
