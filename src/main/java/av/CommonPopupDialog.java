/*
 * A picker dialog built on CommonSimplePicker. It adds a title bar with title, subtitle, action
 * text and a close icon, plus a confirm button. An optional custom view can take the place of the
 * pickers, and a one-column text list can be framed by fixed primary and secondary columns. Every
 * setter stores its value in a field and touches a view only if that view already exists.
 * initViews inflates the bars, looks up the views and then applies the stored values, so setters
 * work before or after the view is created. setPrimaryItem and setSecondaryItem must come before
 * setItemList, which reads them when it builds the columns.
 */
package av;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupDialog extends CommonSimplePicker {

    /**
     * When set, each holds one TextItem; primaryItems becomes the column before the list and
     * secondaryItems the column after it.
     */
    public List<TextItem> primaryItems, secondaryItems;
    public int level;
    /**
     * Kept in fields so that values set before the views exist can be applied in initViews.
     */
    public String title, subtitle, confirmText, actionText;
    public TextView titleView, actionView, confirmButton, subtitleView;
    public ViewGroup customContainer;
    public OnCloseListener closeListener;
    public View customView;
    public Drawable confirmBackground;
    public View.OnClickListener actionListener;

    /**
     * Applied to confirmButton in initViews; it stays true unless setConfirmClickable changes it.
     */
    public boolean confirmClickable = true;


    /**
     * Builds the columns in the order primary, list, secondary. For example, primary "A", items
     * ["x","y"] and secondary "B" give [[A],[x,y],[B]] with level 1. A list that CollectionUtil
     * reports as empty changes nothing and leaves the pickers as they were.
     */
    public void setItemList(List<String> items) {
        if (!util.CollectionUtil.isEmpty(items)) {
            List<TextItem> currentLevel = new ArrayList<>(items.size());
            for (String s : items) {
                currentLevel.add(new TextItem(s));
            }
            List<List<TextItem>> list = new ArrayList<>();
            if (!util.CollectionUtil.isEmpty(primaryItems)) {
                list.add(primaryItems);
                // level is the index of the items column, which the result listener reads from. It
                // is set, not incremented, so calling this again keeps it on the real column.
                level = 1;
            }
            list.add(currentLevel);
            if (!util.CollectionUtil.isEmpty(secondaryItems)) {
                list.add(secondaryItems);
            }
            setColumnItems(list);
            refreshPickers();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_simple_picker;
    }

    @Override
    public void initViews() {
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_titlebar, null);
        setTitleBarView(topView);
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_bottom, null);
        setBottomBarView(bottomView);
        titleView = topView.findViewById(R.id.tv_dialog_title);
        subtitleView = topView.findViewById(R.id.tv_dialog_subtitle);
        actionView = topView.findViewById(R.id.tv_dialog_title_2);
        confirmButton = bottomView.findViewById(R.id.tv_dialog_confirm);
        customContainer = (ViewGroup) rootView.findViewById(R.id.custom_view);
        // closeListener is called after dismiss() has been requested, and only when a listener was
        // set.
        topView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        // submit reads the current selection and calls the pick listeners before the dialog is
        // dismissed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
                dismiss();
            }
        });
        // The stored values are applied after super.initViews so they land on views the base class
        // sets up; setCustomView, for one, switches contentLayout.
        super.initViews();
        updateTitle();
        setAction(actionText, actionListener);
        updateSubtitle();
        updateConfirmText();
        setConfirmBackground(confirmBackground);
        setConfirmClickable(confirmClickable);
        setCustomView(customView);
    }

    /**
     * A null drawable is stored but leaves the button's current background in place.
     */
    public void setConfirmBackground(Drawable confirmBackground) {
        this.confirmBackground = confirmBackground;
        if (confirmButton != null && confirmBackground != null) {
            confirmButton.setBackgroundDrawable(confirmBackground);
        }
    }

    public void setConfirmClickable(boolean confirmClickable) {
        this.confirmClickable = confirmClickable;
        if (confirmButton != null) {
            confirmButton.setClickable(confirmClickable);
        }
    }

    /**
     * With an empty confirmText the button keeps the text from its layout.
     */
    public final void updateConfirmText() {
        if (confirmButton != null && !StringUtil.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    /**
     * Detaches customView so the same View object can be attached to a new container if the view
     * is created again, since an Android View can have only one parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        customContainer.removeAllViews();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        updateConfirmText();
    }

    /**
     * Before initViews the view is only stored for later. Afterwards it is shown in place of
     * contentLayout, and null hides the container and brings the picker content back.
     */
    public void setCustomView(View customView) {
        if (customContainer == null) {
            this.customView = customView;
            return;
        }
        customContainer.removeAllViews();
        if (null != customView) {
            customContainer.addView(customView);
            customContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            customContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty text leaves any earlier primaryItems unchanged; the item only appears as a column if
     * this runs before setItemList.
     */
    public void setPrimaryItem(String text) {
        if (!StringUtil.isEmpty(text)) {
            primaryItems = new ArrayList<>(1);
            primaryItems.add(new TextItem(text));
        }
    }

    public final void updateSubtitle() {
        if (subtitleView != null) {
            // An empty subtitle hides the view; a later non-empty subtitle shows it again.
            if (!StringUtil.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        updateSubtitle();
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Maps the multi-column result to the list column. With level 1 and indices [0, 2, 0],
     * onResult gets 2 and the value of the item picked in the middle column. If setItemList added
     * no primary column, level stays 0 and the first column is read.
     */
    public void setOnResultListener(final dialog.SelectDialog.OnResultListener listener) {
        setPickListener(new OnPickListener<TextItem>() {
            @Override
            public void onPicked(List<TextItem> selectedRelatedValues, int[] selectedRelatedIndex) {
                listener.onResult(selectedRelatedIndex[level], selectedRelatedValues.get(level).getValue());
            }
        });
    }

    public void setSecondaryItem(String text) {
        if (!StringUtil.isEmpty(text)) {
            secondaryItems = new ArrayList<>(1);
            secondaryItems.add(new TextItem(text));
        }
    }

    /**
     * Only stores the texts. They reach the views in initViews or through the update methods, so
     * calling this after the views exist does not refresh them.
     */
    public void setTexts(String title, String subtitle, String confirmText) {
        this.title = title;
        this.subtitle = subtitle;
        this.confirmText = confirmText;
    }

    /**
     * An empty title keeps whatever text the layout gives titleView.
     */
    public final void updateTitle() {
        if (titleView != null && !StringUtil.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Both are stored for initViews. With empty text the action view is left as it is and gets no
     * listener from this call.
     */
    public void setAction(String text, final View.OnClickListener listener) {
        actionText = text;
        actionListener = listener;
        if (actionView != null && !StringUtil.isEmpty(text)) {
            actionView.setText(text);
            actionView.setOnClickListener(listener);
        }
    }
}
