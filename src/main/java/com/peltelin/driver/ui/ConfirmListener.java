/*
 * Callback interface with two no-argument methods for implementers to fill in.
 */
package com.peltelin.driver.ui;

public interface ConfirmListener {

    void onConfirm();

    void onCancel();

}
