/*
 * Shows the pay-after-ride guide dialog for a model that sets only a title and a channel. It
 * checks that both buttons fall back to their default texts, then taps the direct-pay button. That
 * tap must report DirectMode once through the callback and remove the dialog's fragment. The main
 * looper is idled after show and after the click, because fragment transactions run on it.
 */
package com.kf.universal.pay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The pay-after-ride guide: default texts where the model has none, and the direct-pay choice closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithoutCodeGuideDialogTest {

    @Test
    public void directPayIsReportedWithTheDefaultTexts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignGuideModel model = new SignGuideModel();
        // Only the title and channel are set, so the button texts must come from the dialog's
        // defaults.
        model.title = "免密支付";
        model.payChannel = 194;
        List<Integer> modes = new ArrayList<>();
        WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
        // The second argument is left null; mode choices are collected in order through
        // modes::add.
        dialog.setData(model, null, modes::add);
        dialog.show(activity.getSupportFragmentManager(), "guide");
        // Commits the show transaction, so getView() below returns the created view.
        ShadowLooper.idleMainLooper();

        TextView direct = dialog.getView().findViewById(R.id.dialog_btn_direct);
        assertEquals("直接支付", direct.getText().toString());
        assertEquals("先乘后付（下车自动扣费）",
                ((TextView) dialog.getView().findViewById(R.id.dialog_btn_text)).getText().toString());
        direct.performClick();
        // Runs the dismiss transaction so the fragment lookup below sees it removed.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(WithoutCodeGuideDialog.PaymentModeCallback.DirectMode), modes);
        // No fragment is left under the "guide" tag, so the click both reported the mode and
        // closed the dialog.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("guide"));
    }
}
