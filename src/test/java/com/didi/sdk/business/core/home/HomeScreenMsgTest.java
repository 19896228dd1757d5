package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen shows the home message cards that are kept, and not the cancelled ones. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenMsgTest {

    @Test
    public void homeScreenShowsTheKeptMessageCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        java.lang.reflect.Field store = HomeMsgDb.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        HomeMsgDb.getInstance().insert(msg("a", "Peak hours ahead", 0));
        HomeMsgDb.getInstance().insert(msg("b", "Cancelled card", 2));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.home_v2_msg_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.ViewGroup title = list.getChildAt(0).findViewById(R.id.msg_card_title_view);
        assertEquals("Peak hours ahead", ((TextView) title.getChildAt(0)).getText().toString());
        assertTrue(controller.get().findViewById(R.id.home_v2_msg_empty).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRecycledCardLiftsThePermissionMessagesOneLineLimit() {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        View card = android.view.LayoutInflater.from(app).inflate(R.layout.hh_home_layout_normal_msg_cardview, null);
        ai.HomeNormalNewMsgViewHolder holder = new ai.HomeNormalNewMsgViewHolder(card);
        HomeMsg permission = msg("p", "Allow location", 0);
        permission.mSource = "kfdriver_location_permission_home_msg";
        holder.bind(permission);
        holder.bind(msg("a", "Peak hours ahead", 0));
        android.view.ViewGroup content = card.findViewById(R.id.msg_card_content_view);
        assertEquals(Integer.MAX_VALUE, ((TextView) content.getChildAt(0)).getMaxLines());
    }

    private static HomeMsg msg(String id, String title, int couldCancel) {
        HomeMsg m = new HomeMsg();
        m.mMsgId = id;
        m.mTitle = title;
        m.mText = "text " + id;
        m.mCouldCancel = couldCancel;
        return m;
    }
}
