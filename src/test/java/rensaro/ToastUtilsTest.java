/*
 * Checks the navigation warning toast. An empty text shows no toast at all. A non-empty text
 * appears in the tv_msg view of the custom toast layout. Passenger mode switches the warning icon
 * to its passenger variant.
 */
package rensaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The navigation toasts: icon and text in the navigation's toast view; empty texts show nothing. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showsTheTextInTheToastView() {
        Context context = RuntimeEnvironment.getApplication();
        ToastUtils.showSighToast(context, "");
        // An empty string returns before any toast is built, so the shadow has no latest toast.
        assertNull(ShadowToast.getLatestToast());

        // Passenger mode is a static setting, so it is switched off again at the end to avoid
        // leaking into other cases.
        ToastUtils.setPsgMode(true);
        ToastUtils.showSighToast(context, "GPS weak");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("GPS weak", ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString());
        // In passenger mode the icon is the "_psg" drawable.
        assertEquals(R.drawable.nav_toast_icon_sigh_psg, ToastUtils.getSighIcon());
        ToastUtils.setPsgMode(false);
    }
}
