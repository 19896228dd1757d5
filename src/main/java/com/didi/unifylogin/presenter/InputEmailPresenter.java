/*
 * Reads the typed address from messenger and checks its form locally against the platform email
 * pattern. Only then does it send the address, with the stored token, in the set-email scene, so a
 * malformed address never reaches the network.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

/** The email page: a well-formed address is set on the account of the token. */
public class InputEmailPresenter extends LoginBasePresenter<ILoginBaseFragment> implements IInputEmailPresenter {

    public InputEmailPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitEmail() {
        String email = messenger.email;
        // Null and malformed addresses end here with the same tip; matches() needs the whole
        // string to fit, so an address with a trailing space fails.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fragment.setTipRes(R.string.login_unify_email_invalid);
            return;
        }
        CommonVerifyParam param = new CommonVerifyParam(context, LoginScene.SCENE_SET_EMAIL)
                .setToken(LoginStore.getInstance().getToken())
                .setValue(email);
        LoginModel.getLoginNet(context).verifyCode(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // A non-OK errno returns false to LoginServiceCallback; only OK updates the hint.
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                fragment.setHintRes(-1);
                return true;
            }
        });
    }
}
