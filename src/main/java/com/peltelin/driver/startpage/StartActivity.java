/*
 * Routes an app launch through privacy consent and login to the home screen, recording in
 * PrivacyPermisSp which stage was reached. onCreate asks tryHandle first: with consent stored, it
 * hands off to goOn and finishes; otherwise it records the dialog stage and shows a consent dialog
 * that cannot be cancelled. Agreeing stores consent and runs goOn, while declining opens the
 * rejected page; either way the start page finishes. goOn recurses through a login listener: when
 * the driver is signed out it starts login, and on success calls itself again with the login
 * activity.
 */
package com.peltelin.driver.startpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.other.privacy.HandlePrivacyPermisSpUtil;
import com.peltelin.driver.other.privacy.PrivacyPermisSp;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.LinkListener;
import com.peltelin.driver.ui.PrivacyDialog;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

/**
 * The start page. Until the privacy agreement is accepted it shows the consent dialog; with
 * consent given it goes on to the login page, and once signed in to the home screen.
 */
public class StartActivity extends BaseRawActivity {

    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    public PrivacyDialog privacyDialog;

    /**
     * With consent given, the app goes on (to the login page, or to the home screen with the
     * intent's extras when signed in) and true is returned; without it the start page itself has
     * to ask, and false is returned.
     */
    public static boolean tryHandle(@NonNull Context context, @Nullable Intent intent) {
        // Without stored consent nothing is started; the caller decides what to show instead.
        if (!HandlePrivacyPermisSpUtil.getInstance().isPrivacyHandledInMainProcess()) {
            return false;
        }
        goOn(context, intent);
        return true;
    }

    /** The step after consent: the login page until the driver is signed in, then home. */
    static void goOn(@NonNull Context context, @Nullable Intent intent) {
        if (!OneLoginFacade.getStoreApi().isLoggedIn()) {
            PrivacyPermisSp.getInstance().setLauncherSetupPage(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_LOGIN);
            // The listener removes itself on success and on cancel, so it is not invoked again for
            // a later, unrelated login.
            OneLoginFacade.getFunctionApi().addLoginListener(new LoginListeners.LoginListener() {
                @Override
                public void onSuccess(Activity activity, String token) {
                    OneLoginFacade.getFunctionApi().removeLoginListener(this);
                    // Calls itself with the login activity as context and the launch intent
                    // captured above, so the original extras still reach the home screen once the
                    // login state reads as signed in.
                    goOn(activity, intent);
                }

                @Override
                public void onCancel() {
                    OneLoginFacade.getFunctionApi().removeLoginListener(this);
                }
            });
            OneLoginFacade.getActionApi().startOneLogin(context);
            // Returns here; the home screen is reached only through the listener after login
            // succeeds.
            return;
        }
        PrivacyPermisSp.getInstance().setLauncherSetupPage(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_HOME);
        Intent home = new Intent(context, MainActivity.class);
        // Copies the launch intent's extras onto the home intent so whatever the launcher received
        // is carried on; an intent without extras adds nothing.
        if (intent != null && intent.getExtras() != null) {
            home.putExtras(intent.getExtras());
        }
        // The platform requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context; the start page and the login callback pass activities, so the flag is added
        // only for other contexts.
        if (!(context instanceof Activity)) {
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_start);
        // When consent is already stored, the page finishes right after handing off and the dialog
        // is never built.
        if (tryHandle(this, getIntent())) {
            finish();
            return;
        }
        PrivacyPermisSp.getInstance().setLauncherSetupPage(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        showPrivacyDialog();
    }

    public void showPrivacyDialog() {
        final PrivacyDialog.PrivacyInfo info = new PrivacyDialog.PrivacyInfo();
        info.title = getString(R.string.hh_main_privacy_title);
        info.content = getString(R.string.hh_main_privacy_content);
        info.linkText = getString(R.string.hh_main_privacy_link);
        info.privacyLinkText = getString(R.string.hh_main_privacy_policy_link);
        info.agreeBtnText = getString(R.string.hh_main_privacy_agree);
        info.disagreeBtnText = getString(R.string.hh_main_privacy_disagree);

        privacyDialog = new PrivacyDialog(this);
        privacyDialog.setInfo(info);
        // Not cancelable: back press and outside taps do not close it, so the driver must choose
        // agree or disagree.
        privacyDialog.setCancelable(false);
        privacyDialog.setLinkListener(new LinkListener() {
            @Override
            public void onLinkClick() {
                // The link's own text goes along with the agreement URL, both taken from
                // resources.
                PrivacyWebActivity.start(StartActivity.this, info.linkText,
                        getString(R.string.hh_main_privacy_agreement_url));
            }

            @Override
            public void onPrivacyLinkClick() {
                PrivacyWebActivity.start(StartActivity.this, info.privacyLinkText,
                        getString(R.string.hh_main_privacy_policy_url));
            }
        });
        privacyDialog.setDialogListener(new KfDialog.DialogListener() {
            @Override
            public void confirm() {
                // Consent is stored before goOn runs, so every later launch passes tryHandle and
                // skips the dialog.
                HandlePrivacyPermisSpUtil.getInstance().setPrivacyHandled(true);
                privacyDialog.dismiss();
                // goOn gets this activity as context, so the next screen starts in the current
                // task before finish removes the start page.
                goOn(StartActivity.this, getIntent());
                finish();
            }

            @Override
            public void cancel() {
                // Declining stores nothing, so the next start page asks again.
                privacyDialog.dismiss();
                PrivacyProtocolRejectedHomeActivity.start(StartActivity.this);
                finish();
            }
        });
        privacyDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving its
        // activity's window, for example when the activity is finished from elsewhere.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        super.onDestroy();
    }
}
