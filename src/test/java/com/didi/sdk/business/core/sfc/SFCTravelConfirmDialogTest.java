package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo;
import com.didi.sdk.business.core.sfc.home.widget.SFCTravelConfirmDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The travel confirm dialog opens on the top activity and confirms the picked car with the seats clamped to the maximum. */
@RunWith(RobolectricTestRunner.class)
public class SFCTravelConfirmDialogTest {

    @Test
    public void confirmsPickedCarAndClampedSeats() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ConfirmInfo info = new Gson().fromJson("{\"seat_info\":{\"max_count\":3},\"car_list\":[{\"car_type_id\":\"1\","
                + "\"car_type_name\":\"Sedan\"},{\"car_type_id\":\"2\",\"car_type_name\":\"Van\"}]}", ConfirmInfo.class);
        String[] got = new String[1];
        SFCTravelConfirmDialog.Companion.show(info, info.getCarList().get(1), 6, null, (car, seat, display) -> got[0] = display);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("Van·3 seats", got[0]);
    }

    @Test
    public void theDialogClosesWhenItsScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SFCTravelConfirmDialog.Companion.show(null, null, null, null, (car, seat, display) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
