/*
 * Date-and-time picker on top of BaseTimePicker, with weighted day, hour and minute columns and
 * FrameLayout slots above and below for caller views. buildNodes may drop a first day that has no
 * time points. When showSeconds is set, it also prepends a "now" entry. dayOffset and
 * getInitialOffset record these shifts so toMillis can turn a picked day index back into a date.
 */
package av;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimePicker extends BaseTimePicker {
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;
    public View topView, bottomView;
    public boolean showSeconds;

    /**
     * Takes effect only if set before initViews, which is where the view is added.
     */
    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.picker_free;
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    @Override
    public void initViews() {
        super.initViews();
        topContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_top);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_bottom);
        if (null != topView) {
            topContainer.addView(topView);
        }
        if (null != bottomView) {
            bottomContainer.addView(bottomView);
        }
    }

    @Override
    public List<PickerNode<TextItem>> buildNodes(List<PickerNode<TextItem>> root) {
        List<PickerNode<TextItem>> list;

        // When the first day has no time points, one extra day is built and the first one removed,
        // so the list starts a day later and keeps the same number of days.
        if (!root.isEmpty() && (root.get(0).pointList == null || root.get(0).pointList.isEmpty())) {
            // 第一天没有可选时间点时，整体后移一天
            dayOffset = 1;
            setDayCount(dateRange.getDayCount() + 1);
            list = createNodes();
            list.remove(0);
        } else {
            list = root;
        }

        if (showSeconds) {
            // The "now" entry gets a single "--" child at each lower level so all three columns
            // have something to show.
            List<PickerNode<TextItem>> allMin = Collections.singletonList(new PickerNode<TextItem>(new TextItem("--")));
            List<PickerNode<TextItem>> allPoint = Collections.singletonList(new PickerNode<TextItem>(new TextItem("--"), allMin));
            PickerNode<TextItem> now = new PickerNode<>(new TextItem(getResources().getString(R.string.now)), allPoint);
            list.add(0, now);
        }
        return list;
    }

    @Override
    public int getInitialOffset() {
        // Returns 1 when the "now" entry sits at index 0, so real day indices start one later.
        return showSeconds ? 1 : 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day column is twice as wide as hour and minute. Only those two columns get suffixes,
        // each with a digits-only pattern as its scope.
        setStyleConfig(new PickerConfig.Builder()
                .setWeight(2, 1, 1)
                .setSuffix("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setSuffixScope("", "^[0-9]*$", "^[0-9]*$")
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the caller views so they can be added to new containers when the view is created
        // again.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public int getPickerId() {
        return R.id.time_picker;
    }

    @Override
    public long toMillis(Calendar c, List<TextItem> listValue, int[] listIndex) {
        // With the "now" entry present, picking day index 0 returns 0 instead of a time.
        if (showSeconds && listIndex[0] == 0) return 0;
        // For example, dayOffset 1, the "now" entry shown and day index 2 add 2 + 1 - 1 = 2 days;
        // hour "14" and minute "30" then set 14:30. Non-numeric values such as "--" leave the
        // calendar's hour or minute unchanged.
        c.add(Calendar.DATE, listIndex[0] + dayOffset - getInitialOffset());
        if (listValue.size() > 1 && StringUtil.isNumeric(listValue.get(1).getValue())) {
            c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(listValue.get(1).getValue()));
        }
        if (listValue.size() > 2 && StringUtil.isNumeric(listValue.get(2).getValue())) {
            c.set(Calendar.MINUTE, Integer.valueOf(listValue.get(2).getValue()));
        }
        return c.getTimeInMillis();
    }

}
