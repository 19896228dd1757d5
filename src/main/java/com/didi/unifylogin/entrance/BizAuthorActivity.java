/*
 * Runs the business-authorization page flow. Once it ends, the activity reads the business id from
 * the store, hands it to every registered business login listener and returns RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

/** Authorizes the business stored by startBizLogin; the business login listeners hear it. */
public class BizAuthorActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_BIZ_AUTHOR;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_BIZ_AUTHOR;
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        // The id is read only when the flow finishes, so it must already be in the store by then.
        int bizId = LoginStore.getInstance().getBizId();
        for (LoginListeners.BizLoginListener listener : ListenerManager.getBizLoginListeners()) {
            listener.onBizLogin(bizId);
        }
        setResult(RESULT_OK);
        finish();
    }
}
