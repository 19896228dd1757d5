package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.view.BaseRawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ba0.BaseDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverPhoneHelperTest {

    private BaseRawActivity top() {
        return Robolectric.buildActivity(BaseRawActivity.class).setup().get();
    }

    @Test
    public void confirmOnPhoneDialogOpensDialerWithTheNumber() {
        BaseRawActivity activity = top();
        DriverPhoneHelper.dialCallerPhone(activity, "oid1", "10086");
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.submitButton.performClick();
        assertFalse(dialog.isShowing());
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void cancelDialsNothingAndReleaseClosesAllDialogs() {
        BaseRawActivity activity = top();
        DriverPhoneHelper.dialCallerPhone(activity, "oid1", "10086");
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        DriverPhoneHelper.dialCallerPhone(activity, "oid1", "10086");
        BaseDialog second = (BaseDialog) ShadowDialog.getLatestDialog();
        DriverPhoneHelper.releasePhoneService(activity);
        assertFalse(second.isShowing());
    }

    @Test
    public void buttonListenerGetsTypeAndTextAndEmptyPhoneShowsNothing() {
        BaseRawActivity activity = top();
        DriverPhoneHelper.dialCallerPhone(activity, "oid1", "");
        assertNull(ShadowDialog.getLatestDialog());

        final String[] clicked = new String[1];
        DialogServiceManager.getDialogService().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder()
                .setTitle("t")
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(1).setText("open").build())
                .build(), (DialogServiceProvider.OnButtonClickListener) (index, type, text) -> clicked[0] = type + ":" + text);
        ((BaseDialog) ShadowDialog.getLatestDialog()).submitButton.performClick();
        assertEquals("1:open", clicked[0]);
    }

    @Test
    public void currentPhoneIsTheSignedInDriversPhone() {
        UserInfoApi.getInstance().setUser("7", "13800000000", "token7");
        try {
            assertEquals("13800000000", DriverPhoneHelper.getCurrentPhone());
        } finally {
            UserInfoApi.getInstance().setUser("", "", "");
        }
    }
}
