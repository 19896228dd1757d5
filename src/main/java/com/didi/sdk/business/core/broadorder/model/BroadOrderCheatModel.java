/*
 * A bare holder with a single public text field and no behaviour.
 */
package com.didi.sdk.business.core.broadorder.model;

/** Touch data gathered while the driver grabbed an order. */
public class BroadOrderCheatModel {
    public String touchData;
}
