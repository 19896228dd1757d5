/*
 * Robolectric tests of the rating widgets inside a real activity. The tag adapter drops tags with
 * an empty id or text, binds the rest into view holders, and toggles selection on click, reporting
 * each change to a listener while keeping the selected set. InputCommentView trims what getText
 * returns, shows a count out of 100, and refuses a fourth line break.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.EvaluateRecyclerViewAdapter;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.EvaluateViewHolder;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.InputCommentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The trip-end rating widgets: the tag grid and the comment box. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateWidgetsTest {

    private static TagEvaluate tag(String id, String text) {
        TagEvaluate t = new TagEvaluate();
        t.tagId = id;
        t.tagInfo = text;
        return t;
    }

    @Test
    public void tagsWithoutIdOrTextAreDroppedAndTappingTogglesTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateRecyclerViewAdapter adapter = new EvaluateRecyclerViewAdapter(activity, 0);
        // Only "1" Polite and "3" Clean car survive: the second tag has an empty id and the third
        // an empty text, so the count is 2.
        adapter.setTagList(Arrays.asList(tag("1", "Polite"), tag("", "No id"), tag("2", ""), tag("3", "Clean car")));
        assertEquals(2, adapter.getItemCount());

        List<String> changes = new ArrayList<>();
        adapter.setTagSelectListener((t, selected) -> changes.add(t.tagId + ":" + selected));
        // The holder is created by hand with a throwaway FrameLayout parent, since no RecyclerView
        // is involved.
        EvaluateViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // After filtering, position 1 is tag 3, "Clean car".
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Clean car", holder.mTvTagItem.getText().toString());
        // Two clicks on the same tag first select and then deselect it, so the listener sees
        // "3:true" then "3:false" and the set ends empty.
        holder.mTvTagItem.performClick();
        assertEquals(1, adapter.getSelectedTags().size());
        holder.mTvTagItem.performClick();
        assertTrue(adapter.getSelectedTags().isEmpty());
        assertEquals(Arrays.asList("3:true", "3:false"), changes);
    }

    @Test
    public void commentBoxCountsCharactersAndRefusesAFourthLineBreak() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputCommentView box = new InputCommentView(activity);
        // getText gives the trimmed "fine ride", but the counter shows 13 because it counts the
        // untrimmed text including its four spaces.
        box.setText("  fine ride  ");
        assertEquals("fine ride", box.getText());
        assertEquals("13/100", box.limitView.getText().toString());

        // Of the four line breaks set, the fourth is refused and the first three are kept, leaving
        // "a\nb\nc\nd".
        box.setText("a\nb\nc\nd\n");
        assertEquals("a\nb\nc\nd", box.editText.getText().toString());
    }
}
