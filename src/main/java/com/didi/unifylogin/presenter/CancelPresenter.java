/*
 * Two exits from the page: cancelLogin hands the cancel to the host activity, and
 * cancelAccountSetup clears the prompt and opens the code page.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.utils.LoginState;

/** The cancel-account page: going on asks for a code sent to the account's phone. */
public class CancelPresenter extends LoginBasePresenter<ILoginBaseFragment> implements ICancelPresenter {

    public CancelPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void cancelLogin() {
        AbsLoginBaseActivity host = fragment.getHostActivity();
        // With no host attached, the cancel is silently dropped.
        if (host != null) {
            host.onCancel();
        }
    }

    @Override
    public void cancelAccountSetup() {
        // Clearing the prompt makes the code page's onViewReady send a fresh code as soon as it
        // opens.
        messenger.setPrompt(null);
        showState(LoginState.STATE_CODE);
    }
}
