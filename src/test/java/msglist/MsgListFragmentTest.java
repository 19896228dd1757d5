package msglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import base.BaseMsgFragment;

/** The message list tab: the kept messages, shown a page at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgListFragmentTest {

    @Before
    public void setUp() throws Exception {
        // a fresh application each test: drop the store opened by an earlier test
        java.lang.reflect.Field store = HomeMsgDb.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheKeptMessagesButNotTheExpiredOnes() {
        keep("a", "Road closed", 0);
        keep("b", "Old notice", System.currentTimeMillis() / 1000 - 60);

        MsgListFragment list = host();
        waitFor(() -> list.adapter.getItemCount() > 0);

        assertEquals(View.GONE, list.emptyView.getVisibility());
        // one message, then the footer: fewer than a page, so no more
        assertEquals(2, list.adapter.getItemCount());
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 800);
        View row = list.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Road closed", ((TextView) row.findViewById(R.id.msg_item_title)).getText().toString());
    }

    @Test
    public void anEmptyStoreShowsTheEmptyView() {
        MsgListFragment list = host();
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, list.adapter.getItemCount());
    }

    @Test
    public void aFullPageOffersMoreAndTheNextPageIsAppended() {
        for (int i = 0; i < 12; i++) {
            keep("m" + i, "Message " + i, 0);
        }
        MsgListFragment list = host();
        waitFor(() -> list.adapter.getItemCount() == 11);

        // showing the footer asks for the next page
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 4000);
        waitFor(() -> list.adapter.getItemCount() == 13);
        assertEquals(2, list.request.getPage());
    }

    @Test
    public void aTabShowsOnlyItsOwnMessages() {
        keep("a", "Road closed", 0);
        HomeMsg other = new HomeMsg();
        other.mMsgId = "b";
        other.mTitle = "Weekly bonus";
        other.mPushTimeInSeconds = System.currentTimeMillis() / 1000;
        other.msgTabType = 1;
        HomeMsgDb.getInstance().insert(other);

        MsgListFragment list = host(1);
        waitFor(() -> list.adapter.getItemCount() > 0);

        // tab 1's one message, then the footer; the tab-0 message is not listed here
        assertEquals(2, list.adapter.getItemCount());
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 800);
        View row = list.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Weekly bonus", ((TextView) row.findViewById(R.id.msg_item_title)).getText().toString());
    }

    private static void keep(String id, String title, long expire) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mTitle = title;
        msg.mPushTimeInSeconds = System.currentTimeMillis() / 1000;
        msg.mExpireTimeInSeconds = expire;
        HomeMsgDb.getInstance().insert(msg);
    }

    private static MsgListFragment host() {
        return host(0);
    }

    private static MsgListFragment host(int tabId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgListFragment list = new MsgListFragment();
        Bundle args = new Bundle();
        args.putInt(BaseMsgFragment.KEY_TAB_ID, tabId);
        list.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
