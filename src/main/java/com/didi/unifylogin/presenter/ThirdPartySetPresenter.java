/*
 * Bind and unbind both end in send, which posts a value with the stored token in the third-party
 * scene and shows the given tip on OK. Binding first runs the provider's login to get the user id;
 * unbinding needs only the provider name. The phone page's third-party login also uses bindValue,
 * so both build the same value.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IThirdPartySetIPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

/**
 * The third-party page: binding logs in with the provider and ties its user id to the account;
 * unbinding unties it.
 */
public class ThirdPartySetPresenter extends LoginBasePresenter<ILoginBaseFragment> implements IThirdPartySetIPresenter {

    public ThirdPartySetPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    /** What the server keeps for a provider's user: "name:id". */
    public static String bindValue(AbsThirdPartyLoginBase login, String id) {
        // Example: a provider named "demo" with id "42" gives "demo:42".
        return login.getLoginName() + ":" + id;
    }

    @Override
    public void skipThirdPartySetup() {
        fragment.setHintRes(-1);
    }

    @Override
    public void bindThirdPartyAccount(final AbsThirdPartyLoginBase thirdPartyLogin) {
        Activity activity = fragment.getHostActivity();
        // Without a host activity nothing is sent and no tip appears.
        if (activity == null) {
            return;
        }
        thirdPartyLogin.listener = new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String id, String info) {
                // The sent value is prefixed "bind:", e.g. "bind:demo:42"; unbinding sends
                // "unbind:" with the name only and no user id.
                send("bind:" + bindValue(thirdPartyLogin, id), R.string.login_unify_bind_success);
            }

            @Override
            public void onFailure(Exception e) {
                fragment.setTipRes(R.string.login_unify_third_party_failed);
            }

            @Override
            public void onResult(ThirdPartyLoginResp resp) {
                LoginLog.log(thirdPartyLogin.getLoginName() + " result " + resp.getCode());
            }
        };
        thirdPartyLogin.login(activity, thirdPartyLogin.listener);
    }

    @Override
    public void unbindThirdPartyAccount(AbsThirdPartyLoginBase thirdPartyLogin) {
        send("unbind:" + thirdPartyLogin.getLoginName(), R.string.login_unify_unbind_success);
    }

    /**
     * successTip is shown only when the answer is OK; the value is sent exactly as given.
     */
    public void send(String value, final int successTip) {
        CommonVerifyParam param = new CommonVerifyParam(context, LoginScene.SCENE_THIRD_SET)
                .setToken(LoginStore.getInstance().getToken())
                .setValue(value);
        LoginModel.getLoginNet(context).verifyCode(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // A failed answer returns false to LoginServiceCallback and shows no success tip.
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                fragment.setTipRes(successTip);
                return true;
            }
        });
    }
}
