/*
 * Runs the code page in the multi-factor scene for the stored phone and country. It then passes
 * the scene and session id that the caller put in the intent back to every multi-factor listener.
 * A cancelled flow tells the same listeners onCancel, and nothing else is returned.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

/**
 * The multi-factor check before a sensitive operation ("mfa_scene", "verify_session_id"): a code
 * to the account's phone; every added multi-factor listener hears the result.
 */
public class MultiFactorAuthActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CODE;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_MFA;
    }

    @Override
    public void initMessenger(FragmentMessenger messenger) {
        // Both cell and country come from the store, so the check runs against the account's own
        // number.
        messenger.setCell(LoginStore.getInstance().getPhone());
        messenger.setCountryId(LoginStore.getInstance().getCountryId());
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        // The extras are read only at finish; a missing scene reads as 0 and a missing session id
        // as null.
        int mfaScene = getIntent().getIntExtra("mfa_scene", 0);
        String sessionId = getIntent().getStringExtra("verify_session_id");
        for (LoginListeners.MultiFactorListener listener : ListenerManager.getMultiFactorListeners()) {
            listener.onSuccess(mfaScene, sessionId);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFlowCancelled() {
        for (LoginListeners.MultiFactorListener listener : ListenerManager.getMultiFactorListeners()) {
            listener.onCancel();
        }
    }
}
