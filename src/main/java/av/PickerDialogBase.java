/*
 * Abstract base for picker dialogs whose columns are NumberPickerView widgets placed in
 * contentLayout. Subclasses supply the items and the selection through setItems, setSelection,
 * buildItems and buildSelection. submit gathers both, runs the onBeforeSubmit hook, then notifies
 * the deprecated legacy listener followed by the current listener. Settings such as config and
 * column visibility are kept in fields until views exist, and applyConfig pushes a config onto the
 * pickers and the layout once they are built.
 */
package av;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.view.picker.NumberPickerView;

import java.util.List;

public abstract class PickerDialogBase<T extends PickerItem> extends dialog.BaseDialogFragment {


    /**
     * Has the same callback shape as OnPickListener; in submit it is called before the current
     * listener.
     */
    @Deprecated
    public interface LegacyListener<T extends PickerItem> {
        void onPicked(List<T> selectedItems, int[] selectedIndex);
    }

    /**
     * Rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 选择器数量
     */
    public int pickerCount;

    /**
     * 是否循环滚动
     */
    public boolean cyclic;

    public int[] currentValues;

    public int[] defaultValues;

    /**
     * 视图控件
     */
    public NumberPickerView[] pickerViews;

    /**
     * 容器
     */
    public LinearLayout contentLayout;

    /**
     * 配置
     */
    public PickerConfig config, styleConfig;

    /**
     * 选择列表
     */
    public T[] items;

    public boolean shown;

    public OnPickListener<T> listener;

    @Deprecated
    public LegacyListener<T> legacyListener;

    /**
     * Hold the last request made through setColumnVisibility before the fragment was added; each
     * later call overwrites them.
     */
    public int columnVisibility;
    public int[] columnIndexes;

    /**
     * Creates contentLayout; subclasses that use it must call super.initViews first.
     */
    @Override
    public void initViews() {
        contentLayout = new LinearLayout(getContext());
    }

    /**
     * 应用配置
     */
    public void applyConfig(PickerConfig config) {
        // Nothing happens until the config, the picker array and the layout all exist.
        if (config == null || pickerViews == null || contentLayout == null) return;
        for (int index = 0; index < pickerCount; index++) {
            NumberPickerView picker = pickerViews[index];
            // Per-column arrays are indexed up to pickerCount, so suffix and suffixScope need at
            // least pickerCount entries when set.
            if (config.suffix != null) {
                picker.setSuffixText(config.suffix[index]);
            }
            if (config.suffixScope != null) {
                picker.setSuffixScope(config.suffixScope[index]);
            }
            // textColor sets the selected text color and lineColor sets the divider color.
            if (config.textColor != -1) {
                picker.setSelectedTextColor(config.textColor);
            }
            if (config.lineColor != -1) {
                picker.setDividerColor(config.lineColor);
            }
            // Weights are applied only when there is exactly one per column, and the cast requires
            // each picker to sit in a LinearLayout.
            if (config.weight != null && config.weight.length == pickerCount) {
                ((LinearLayout.LayoutParams) picker.getLayoutParams()).weight = config.weight[index];
            }
        }
        // Padding is set when either value is given, and only on the vertical sides.
        if (config.paddingTop != -1 || config.paddingBottom != -1) {
            contentLayout.setPadding(0, config.paddingTop, 0, config.paddingBottom);
        }
        if (config.backgroundResource != -1) {
            rootView.setBackgroundResource(config.backgroundResource);
        }

    }

    // 在 dialog 还未 show 之前调用
    public void checkNotShown() {
        // Throws IllegalStateException whenever shown is true.
        if (shown) {
            throw new IllegalStateException("please don't set argument after dialog used");
        }
    }

    /**
     * 返回选中的 items
     */
    public List<T> submit() {
        // Items and indices are built once, and the same objects go to the hook and both
        // listeners, so any change onBeforeSubmit makes to them reaches the listeners.
        List<T> list = buildItems();
        int[] selectedIndex = buildSelection();
        onBeforeSubmit(list, selectedIndex);
        if (legacyListener != null) {
            legacyListener.onPicked(list, selectedIndex);
        }
        if (listener != null) {
            listener.onPicked(list, selectedIndex);
        }
        return list;
    }

    /**
     * Empty hook for subclasses, run inside submit before any listener.
     */
    public void onBeforeSubmit(List<T> list, int[] selectedIndex) {

    }

    public void onAfterSelect(List<T> list, int[] selectedIndex) {

    }

    /**
     * 设置回调函数
     */
    public void setPickListener(OnPickListener<T> listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setLegacyListener(LegacyListener<T> listener) {
        this.legacyListener = listener;
    }

    /**
     * 设置是否可以循环滚动
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * 设置 dialog 自定义属性
     */
    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public void setStyleConfig(PickerConfig config) {
        this.styleConfig = config;
    }

    /**
     * 设置 dialog 某一列显示或隐藏，View.GONE 按 View.INVISIBLE 处理
     *
     * @param visibility View.VISIBLE, View.INVISIBLE, View.GONE 三种取值
     */
    public void setColumnVisibility(int visibility, int... columnIndex) {
        // Before the fragment is added there are no pickers to change, so the request is stored
        // instead.
        if (!isAdded()) {
            this.columnVisibility = visibility;
            this.columnIndexes = columnIndex;
            return;
        }
        if (columnIndex != null) {
            for (int index : columnIndex) {
                // Indices at or past pickerViews.length are skipped.
                if (index < pickerViews.length) {
                    // INVISIBLE keeps the column's space in the row, so the other columns do not
                    // shift or widen.
                    if (visibility == View.GONE) {
                        visibility = View.INVISIBLE;
                    }
                    pickerViews[index].setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 设置待选的 items
     */
    public abstract void setItems(T... items);

    /**
     * 设置选择项
     */
    public abstract void setSelection(int... selection);

    /**
     * 构建所有待选项
     *
     * @return 返回构建好的待选项
     */
    public abstract List<T> buildItems();

    /**
     * 构建当前选择项
     *
     * @return 返回当前的选择项
     */
    public abstract int[] buildSelection();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
