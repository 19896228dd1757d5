/*
 * Popup dialog on BasePopupDialog with a title bar (title, subtitle and close icon) and a bottom
 * bar holding one confirm button. Title, subtitle and confirm text are kept in fields and pushed
 * to their views by the update helpers. The setters therefore work both before initViews, which
 * applies the stored values once the views exist, and after it. Closing dismisses the dialog and
 * then calls the listener's onClose; confirming runs performConfirm and then dismisses.
 */
package av;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;

public class UnifiedPopupDialog extends BasePopupDialog {
    public TextView confirmButton;
    public String confirmText;
    public PopupDialogListener listener;
    public String subtitle;
    public TextView subtitleView;
    public String title;
    public TextView titleView;

    /**
     * The click handlers read this at click time, so a listener set after initViews is still
     * reached.
     */
    public static PopupDialogListener getListener(UnifiedPopupDialog dialog) {
        return dialog.listener;
    }

    /**
     * Empty or null text leaves the button's layout text in place; before initViews the value is
     * only stored.
     */
    private void updateConfirmText() {
        if (this.confirmButton != null && !TextUtil.isEmpty(this.confirmText)) {
            this.confirmButton.setText(this.confirmText);
        }
    }

    /**
     * Like the other update helpers, this does nothing until initViews has found the view.
     */
    private void updateSubtitle() {
        if (this.subtitleView != null) {
            if (!TextUtil.isEmpty(this.subtitle)) {
                this.subtitleView.setText(this.subtitle);
            } else {
                // GONE, so an empty subtitle removes the row instead of leaving a blank gap.
                this.subtitleView.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitle() {
        if (this.titleView != null && !TextUtil.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
    }

    @Override
    public void initViews() {
        // Both bars are inflated without a parent and then handed to the base dialog through
        // setHeaderView and setFooterView.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_titlebar, null);
        setHeaderView(headerView);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_bottom, null);
        setFooterView(footerView);
        this.titleView = (TextView) headerView.findViewById(R.id.tv_dialog_title);
        this.subtitleView = (TextView) headerView.findViewById(R.id.tv_dialog_subtitle);
        this.confirmButton = (TextView) footerView.findViewById(R.id.tv_dialog_confirm);
        headerView.findViewById(R.id.iv_dialog_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // The dialog is dismissed before onClose runs, and a null listener is
                        // skipped.
                        if (getListener(UnifiedPopupDialog.this) != null) {
                            getListener(UnifiedPopupDialog.this).onClose();
                        }
                    }
                });
        this.confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // performConfirm runs before dismiss is called.
                        performConfirm();
                        dismiss();
                    }
                });
        // Runs after the header and footer are set and both handlers are wired; the three updates
        // that follow push any text stored before the views existed.
        super.initViews();
        updateTitle();
        updateSubtitle();
        updateConfirmText();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        updateConfirmText();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        updateSubtitle();
    }

    public void setListener(PopupDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }
}
