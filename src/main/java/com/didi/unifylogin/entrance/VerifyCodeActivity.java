/*
 * Runs the code page in the verify-code scene for the stored phone. It reports through the single
 * verify-code listener: on finish with the code held in the flow's messenger, and with onCancel
 * when the flow is cancelled.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

/** Checks a code sent to the account's phone; the verify-code listener hears the checked code. */
public class VerifyCodeActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CODE;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_VERIFY_CODE;
    }

    @Override
    public void initMessenger(FragmentMessenger messenger) {
        messenger.setCell(LoginStore.getInstance().getPhone());
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        LoginListeners.VerifyCodeListener listener = ListenerManager.getVerifyCodeListener();
        if (listener != null) {
            // The value handed over is whatever the messenger's getCode returns when the flow
            // finishes.
            listener.onSuccess(this, messenger.getCode());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFlowCancelled() {
        LoginListeners.VerifyCodeListener listener = ListenerManager.getVerifyCodeListener();
        // The listener is looked up again here, so whichever one is set at cancel time is the one
        // that hears.
        if (listener != null) {
            listener.onCancel();
        }
    }
}
