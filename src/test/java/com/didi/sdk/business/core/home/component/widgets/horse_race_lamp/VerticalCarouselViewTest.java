/*
 * Drives the vertical reward carousel. setData shows the first item at once, and advancing
 * main-looper time moves to the next item after a 5 s stay plus its slide. The arrow is visible
 * only for an item with a jump URL, and a click reports the item currently shown to the listener.
 * A new setData restarts at the first item. The second test checks that an item's icon, content
 * and arrow are redrawn when it rotates in after an item without an icon.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeRewardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VerticalCarouselViewTest {

    /**
     * Sets only title, content and jump URL; icon stays unset unless a test assigns it.
     */
    private static HomeRewardInfo.RewardData.RewardItem item(String title, String content, String url) {
        HomeRewardInfo.RewardData.RewardItem item = new HomeRewardInfo.RewardData.RewardItem();
        item.title = title;
        item.content = content;
        item.jumpUrl = url;
        return item;
    }

    @Test
    public void showsTheGivenItemsInTurnAndClicksTheOneShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalCarouselView view = new VerticalCarouselView(activity);
        activity.setContentView(view);
        TextView title = view.findViewById(R.id.hhHomeVerticalCarouselTitle);
        TextView content = view.findViewById(R.id.hhHomeVerticalCarouselContent);
        View arrow = view.findViewById(R.id.hhHomeVerticalCarouselArrow);

        // The content "Earn {30} more" is expected on screen as "Earn 30 more", so the view
        // removes the braces before showing the text.
        HomeRewardInfo.RewardData.RewardItem first = item("Reward", "Earn {30} more", "https://a.test/1");
        // A null jump URL makes the arrow INVISIBLE, not GONE, once this item is shown.
        HomeRewardInfo.RewardData.RewardItem second = item("Bonus", "Night bonus", null);
        view.setData(Arrays.asList(first, second));
        assertEquals("Reward", title.getText().toString());
        assertEquals("Earn 30 more", content.getText().toString());
        assertEquals(View.VISIBLE, arrow.getVisibility());

        // after one turn (5 s) and both slides the second item shows; it has no link, so no arrow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000 + 500));
        assertEquals("Bonus", title.getText().toString());
        assertEquals("Night bonus", content.getText().toString());
        assertEquals(View.INVISIBLE, arrow.getVisibility());

        // A one-element array lets the lambda store the clicked item, since a captured local must
        // be effectively final.
        final HomeRewardInfo.RewardData.RewardItem[] clicked = new HomeRewardInfo.RewardData.RewardItem[1];
        view.setOnItemClickListener(it -> {
            clicked[0] = it;
            // The listener is a Kotlin function type returning Unit, so a Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        // Clicking the first child reports the item showing now, which is the second item after
        // the turn and not the first one set.
        view.getChildAt(0).performClick();
        assertSame(second, clicked[0]);

        // new data starts over at its first item
        view.setData(Arrays.asList(item("Only", "one", null)));
        assertEquals("Only", title.getText().toString());
    }

    @Test
    public void aCardWithAnIconAfterOneWithoutShowsItsOwnIconContentAndArrow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalCarouselView view = new VerticalCarouselView(activity);
        activity.setContentView(view);
        HomeRewardInfo.RewardData.RewardItem withIcon = item("Bonus", "Night bonus", "https://a.test/2");
        withIcon.icon = "https://a.test/icon.png";
        view.setData(Arrays.asList(item("Reward", "Earn more", null), withIcon));
        // The first item has no icon, so the left image starts GONE. It must become VISIBLE when
        // the iconed item rotates in, which shows the hidden state is not carried over.
        assertEquals(View.GONE, view.findViewById(R.id.hhTitleLeftImg).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000 + 500));
        assertEquals(View.VISIBLE, view.findViewById(R.id.hhTitleLeftImg).getVisibility());
        assertEquals("Night bonus", ((TextView) view.findViewById(R.id.hhHomeVerticalCarouselContent)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.hhHomeVerticalCarouselArrow).getVisibility());
    }
}
