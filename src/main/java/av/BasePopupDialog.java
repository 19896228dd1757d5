/*
 * A pop-up that places caller-supplied header, content and footer views into fixed containers of
 * its layout when initViews runs. It also runs an optional action on confirm. The setters only
 * store the views, so a view appears once initViews places it.
 */
package av;

import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.base.privatelib.R;

import dialog.BaseDialogFragment;

/**
 * Pop-up dialog made of a header, a content view and a footer; confirming runs the confirm
 * listener.
 */
public class BasePopupDialog extends BaseDialogFragment {

    public View headerView, contentView, footerView;
    public Runnable confirmListener;

    @Override
    public int getLayoutResId() {
        return R.layout.v_unified_popup_base;
    }

    public void setHeaderView(View view) {
        headerView = view;
    }

    public void setFooterView(View view) {
        footerView = view;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setConfirmListener(Runnable listener) {
        confirmListener = listener;
    }

    @Override
    public void initViews() {
        addTo(R.id.popup_header, headerView);
        addTo(R.id.popup_content, contentView);
        addTo(R.id.popup_footer, footerView);
    }

    private void addTo(int containerId, View view) {
        ViewGroup container = rootView.findViewById(containerId);
        // Emptied first, so running initViews again does not stack duplicates; a null view leaves
        // the slot empty.
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    public void performConfirm() {
        // With no listener set, confirming does nothing.
        if (confirmListener != null) {
            confirmListener.run();
        }
    }
}
