/*
 * Extends the phone page so the same validation, third-party list and fallback state are at hand.
 * When the view is ready it checks the one-key provider and asks for the number. The number goes
 * into messenger and the title, and any failure drops to the phone page. The login click runs the
 * provider's login and sends the token it returns to loginByOneKey in the login scene.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

import java.util.List;

/**
 * The one-key page: shows the SIM's masked number; logging in gets a carrier token for it, which
 * the server turns into a login. Without a usable one-key login the phone page takes over.
 */
public class OneKeyLoginPresenter extends InputPhonePresenter implements IOneKeyLoginPresenter {

    public OneKeyLoginPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onHomeLoaded() {
        final AbsOneKeyLogin oneKey = ThirdPartyLoginManager.getOneKeyLogin();
        // A missing or unsupported provider goes straight to the phone page without asking for a
        // number.
        if (oneKey == null || !oneKey.isSupport()) {
            showState(LoginState.STATE_INPUT_PHONE);
            return;
        }
        oneKey.getPhone(new OnGetPhoneListener() {
            @Override
            public void onGetPhone(OneKeyPhoneModel phoneModel) {
                // The number is stored as the cell as well as shown, so confirmPhone reads it if
                // the flow falls back to the phone page.
                messenger.setCell(phoneModel.getPhone());
                fragment.setTitle(phoneModel.getPhone());
            }

            @Override
            public void onError(String errMsg) {
                LoginLog.log("one key phone: " + errMsg);
                showState(LoginState.STATE_INPUT_PHONE);
            }

            @Override
            public RequestOneKeyScene getScene() {
                // Tells the provider the number is being asked for on entering the page.
                return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onViewReady() {
        // Opening the page runs the same provider check and number request as onHomeLoaded.
        onHomeLoaded();
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        // Returns the inherited list unchanged.
        return super.getThirdPartyLoginList();
    }

    @Override
    public void onOneKeyLoginClicked() {
        AbsOneKeyLogin oneKey = ThirdPartyLoginManager.getOneKeyLogin();
        Activity activity = fragment.getHostActivity();
        // The provider is fetched again here without the isSupport check done on load; a missing
        // provider or host falls back to the phone page.
        if (oneKey == null || activity == null) {
            showState(LoginState.STATE_INPUT_PHONE);
            return;
        }
        oneKey.login(activity, new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String token, String appId) {
                // The first onSuccess argument is sent as the value and the second is unused; the
                // scene is always login, whatever scene the page is in.
                CommonVerifyParam param = new CommonVerifyParam(context, LoginScene.SCENE_LOGIN).setValue(token);
                LoginModel.getLoginNet(context).loginByOneKey(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
                    @Override
                    public boolean handleResponse(BaseLoginSuccessResponse response) {
                        if (response.errno != LoginCodes.OK) {
                            return false;
                        }
                        handleLoginSuccess(response);
                        return true;
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // Unlike the phone page's third-party path, a failure here also switches to the
                // phone page, so the user can go on with a code.
                fragment.setTipRes(R.string.login_unify_third_party_failed);
                showState(LoginState.STATE_INPUT_PHONE);
            }

            @Override
            public void onResult(ThirdPartyLoginResp resp) {
                LoginLog.log("one key result " + resp.getCode());
            }
        });
    }
}
