/*
 * Maps login states to their page fragments and forwards a page's request for the next state to
 * its host activity. createFragment prefers a page from the app's CustomStateFragment and
 * otherwise uses the module's own page for the state. In both cases it puts the messenger and the
 * state name into the arguments under the two keys below.
 */
package com.didi.unifylogin.base.manager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.BizAuthorFragment;
import com.didi.unifylogin.view.CancelFragment;
import com.didi.unifylogin.view.InputEmailFragment;
import com.didi.unifylogin.view.InputNewPhoneFragment;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.PasswordFragment;
import com.didi.unifylogin.view.SetPasswordFragment;
import com.didi.unifylogin.view.ThirdPartySetFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;

/**
 * Which page shows which state, and moving a page's activity from one state to the next.
 */
public class LoginFragmentManager {

    /**
     * The argument keys every created page gets; a custom page gets the same ones.
     */
    public static final String KEY_MESSENGER = "key_fragment_messenger";
    public static final String KEY_STATE = "key_fragment_state";

    /** Asks the activity of the page to show the next state. */
    public static void changeState(LoginState from, LoginState to, ILoginBaseFragment fragment) {
        AbsLoginBaseActivity host = fragment.getHostActivity();
        // A page with no host activity, or a null target, makes the call a no-op. The activity
        // takes the target first and the previous state second, the reverse of this method's
        // order.
        if (host != null && to != null) {
            host.changeState(to, from, fragment.getMessenger());
        }
    }

    /** The page of a state (the app's own, if its CustomStateFragment gives one). */
    public static Fragment createFragment(LoginState state, FragmentMessenger messenger) {
        Fragment fragment = null;
        LoginListeners.CustomStateFragment custom = ListenerManager.getCustomStateFragment();
        if (custom != null) {
            // The custom factory sees only the state name. A null return means the module's page
            // is used.
            fragment = custom.getFragment(state.getStateName());
        }
        if (fragment == null) {
            fragment = moduleFragment(state);
        }
        // This bundle replaces any arguments the custom page already had.
        Bundle args = new Bundle();
        args.putSerializable(KEY_MESSENGER, messenger);
        args.putString(KEY_STATE, state.getStateName());
        fragment.setArguments(args);
        return fragment;
    }

    private static Fragment moduleFragment(LoginState state) {
        switch (state) {
            case STATE_ONE_KEY:
                return new OneKeyLoginFragment();
            case STATE_CODE:
                return new VerifyCodeFragment();
            case STATE_PASSWORD:
                return new PasswordFragment();
            // Two states share one page class, so the state name in the arguments is the only
            // thing here that differs between them.
            case STATE_PRE_SET_PWD:
            case STATE_SET_PWD:
                return new SetPasswordFragment();
            case STATE_INPUT_EMAIL:
                return new InputEmailFragment();
            case STATE_NEW_PHONE:
                return new InputNewPhoneFragment();
            case STATE_CANCEL:
                return new CancelFragment();
            case STATE_THIRD_PARTY_SET:
                return new ThirdPartySetFragment();
            case STATE_BIZ_AUTHOR:
                return new BizAuthorFragment();
            case STATE_INPUT_PHONE:
            // Every state without its own case, including STATE_INPUT_PHONE, gets the phone input
            // page.
            default:
                return new InputPhoneFragment();
        }
    }
}
