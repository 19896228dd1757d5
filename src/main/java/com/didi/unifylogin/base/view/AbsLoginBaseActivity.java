/*
 * The base activity that runs one login flow as a chain of state pages in a single container.
 * onCreate builds the first messenger and opens the initial state. Each later page asks for the
 * next state, and changeState replaces the container's fragment, putting the previous page on the
 * back stack. Back pops that stack and restores state from the fragment tag; with an empty stack,
 * back cancels. FINISH_FLOW hands the messenger to onFlowFinished, and subclasses supply the first
 * state and scene and decide what finishing means.
 */
package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.ability.ILoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Host of the login pages: shows the page of each state (one fragment per state, earlier ones on
 * the back stack) and ends the flow. A page ends the flow with showFragment(-1): the subclass's
 * onFlowFinished then reports the result; backing out of the first page reports a cancel.
 */
public abstract class AbsLoginBaseActivity extends FragmentActivity implements ILoginBaseActivity {

    /**
     * The sentinel showFragment checks before it looks any other id up with LoginState.fromValue.
     */
    public static final int FINISH_FLOW = -1;

    /**
     * Set on every changeState, and after a back step from the restored fragment's tag.
     */
    public LoginState state;
    /**
     * Set once, from getInitScene in onCreate. A messenger's scene can change later without
     * touching it.
     */
    public LoginScene scene;
    /**
     * Back on the first page cancels only while this is true. A back step within the stack resets
     * it to true.
     */
    public boolean cancelable = true;
    public boolean loading;
    public TextView tipView;
    public View loadingView;

    /** The state the flow starts on. */
    public abstract LoginState getInitState();

    public abstract LoginScene getInitScene();

    /** The flow has been done; the subclass tells its listener. */
    public abstract void onFlowFinished(FragmentMessenger messenger);

    /** Fills what the first page needs to know (e.g. the account's phone). */
    public void initMessenger(FragmentMessenger messenger) {
    }

    /** The user left the flow before it was done. */
    public void onFlowCancelled() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so that the layout
        // inflates with it.
        setTheme(LoginPreferredConfig.getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_unify_activity_base);
        tipView = findViewById(R.id.login_unify_tip);
        loadingView = findViewById(R.id.login_unify_loading);
        scene = getInitScene();
        // The delegate is looked up fresh here and again in onDestroy, so a delegate set between
        // them gets only the onDestroy call.
        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getLoginBaseActivityDelegate();
        if (delegate != null) {
            delegate.onCreate(this);
        }
        // After recreation, the fragment manager restores the pages itself, so the first state is
        // not opened again.
        if (savedInstanceState == null) {
            FragmentMessenger messenger = new FragmentMessenger();
            // setScene also sets the static nowScene. initMessenger runs afterwards, so a subclass
            // can still change the messenger.
            messenger.setScene(scene);
            initMessenger(messenger);
            // A null preState keeps the first page off the back stack, so back on it takes
            // onBackPressed's cancel path.
            changeState(getInitState(), null, messenger);
        }
    }

    @Override
    protected void onDestroy() {
        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getLoginBaseActivityDelegate();
        if (delegate != null) {
            delegate.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public LoginState getLoginState() {
        return state;
    }

    @Override
    public LoginScene getLoginScene() {
        return scene;
    }

    @Override
    public void changeState(LoginState state, LoginState preState, FragmentMessenger messenger) {
        // Silently ignores a null state, and any call while the activity is finishing or
        // destroyed.
        if (state == null || isPageFinishing()) {
            return;
        }
        LoginLog.log(getTrackTarget() + " changeState " + preState + " -> " + state);
        // state is set before the transaction, so getLoginState already returns the new value
        // while the page is built.
        this.state = state;
        // Clears any tip left by the previous page on every change.
        setTip(null);
        Fragment fragment = LoginFragmentManager.createFragment(state, messenger);
        FragmentManager fm = getSupportFragmentManager();
        // replace removes the current page. The tag is the state name, which onBackPressed later
        // turns back into a state.
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction()
                .replace(R.id.login_unify_fragment_container, fragment, state.getStateName());
        // The back-stack entry is named after the new state, so popping it returns to the page
        // before.
        if (preState != null) {
            ft.addToBackStack(state.getStateName());
        }
        // Allows state loss, so a change requested after onSaveInstanceState goes through instead
        // of throwing.
        ft.commitAllowingStateLoss();
        // Runs the transaction at once, so the new fragment is in the container before the jump
        // listeners hear of it.
        fm.executePendingTransactions();
        for (LoginListeners.LoginJumpListener listener : ListenerManager.getLoginJumpListeners()) {
            // The first page reports a null from-name.
            listener.onJump(this, preState == null ? null : preState.getStateName(), state.getStateName());
        }
    }

    /** -1 ends the flow, 0 keeps the page, any other value opens the state of that value. */
    @Override
    public void showFragment(int fragmentId, FragmentMessenger messenger) {
        if (isPageFinishing()) {
            return;
        }
        if (fragmentId == FINISH_FLOW) {
            // Loading is switched off before onFlowFinished, so the subclass never finishes with
            // the spinner showing.
            setLoading(false);
            onFlowFinished(messenger);
            return;
        }
        LoginState next = LoginState.fromValue(fragmentId);
        // An id that fromValue cannot map leaves the page as it is. Otherwise the current state
        // becomes the previous one.
        if (next != null) {
            changeState(next, state, messenger);
        }
    }

    public void setTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
            // Null or empty hides the view, as with the setTip(null) in changeState.
            tipView.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag is kept even when the layout has no loading view.
        this.loading = loading;
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isNextEnabled() {
        return true;
    }

    /** Back is hidden on the first page when the app turned going back off. */
    public boolean shouldHideBack() {
        // Both conditions must hold: going back is turned off, and the back stack is empty,
        // meaning the first page.
        return !LoginPreferredConfig.getBackEnabled()
                && getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /** A page skips the rest of the flow: what is done so far stands. */
    public void submit() {
        // Uses the top page's messenger, so the values gathered so far are what gets reported.
        onFlowFinished(currentMessenger());
    }

    public void prepareSkip() {
        setTip(null);
        setLoading(false);
    }

    public boolean isPageFinishing() {
        return isFinishing() || isDestroyed();
    }

    public String getTrackTarget() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isActive() {
        return !isPageFinishing();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With pages stacked, back only steps to the previous page and never cancels, whatever
        // cancelable is.
        if (fm.getBackStackEntryCount() > 0) {
            // The pop runs at once, so the fragment found next is already the restored page.
            fm.popBackStackImmediate();
            Fragment top = fm.findFragmentById(R.id.login_unify_fragment_container);
            if (top != null) {
                // The restored page's tag is the state name set in changeState, so fromName gives
                // the state it shows.
                state = LoginState.fromName(top.getTag());
            }
            // A page that turned cancel off loses that setting once the user steps back past it.
            cancelable = true;
            setTip(null);
            return;
        }
        // On the first page, a non-cancelable flow swallows back.
        if (!cancelable) {
            return;
        }
        onCancel();
    }

    @Override
    public void onCancel() {
        // The subclass hook runs first, then RESULT_CANCELED is set and the activity finishes, so
        // the caller sees a cancel.
        onFlowCancelled();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /** The messenger of the page shown now, a new one when there is none. */
    public FragmentMessenger currentMessenger() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
        // A page that is not an AbsLoginBaseFragment yields a fresh, empty messenger, so submit
        // then reports nothing gathered.
        if (top instanceof AbsLoginBaseFragment) {
            return ((AbsLoginBaseFragment<?>) top).getMessenger();
        }
        return new FragmentMessenger();
    }
}
