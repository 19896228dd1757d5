/*
 * Checks the new cell in two steps before opening the code page: its form first, then that it
 * differs from the phone held in LoginStore.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

/** The new-phone page: a valid cell other than the account's goes to the code page. */
public class InputNewPhonePresenter extends LoginBasePresenter<ILoginBaseFragment> implements IInputNewPhonePresenter {

    public InputNewPhonePresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitNewPhone() {
        String newCell = messenger.getNewCell();
        // A null rule checks only the 6 to 15 digit form, with no country length.
        if (!InputPhonePresenter.isPhoneValid(newCell, null)) {
            fragment.setTipRes(R.string.login_unify_phone_invalid);
            return;
        }
        if (TextUtils.equals(newCell, LoginStore.getInstance().getPhone())) {
            fragment.setTipRes(R.string.login_unify_phone_same);
            return;
        }
        // A null prompt makes the code page send a code as soon as it opens.
        messenger.setPrompt(null);
        showState(LoginState.STATE_CODE);
    }
}
