/*
 * Filler presenter on LoginBasePresenter; both handlers go through handleState, one with the
 * fragment's current state and the other with null via refreshState.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public class LoginBaseFillerPresenter<V extends ILoginBaseFillerFragment> extends LoginBasePresenter<V> implements ILoginBaseFillerPresenter {

    public LoginBaseFillerPresenter(@NonNull V v, @NonNull Context context) {
        super(v, context);
    }

    @Override
    public void handleCurrentState() {
        // A non-null state makes handleState leave the fragment cancelable after showing it.
        handleState(fragment.getCurrentState());
    }

    @Override
    public void handleSkip() {
        // Null here lets mapState alone decide the state, and the fragment stays non-cancelable
        // outside the forget-password scene.
        refreshState();
    }
}
