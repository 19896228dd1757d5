/*
 * Moves a login fragment through LoginState steps. handleState maps a requested state, or null,
 * through LoginFillerFragmentManager, and showState then switches the fragment via
 * LoginFragmentManager. The scene lives in the FragmentMessenger taken from the fragment at
 * construction. It controls password-state substitution, cancelability and the scene value put
 * into LoginActionParam. After a successful login the response is stored and the next actions are
 * fetched through LoginModel. refreshState then re-enters handleState with null once those actions
 * are saved.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter {

    /**
     * Uses the runtime class, so each subclass gets its own simple name.
     */
    public String tag = getClass().getSimpleName();
    public V fragment;
    public Context context;
    /**
     * Holds the current scene; getScene and setScene both handle it being null.
     */
    public FragmentMessenger messenger;

    public LoginBasePresenter(@NonNull V v, @NonNull Context context) {
        this.fragment = v;
        this.context = context;
        // Assigned after fragment because initMessenger reads it; a subclass override runs here,
        // before that subclass's own field initializers.
        messenger = initMessenger();
    }

    @Override
    public void refreshState() {
        // Passes null, so the state comes only from mapState and handleState skips the cancelable
        // step unless the scene is SCENE_FORGETPWD.
        handleState(null);
    }

    @Override
    public LoginScene getScene() {
        return messenger != null ? messenger.getScene() : LoginScene.SCENE_LOGIN;
    }

    @Override
    public void handleState(LoginState state) {
        LoginState thisState = LoginFillerFragmentManager.mapState(state);
        if (thisState != null) {

            // In the password-login scene a mapped STATE_SET_PWD is shown as STATE_PRE_SET_PWD;
            // every other mapped state is shown unchanged.
            if (messenger.getScene() == LoginScene.SCENE_PWD_LOGIN && LoginState.STATE_SET_PWD == thisState) {
                showState(LoginState.STATE_PRE_SET_PWD);
            } else {
                showState(thisState);
            }

            // Runs after showState, which always sets cancelable to false, so this true takes
            // effect for an explicit state or the forget-password scene.
            if (state != null || messenger
                    .getScene() == LoginScene.SCENE_FORGETPWD) {
                fragment.setCancelable(true);
            }
        } else {
            // When mapState yields null, nothing is shown and only setHintRes(-1) is called.
            fragment.setHintRes(-1);
        }
    }

    @Override
    public void showState(LoginState state) {
        // Transitions from the fragment's current state to the new one; cancelable is then reset
        // to false, and handleState may turn it back on.
        LoginFragmentManager.changeState(fragment.getCurrentState(), state, fragment);
        fragment.setCancelable(false);
    }

    public FragmentMessenger initMessenger() {
        // A null fragment gives a null messenger, and getScene then falls back to SCENE_LOGIN.
        return fragment != null ? fragment.getMessenger() : null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setScene(LoginScene scene) {
        // A null scene is ignored, and so is any scene when there is no messenger.
        if (scene == null) {
            return;
        }
        if (messenger != null) {
            messenger.setScene(scene);
        }
    }

    @Override
    public int getSceneValue() {
        return getScene().getValue();
    }

    @Override
    public void handleLoginSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse) {
        // The country rule for the response's countryId is saved only when CountryManager finds
        // one.
        CountryListResponse.CountryRule rule = CountryManager.getInstance().getCountryRule(baseLoginSuccessResponse.countryId);
        if (rule != null) {
            CountryManager.getInstance().saveCountryRule(rule);
        }
        // Stored before the ticket and secret are read below for the action request.
        LoginStore.getInstance().saveResponse(baseLoginSuccessResponse, messenger);
        // If the fragment cannot go on, only setHintRes(-1) is called and no actions are
        // requested.
        if (!fragment.isNextEnabled()) {
            fragment.setHintRes(-1);
            return;
        }
        fragment.setTip(null);

        LoginActionParam actionParam = new LoginActionParam(context, getSceneValue())
                .setTicket(LoginStore.getInstance().getTicket());
        actionParam.setSecret(LoginStore.getInstance().getSecret());

        LoginModel.getInstance(context).requestAction(actionParam, new RpcService.Callback<ActionResponse>() {
            @Override
            public void onSuccess(ActionResponse actionResponse) {
                // Only a non-null body with errno 0 counts; actions are saved first so that
                // refreshState runs with them in place.
                if (actionResponse != null && actionResponse.errno == 0) {
                    LoginFillerFragmentManager.saveActions(actionResponse.actions);
                    refreshState();
                } else {
                    fragment.setHintRes(-1);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure is handled like a non-zero errno: the hint is reset and the
                // state is left unchanged.
                fragment.setHintRes(-1);
                e.printStackTrace();
            }
        });
    }
}
