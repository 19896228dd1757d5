/*
 * Shows a loading dialog with an optional message line under the layout's progress view. The
 * layout is inflated once in the constructor. Each show call sets whether the dialog can be
 * cancelled and whether the message is visible, then displays it. The one-argument show uses the
 * loading string as its message.
 */
package ba0;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

public class LoadingDialog extends Dialog {

    public Context context;
    public TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initView();
    }

    public void show(boolean cancelable) {
        show(cancelable, this.context.getString(R.string.hh_main_driver_sdk_loading));
    }

    public void show(boolean cancelable, String message) {
        try {
            setCancelable(cancelable);

            // An empty message hides the text view entirely rather than leaving a blank line.
            if (TextUtil.isEmpty(message)) {
                messageText.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initView() {
        View messageView = View.inflate(this.context, R.layout.hh_main_driver_sdk_ride_ex_progress_dialog_layout, null);
        super.setContentView(messageView);
        messageText = (TextView) messageView.findViewById(R.id.tv_msg);
    }
}
