package com.didi.sdk.business.core.broadorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A grab lost in a PK with another driver shows the PK result dialog on the grab screen. */
@RunWith(RobolectricTestRunner.class)
public class PkResultTest {

    @Test
    public void aPkLossShowsThePkResultDialog() {
        BroadOrderManager.getInstance().getOrderCache().setOrder(new Gson().fromJson("{\"oid\":\"b2\",\"price\":20}", BroadOrder.class));
        BroadOrderActivity screen = Robolectric.buildActivity(BroadOrderActivity.class).setup().get();
        BroadOrderManager.getInstance().getOrderCache().dispatchStriveResult(BroadOrderStriveResult.parse("b2",
                "{\"errno\":0,\"data\":{\"strive_status\":3,\"msg\":\"A nearer driver won\",\"pk_failed_reason\":"
                        + "{\"reason_type\":11,\"compare_data\":{\"failed_distance\":\"2km\",\"success_distance\":\"500m\"}}}}"), true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        PkResultDialogFragment dialog = (PkResultDialogFragment) page.getChildFragmentManager().findFragmentByTag("pk_result");
        assertEquals("A nearer driver won", ((TextView) dialog.getTitleView()).getText().toString());
        ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.getView()).getChildAt(2)).getChildAt(0).performClick();
        assertTrue("its button closes the grab screen", screen.isFinishing());
    }

    @Test
    public void aLowerTransactionRateIsDrawnAtItsOwnPlaceOnTheImage() {
        BroadOrderManager.getInstance().getOrderCache().setOrder(new Gson().fromJson("{\"oid\":\"b3\",\"price\":20}", BroadOrder.class));
        BroadOrderActivity screen = Robolectric.buildActivity(BroadOrderActivity.class).setup().get();
        BroadOrderManager.getInstance().getOrderCache().dispatchStriveResult(BroadOrderStriveResult.parse("b3",
                "{\"errno\":0,\"data\":{\"strive_status\":3,\"msg\":\"A driver with more trips won\",\"pk_failed_reason\":"
                        + "{\"reason_type\":31,\"compare_data\":{\"failed_transaction_rate\":\"80%\",\"success_transaction_rate\":\"95%\"}}}}"), true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        PkResultDialogFragment dialog = (PkResultDialogFragment) page.getChildFragmentManager().findFragmentByTag("pk_result");
        android.view.View image = dialog.getIconView();
        image.layout(0, 0, 1000, 150);
        final java.util.Map<String, Float> drawnAt = new java.util.HashMap<>();
        image.draw(new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawnAt.put(text, x);
            }
        });
        assertTrue("the lower rate is centred on its driver, at 24% of the width", drawnAt.get("80%") < 242);
    }
}
