/*
 * Builds and shows alert dialogs with AlertDialogFragment.Builder: single-button notices, titled
 * and checkable variants, fixed-icon dialogs, and confirm/cancel and retry prompts. Activity and
 * Fragment wrappers only choose a FragmentManager, either the activity's support manager or the
 * fragment's child manager, and delegate to core methods that take a Context and a
 * FragmentManager. In the single-button methods, whether a listener is passed decides the default
 * button label and, in showDialog, the icon. Each click handler here dismisses the dialog before
 * calling the listener. Every dialog except the retry one is shown under the tag NormalDialog.
 */
package hd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;


public class DialogHelper {
    public DialogHelper() {
    }

    /**
     * Single-button dialog on a FragmentManager chosen by the caller; it passes null button text,
     * so showDialog picks the default label.
     */
    public static void showConfirmDialog(Context context, FragmentManager fragmentManager, String content, @Nullable final ConfirmListener listener) {
        showDialog(context, fragmentManager, content, null, listener);
    }

    /**
     * Activity variant that uses getSupportFragmentManager, so the dialog is tied to the activity.
     */
    public static void showActivityDialog(FragmentActivity activity, String content, @Nullable final ConfirmListener listener) {
        showDialog(activity, activity.getSupportFragmentManager(), content, null, listener);
    }

    /**
     * The fragment must be attached, because getContext() returns null otherwise; the child
     * FragmentManager makes the dialog belong to this fragment.
     */
    public static void showFragmentDialog(Fragment fragment, String content, @Nullable final ConfirmListener listener) {
        showDialog(fragment.getContext(), fragment.getChildFragmentManager(), content, null, listener);
    }

    /**
     * Same as showActivityDialog but with a button label chosen by the caller; an empty label
     * still falls back to the defaults.
     */
    public static void showActivityConfirmDialog(FragmentActivity activity, String content, String buttonText, @Nullable final ConfirmListener listener) {
        showDialog(activity, activity.getSupportFragmentManager(), content, buttonText, listener);
    }

    /**
     * Core single-button dialog. Without a listener it is a plain notice: the label defaults to
     * the pay_base_i_know string and the icon is WHITECORRECT. With a listener the label defaults
     * to pay_base_confirm and the icon is INFO.
     */
    public static void showDialog(Context context, FragmentManager fragmentManager, String content, String buttonText, @Nullable final ConfirmListener listener) {
        // Only a null or empty label is replaced; a non-empty buttonText is kept whether or not
        // there is a listener.
        if(TextUtils.isEmpty(buttonText)){
            if(listener == null) {
                buttonText = context.getResources().getString(com.didi.payment.base.R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(com.didi.payment.base.R.string.pay_base_confirm);
            }
        }
        new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(context)
                .setIconType(listener == null ? AlertController.IconType.WHITECORRECT : AlertController.IconType.INFO)
                .setMessage(content)
                .useDefaultStyle()
                .setSingleButton(buttonText, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        // The dialog is dismissed before onConfirm runs; with a null listener the
                        // button only closes it.
                        dialog.dismiss();
                        if(listener != null) {
                            listener.onConfirm();
                        }
                    }
                }).build()
                .show(fragmentManager, "NormalDialog");
    }

    /**
     * Activity wrapper that uses the support FragmentManager.
     */
    public static void showActivityCheckableDialog(FragmentActivity activity, String title, String content, String buttonText, boolean showCheck, @Nullable final ConfirmListener listener) {
        showCheckableDialog(activity, activity.getSupportFragmentManager(), title, content, buttonText, showCheck, listener);
    }

    /**
     * Like showDialog, but it adds a title, passes showCheck to setShowCheck and sets no icon
     * type; the default labels follow the same listener rule.
     */
    public static void showCheckableDialog(Context context, FragmentManager fragmentManager, String title, String content, String buttonText, boolean showCheck, @Nullable final ConfirmListener listener) {
        if(TextUtils.isEmpty(buttonText)){
            if(listener == null) {
                buttonText = context.getResources().getString(com.didi.payment.base.R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(com.didi.payment.base.R.string.pay_base_confirm);
            }
        }
        new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setShowCheck(showCheck)
                .setMessage(content)
                .useDefaultStyle()
                .setSingleButton(buttonText, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        dialog.dismiss();
                        if(listener != null) {
                            listener.onConfirm();
                        }
                    }
                }).build()
                .show(fragmentManager, "NormalDialog");
    }

    /**
     * Notice dialog with the WHITECORRECT icon, so its dismiss button reads pay_base_i_know.
     */
    public static void showActivityInfoDialog(FragmentActivity activity, String content) {
        showActivityTypedDialog(activity, content, AlertController.IconType.WHITECORRECT);
    }

    /**
     * Activity wrapper that passes the support FragmentManager.
     */
    public static void showActivityTypedDialog(FragmentActivity activity, String content, AlertController.IconType type) {
        showTypedDialog(activity, activity.getSupportFragmentManager(), content,  type);
    }

    /**
     * Fragment notice; the fragment must be attached so getContext() returns a context.
     */
    public static void showFragmentInfoDialog(Fragment fragment, String content) {
        showFragmentTypedDialog(fragment, content, AlertController.IconType.WHITECORRECT);
    }

    /**
     * Fragment variant; the fragment must be attached for getContext() to return a context.
     */
    public static void showFragmentTypedDialog(Fragment fragment, String content, AlertController.IconType type) {
        showTypedDialog(fragment.getContext(), fragment.getChildFragmentManager(), content, type);
    }

    /**
     * Takes no listener, so the dismiss button only closes the dialog. Its label is
     * pay_base_i_know for WHITECORRECT and pay_base_confirm for any other icon type, such as INFO.
     */
    public static void showTypedDialog(Context context, FragmentManager fragmentManager, String content, AlertController.IconType type) {
        new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(context)
                .setIconType(type)
                .setMessage(content)
                .useDefaultStyle()
                .setDismissButton(type == AlertController.IconType.WHITECORRECT ? com.didi.payment.base.R.string.pay_base_i_know : com.didi.payment.base.R.string.pay_base_confirm)
                .build()
                .show(fragmentManager, "NormalDialog");
    }

    /**
     * Titled single-button dialog with no icon type; the default labels depend on whether a
     * listener is given, as in showDialog.
     */
    public static void showTitledDialog(Context context, FragmentManager fragmentManager, String title, String content, String buttonText, @Nullable final ConfirmListener listener) {
        if(TextUtils.isEmpty(buttonText)){
            if(listener == null) {
                buttonText = context.getResources().getString(com.didi.payment.base.R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(com.didi.payment.base.R.string.pay_base_confirm);
            }
        }
        new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .useDefaultStyle()
                .setSingleButton(buttonText, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        dialog.dismiss();
                        if(listener != null) {
                            listener.onConfirm();
                        }
                    }
                }).build()
                .show(fragmentManager, "NormalDialog");
    }

    /**
     * Activity shortcut for showTitledDialog.
     */
    public static void showButtonDialog(FragmentActivity activity, String title, String content, String buttonText, @Nullable final ConfirmListener listener) {
        showTitledDialog(activity, activity.getSupportFragmentManager(), title, content, buttonText, listener);
    }


    /**
     * Confirm/cancel dialog for a fragment, placed on its child FragmentManager.
     */
    public static void showFragmentConfirmDialog(Fragment fragment, String content, @Nullable final ConfirmCancelListener listener) {
        showConfirmCancelDialog(fragment.getContext(), fragment.getChildFragmentManager(), content, listener);
    }

    public static void showActivityConfirmCancelDialog(FragmentActivity activity, String content, @Nullable final ConfirmCancelListener listener) {
        showConfirmCancelDialog(activity, activity.getSupportFragmentManager(), content, listener);
    }

    /**
     * Two-button dialog with the INFO icon. The positive pay_base_confirm button, tinted
     * pay_base_orange, calls onConfirm; the negative pay_base_cancel button calls onCancel. Both
     * buttons dismiss the dialog first and do nothing more when the listener is null.
     */
    public static void showConfirmCancelDialog(Context context, FragmentManager fragmentManager, String content, @Nullable final ConfirmCancelListener listener) {
        new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(context)
                .setIconType(AlertController.IconType.INFO)
                .setMessage(content)
                .useDefaultStyle()
                .setPositiveButtonTextColor(com.didi.payment.base.R.color.pay_base_orange)
                .setPositiveButton(com.didi.payment.base.R.string.pay_base_confirm, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if(listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(com.didi.payment.base.R.string.pay_base_cancel, new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                dialog.dismiss();
                                if(listener != null) {
                                    listener.onCancel();
                                }
                            }
                        }
                )
                .build()
                .show(fragmentManager,"NormalDialog");
    }

    /**
     * Retry prompt shown under the tag RetryDialog rather than NormalDialog. Only the positive
     * pay_base_retry button reaches the listener; pay_base_close only dismisses, so no callback
     * reports that the user declined.
     */
    public static void showActivityRetryDialog(FragmentActivity activity, String content, @Nullable final ConfirmListener listener) {
        new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(activity)
                .setIconType(AlertController.IconType.INFO)
                .setMessage(content)
                .useDefaultStyle()
                .setPositiveButtonTextColor(com.didi.payment.base.R.color.pay_base_orange)
                .setPositiveButton(com.didi.payment.base.R.string.pay_base_retry, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if(listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(com.didi.payment.base.R.string.pay_base_close, new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                dialog.dismiss();
                            }
                        }
                )
                .build()
                .show(activity.getSupportFragmentManager(),"RetryDialog");
    }

    /**
     * Callback for the single or positive button, called after the dialog is dismissed.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Callback pair for the confirm/cancel dialogs; each button press runs exactly one of the two.
     */
    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }
}
