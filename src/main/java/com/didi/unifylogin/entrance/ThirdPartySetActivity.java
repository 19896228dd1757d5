/*
 * Runs the third-party binding flow. When it ends the activity only returns RESULT_OK and tells no
 * listener, so the caller learns the outcome from the result alone.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/** Binds and unbinds third-party logins of the logged-in account. */
public class ThirdPartySetActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_THIRD_PARTY_SET;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_THIRD_SET;
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        setResult(RESULT_OK);
        finish();
    }
}
