/*
 * Built-in upgrade dialog that shows the response's title, up to three message lines, an ignore
 * button and an update button, then switches to a progress bar and later an install button.
 * Callers set the response and listener, then call showDialog; the first show runs onCreate, which
 * inflates the layout and wires the buttons from the response. User actions and visibility changes
 * go out through DialogListener. Forced updates hide the ignore button, block cancelling, and keep
 * the dialog open after download and install taps.
 */
package dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import model.UpgradeResponse;
import n50.DeviceInfoUtils;
import n50.FileUtils;

public class UpgradeDialog extends Dialog implements IUpgradeDialog {

    public static final String TAG = "UpgradeSDK_Dialog";

    /**
     * Context from the constructor; dismissDialog sets it to null, after which showDialog does
     * nothing.
     */
    public Context context;

    /**
     * Set by setResponse and read by initViews and the update button handler.
     */
    public UpgradeResponse response;

    public DialogListener listener;

    public LinearLayout msgRoot;
    public ImageView ignoreButton;
    public Button updateButton;

    public TextView titleView;

    public FrameLayout progressLayout;
    public TextView progressText;
    public ProgressBar progressBar;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Dialog.dismiss() does not route through hide(), so dismissal reports through this.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding counts as a dismissal for the listener even though the dialog object stays
        // usable.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void setResponse(final UpgradeResponse response) {
        this.response = response;
        // A forced update cannot be cancelled with Back; outside taps are blocked in every case by
        // onCreate.
        setCancelable(!response.isForce);
    }

    @Override
    public void updateProgress(final int progress) {
        // Progress mode is entered for any value, even outside 0..100; only in-range values change
        // the text and bar. Example: 42 is formatted as "42%" into download_progress_tv and sets
        // the bar to 42.
        progressLayout.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
        if (progress >= 0 && progress <= 100) {
            String percent = progress + "%";
            String progressTex = context.getString(R.string.download_progress_tv, percent);
            progressText.setText(progressTex);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void dismissDialog() {
        // dismiss() leads to listener.onDismiss through the OnDismissListener set in the
        // constructor.
        dismiss();
        if (context != null) {
            // With context cleared, any later showDialog returns early.
            context = null;
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mas_upgrade_dialog);
        setCanceledOnTouchOutside(false);
        // initViews reads response directly, so setResponse must be called before the first show.
        initViews();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (null != window) {
            // The width rate is clamped and written back to the shared UpgradeConfig: values of 0
            // or less become 0.712 and values of 0.88 or more become 0.88. Example: a screen width
            // of 1080 with rate 0.712 gives (int) 768.96 = 768.
            if (UpgradeConfig.defaultDialogWidthRate <= 0) {
                UpgradeConfig.defaultDialogWidthRate = 0.712;
            } else if (UpgradeConfig.defaultDialogWidthRate >= 0.88) {
                UpgradeConfig.defaultDialogWidthRate = 0.88;
            }
            window.setLayout(
                    (int) (DeviceInfoUtils.getScreenWidth() * UpgradeConfig.defaultDialogWidthRate),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims the content behind the dialog at 0.4; the transparent window background removes
            // the default dialog frame.
            lp.dimAmount = 0.4f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // onShow fires on every show, after the window has been sized.
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onCustomDialogShown() {

    }

    @Override
    public void showDialog() {
        //1. 判断 context 是否有效
        if (context == null) {
            // The context was released by dismissDialog, so this dialog cannot be shown again.
            return;
        }
        // A context from an Application or a finishing Activity cannot host the dialog, so showing
        // is skipped without notice.
        if (context instanceof Application) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }

        //2.若有效则 show
        show();
    }

    public final void initViews() {
        //标题
        titleView = findViewById(R.id.tv_upgrade_title);
        titleView.setText(response.updateTitle);
        //消息
        msgRoot = findViewById(R.id.ll_msg_root);
        // Message lines come from updateDesc split on '|'.
        addMessageItems(msgRoot, response.updateDesc);
        //忽略
        ignoreButton = findViewById(R.id.iv_upgrade_btn_ignore);
        ignoreButton.setVisibility(response.isForce ? View.GONE : View.VISIBLE);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onIgnore is reported before the dismissal that triggers onDismiss.
                if (listener != null) {
                    listener.onIgnore();
                }
                dismissDialog();
            }
        });
        //更新
        updateButton = findViewById(R.id.btn_upgrade_one_btn);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setText(response.updateBtn);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the same response that the dialog was built from.
                    listener.onDownload(response);
                }
                //非强制升级时,点击下载后隐藏弹窗
                if (!response.isForce && !UpgradeConfig.isShowUpgradeDialogBarProgress) {
                    // For a forced update, or when in-dialog progress is enabled, the dialog stays
                    // open so updateProgress and showInstallButton can change it.
                    dismissDialog();
                }
            }
        });
        //进度
        progressLayout = findViewById(R.id.fl_progress);
        // The progress area starts hidden; updateProgress reveals it and hides the update button.
        progressLayout.setVisibility(View.GONE);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.pb_progress);
    }

    @Override
    public void showInstallButton(final boolean isForce, final String apkPath) {
        // Both branches replace the progress area with the update button, relabelled and rewired
        // to install apkPath. Only the non-forced branch without in-dialog progress also dismisses
        // after launching the install.
        if (isForce || UpgradeConfig.isShowUpgradeDialogBarProgress) {
            progressLayout.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText(context.getString(R.string.go_to_install));
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileUtils.installApk(context, apkPath);
                }
            });
        } else {
            progressLayout.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText(context.getString(R.string.go_to_install));
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileUtils.installApk(context, apkPath);
                    dismiss();
                }
            });
        }
    }

    /**
     * Adds one inflated row per '|'-separated part of updateMsg, at most three. Example: "a|b|c|d"
     * adds rows a, b and c, while a null root or empty message adds nothing.
     */
    public final void addMessageItems(ViewGroup mRoot, String updateMsg) {
        if (null == mRoot || TextUtils.isEmpty(updateMsg)) {
            return;
        }
        
        // split takes a regex, so the character class makes '|' literal. Trailing empty parts are
        // dropped, but an inner empty part, as in "a||b", still gets an empty row.
        String[] msgs = updateMsg.split("[|]");
        for (int i = 0, length = msgs.length; i < length; i++) {
            // Parts after index 2 are skipped, though the loop still walks every part.
            if (i <= 2) {
                // The row is inflated without a parent and then added to mRoot.
                View contentItem = LayoutInflater.from(mRoot.getContext()).inflate(R.layout.layout_mas_upgrade_msg_item, null);
                TextView txtMsg = contentItem.findViewById(R.id.tv_upgrade_msg);
                txtMsg.setText(msgs[i]);
                mRoot.addView(contentItem);
            }
        }
    }

    /**
     * Callbacks for user choices and visibility changes; onDownload receives the current response.
     */
    public interface DialogListener {

        void onIgnore();

        void onDownload(UpgradeResponse response);

        void onDismiss();

        void onShow();
    }
}
