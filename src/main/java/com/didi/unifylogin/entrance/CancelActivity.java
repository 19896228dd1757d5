/*
 * Opens the cancel-account flow seeded with the stored phone. At the end it tells the single
 * cancel listener, if one is set, and returns RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

/** Cancels the account after a code to its phone; the cancel listener hears it. */
public class CancelActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CANCEL;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_CANCEL;
    }

    @Override
    public void initMessenger(FragmentMessenger messenger) {
        // Seeds the flow's shared messenger with the account's stored phone.
        messenger.setCell(LoginStore.getInstance().getPhone());
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        LoginListeners.CancelAccFinishListener listener = ListenerManager.getCancelAccFinishListener();
        // A missing listener only skips the notice; the activity still returns RESULT_OK and
        // finishes.
        if (listener != null) {
            listener.onSuccess();
        }
        setResult(RESULT_OK);
        finish();
    }
}
