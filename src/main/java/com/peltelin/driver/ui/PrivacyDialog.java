/*
 * Shows a privacy consent dialog whose title, body, two link texts and two button labels come from
 * a PrivacyInfo holder. findViews looks up the views and decides whether the privacy link is
 * shown. bindListeners sends the two link clicks to a LinkListener and the agree and disagree
 * buttons to the inherited dialogListener's confirm and cancel. onCreate fills in the texts. info
 * must be set before findViews and onCreate run for its texts and link visibility to take effect.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

public class PrivacyDialog extends BaseDialog {

    public TextView titleView;
    public TextView contentView;

    public DidiTextView linkHint;
    public DidiTextView privacyLinkHint;//展示隐私协议link

    public Button agreeButton;
    public Button disagreeButton;
    public LinkListener linkListener;
    public PrivacyInfo info;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_main_driver_sdk_privacy_show;
    }

    @Override
    public void bindListeners() {
        // Each link handler reads linkListener when the click happens, so a listener set after
        // binding still receives clicks; with none set the click does nothing.
        linkHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkListener != null)
                    linkListener.onLinkClick();
            }
        });
        privacyLinkHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkListener != null) {
                    linkListener.onPrivacyLinkClick();
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the inherited listener into a local once so the null check and the call
                // use the same reference; agree maps to confirm, and disagree below maps to
                // cancel.
                KfDialog.DialogListener listener = dialogListener;
                if (listener != null) {
                    listener.confirm();
                }

            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KfDialog.DialogListener listener = dialogListener;
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    public void setInfo(PrivacyInfo info) {
        this.info = info;
    }

    @Override
    public void findViews() {
        titleView = findViewById(R.id.titleTv);
        contentView = findViewById(R.id.contentTv);
        linkHint = findViewById(R.id.link_hint);
        privacyLinkHint = findViewById(R.id.privacy_link_hint);
        // Visibility is fixed from info as it is when the views are looked up: with no info or an
        // empty privacyLinkText the link is GONE, and a later setInfo does not show it.
        if (info != null && !TextUtil.isEmpty(info.privacyLinkText)) {
            privacyLinkHint.setVisibility(View.VISIBLE);
        } else {
            privacyLinkHint.setVisibility(View.GONE);
        }
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);
        ((MaxHeightScrollView) findViewById(R.id.contentScroller)).setMaxHeight(320 + 100);
        util.BackgroundUtil.setBackground(agreeButton, R.drawable.hh_main_bg_privacy_agree, false, 3);
        util.BackgroundUtil.setBackground(disagreeButton, R.drawable.hh_main_bg_privacy_disagree, false, 3);
    }

    /**
     * Needs the views already assigned by findViews, since it calls methods on them without
     * checks; with info null the layout's texts are left as they are.
     */
    public final void fillContent() {
        if (info == null) {
            return;
        }
        titleView.setText(info.title);
        contentView.setText(info.content);
        linkHint.setText(info.linkText);
        privacyLinkHint.setText(info.privacyLinkText);
        // Null or empty button texts keep the label the layout gave the button, while title,
        // content and both links are set even when null.
        if (!TextUtil.isEmpty(info.agreeBtnText)) {
            agreeButton.setText(info.agreeBtnText);
        }
        if (!TextUtil.isEmpty(info.disagreeBtnText)) {
            disagreeButton.setText(info.disagreeBtnText);
        }
    }

    public void setLinkListener(LinkListener mLinkListener) {
        linkListener = mLinkListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Texts are written once here; a later setInfo does not refresh the views unless
        // fillContent is called again.
        fillContent();
    }

    /**
     * Content is a CharSequence so styled body text can be passed, while the other texts are plain
     * strings.
     */
    public static final class PrivacyInfo {
        public String agreeBtnText;
        public CharSequence content;
        public String disagreeBtnText;
        public String linkText;
        public String privacyLinkText;
        public String title;
    }
}
