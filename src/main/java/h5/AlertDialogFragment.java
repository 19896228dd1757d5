/*
 * Shows a two-button alert dialog whose texts, outside-touch behaviour and callbacks all come from
 * a Builder handed in through newInstance. The builder field is the shared state: onCreateDialog
 * reads its outside-touch flag, onCreateView fills the texts and wires the buttons, and onDismiss
 * forwards to its dismiss listener. The normal DialogFragment order applies: onCreate sets the
 * style, then onCreateDialog, then onCreateView, then onStart. onStart makes the window
 * transparent, sizes it to about 71% of the screen width and dims what is behind it. The builder
 * must therefore be set before the fragment is shown.
 */
package h5;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.map.lib.R;

import org.jetbrains.annotations.NotNull;

public class AlertDialogFragment extends DialogFragment {

    /**
     * These views are looked up in onCreateView and stay null until it has run.
     */
    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView descView;
    public TextView cancelView;
    public TextView confirmView;

    /**
     * Set only by newInstance; the fragment keeps it in this field and not in its arguments
     * Bundle.
     */
    public Builder builder;

    /**
     * The usual route to a dialog: the builder is attached before the fragment reaches onCreate,
     * so every lifecycle step below can read it.
     */
    public static AlertDialogFragment newInstance(@NotNull Builder builder) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.builder = builder;
        return dialog;
    }

    /**
     * Passes this fragment and the tapped view to the caller's listener, so the listener decides
     * whether to dismiss; it is wired up only when cancelListener is non-null.
     */
    public final void onCancelClick(View view) {
        builder.cancelListener.onClick(this, view);
    }

    /**
     * Same as onCancelClick, but for the confirm button and confirmListener.
     */
    public final void onConfirmClick(View view) {
        builder.confirmListener.onClick(this, view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the Dialog, for that Dialog
        // to use it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MapPublicLibAlertDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // If the builder is missing, the dialog keeps the framework default for touches outside
        // it; the Builder's own default is true.
        if (this.builder != null) {
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; DialogFragment installs the returned view
        // as the dialog's content.
        rootView = inflater.inflate(R.layout.map_publib_permission_dialog_view, container, false);

        titleView = rootView.findViewById(R.id.title);
        // Bolds the title through its Paint rather than through a typeface.
        titleView.getPaint().setFakeBoldText(true);

        contentView = rootView.findViewById(R.id.content);
        descView = rootView.findViewById(R.id.desc);

        cancelView = rootView.findViewById(R.id.cancel);
        confirmView = rootView.findViewById(R.id.confirm);


        // Each text replaces the layout's default only when it is non-empty, so a null or "" field
        // keeps whatever the layout defines.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            contentView.setText(builder.content);
        }
        if (!TextUtils.isEmpty(builder.desc)) {
            descView.setText(builder.desc);
        }
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelView.setText(builder.cancelText);
        }
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirmView.setText(builder.confirmText);
        }


        // With no listener, a button gets no click handler at all, so tapping it neither calls
        // back nor dismisses.
        if (builder.cancelListener != null) {
            cancelView.setOnClickListener(v -> onCancelClick(v));
        }
        if (builder.confirmListener != null) {
            confirmView.setOnClickListener(v -> onConfirmClick(v));
        }

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // super runs first, so the fragment's own dismissal is done before the caller's listener
        // hears of it.
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window can be null, and then none of the sizing or dimming below is applied.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the size of the activity's display; the width is then 71.2% of it, so 1080 px
        // gives (int) 768.96 = 768 px.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //显示宽度
        int width = (int) (dm.widthPixels * 0.712);
        // Only the width is fixed; the height follows the content.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        //半透明暗色背景
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // dimAmount takes effect only together with FLAG_DIM_BEHIND, and neither applies until
        // setAttributes is called.
        layoutParams.dimAmount = 0.4f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);
    }

    /**
     * Plain holder with public fields: fill in any of them and pass it to newInstance; unset texts
     * keep the layout defaults.
     */
    public static class Builder {

        public String title;
        public String content;
        public String cancelText;
        public String confirmText;

        public String desc;
        public boolean canceledOnTouchOutside = true;

        public OnButtonClickListener confirmListener;
        public OnButtonClickListener cancelListener;
        public DialogInterface.OnDismissListener onDismissListener;

    }

    /**
     * Receives the dialog fragment itself, so the callback can dismiss it.
     */
    public interface OnButtonClickListener {
        void onClick(DialogFragment dialogFragment, View view);
    }
}
