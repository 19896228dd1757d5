/*
 * A picker built on BasePicker that puts the base pickerView into the time_picker container of the
 * picker_free layout, with optional custom views above and below it. initViews attaches whatever
 * topView and bottomView hold at that moment, so the setters must run before the view is built.
 * onDestroyView empties both containers, which frees those views of their parent so they can be
 * attached again on the next build.
 */
package av;

import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.base.privatelib.R;

/**
 * 可在滚轮上方和下方添加自定义视图的选择器
 *
 * @param <T> picker data
 */
public class FreePicker<T extends PickerData> extends com.didi.sdk.view.picker.BasePicker<T> {

    public View topView;
    public View bottomView;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    @Override
    public void initViews() {
        super.initViews();
        topContainer = rootView.findViewById(R.id.time_picker_top);
        bottomContainer = rootView.findViewById(R.id.time_picker_bottom);

        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }

        FrameLayout timeContainer = rootView.findViewById(R.id.time_picker);
        timeContainer.addView(pickerView);
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }
}
