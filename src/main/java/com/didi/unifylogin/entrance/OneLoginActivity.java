/*
 * Picks the first page from the intent's state, else the one-key provider, else the phone page. At
 * the end it reads the token from the store rather than from the flow's messenger. A null token is
 * handled as a cancel. Otherwise the app's interceptor may take over, and only when it does not
 * are the login listeners told and the activity finished with RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

/**
 * The login: opens on the state asked for (LoginState.LOGIN_PAGE_STATE), else one-key where the
 * SIM allows it, else the phone page. A finished login goes to the interceptor, then to every
 * login listener, and comes back as RESULT_OK.
 */
public class OneLoginActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        // The extra reads as 0 when absent. When fromValue maps it to null, the page is chosen
        // automatically below.
        LoginState asked = LoginState.fromValue(getIntent().getIntExtra(LoginState.LOGIN_PAGE_STATE, 0));
        if (asked != null) {
            return asked;
        }
        AbsOneKeyLogin oneKey = ThirdPartyLoginManager.getOneKeyLogin();
        // One-key needs both a provider and its support check; a missing provider leads to the
        // phone page.
        return oneKey != null && oneKey.isSupport() ? LoginState.STATE_ONE_KEY : LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_LOGIN;
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        String token = LoginStore.getInstance().getToken();
        // No token in the store means the flow produced no login, so it ends as a cancel instead
        // of a success.
        if (token == null) {
            onCancel();
            return;
        }
        LoginListeners.LoginInterceptor interceptor = ListenerManager.getLoginInterceptor();
        // When the interceptor returns true, the activity neither notifies the listeners nor
        // finishes, which leaves the next step to the interceptor.
        if (interceptor != null && interceptor.onIntercept(this, token)) {
            return;
        }
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onSuccess(this, token);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFlowCancelled() {
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onCancel();
        }
    }
}
