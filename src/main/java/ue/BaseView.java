/*
 * The page-side contract that a capture presenter drives: hints, a two-button dialog, errors, a
 * replacement header, submit and back enabling, a subtitle and a custom back action.
 */
package ue;

import android.view.View;

/** What a capture page's presenter shows on its page: hints, dialogs, errors and the header's controls. */
public interface BaseView {
    void setHintTitle(String hint);

    void setHintWriting(CharSequence hintWriting);

    void showDialog(String type, String content, View.OnClickListener positiveListener, View.OnClickListener negativeListener);

    void showError(String error);

    /** The header the page shows in place of the default one; null shows none. */
    View getHeaderView(View defaultHeaderView);

    void setSubmitEnabled(boolean enabled);

    void setBackEnabled(boolean enabled);

    void setSubtitle(String subtitle);

    void setBackAction(Runnable action);
}
