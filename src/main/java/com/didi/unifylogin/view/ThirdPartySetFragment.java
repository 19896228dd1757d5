/*
 * Lists a bind and an unbind entry for each available third-party provider under a hidden text
 * field, each entry calling ThirdPartySetPresenter with its own provider, while the main button,
 * labelled done, skips the setup.
 */
package com.didi.unifylogin.view;

import android.view.View;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.presenter.ThirdPartySetPresenter;
import com.didi.unifylogin.utils.LoginState;

/** Third-party page: a bind and an unbind entry per available provider; next is done. */
public class ThirdPartySetFragment extends LoginInputFragment<ThirdPartySetPresenter> {

    @Override
    public ThirdPartySetPresenter createPresenter() {
        return new ThirdPartySetPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        pageTitle.setText(R.string.login_unify_third_party_title);
        input.setVisibility(View.GONE);
        nextButton.setText(R.string.login_unify_done);
        // With no provider list, only the title and the done button are shown.
        if (ThirdPartyLoginManager.getLoginList() == null) {
            return;
        }
        for (final AbsThirdPartyLoginBase base : ThirdPartyLoginManager.getLoginList()) {
            // Unavailable providers get no entries at all.
            if (!base.isAvailable()) {
                continue;
            }
            // Entries are added in provider order, bind before unbind, each labelled with the
            // provider's display name; base is final, so both click lambdas keep their own
            // provider.
            TextView bind = new TextView(getContext());
            bind.setText(getString(R.string.login_unify_bind, base.getDisplayName()));
            bind.setOnClickListener(v -> presenter.bindThirdPartyAccount(base));
            list.addView(bind);
            TextView unbind = new TextView(getContext());
            unbind.setText(getString(R.string.login_unify_unbind, base.getDisplayName()));
            unbind.setOnClickListener(v -> presenter.unbindThirdPartyAccount(base));
            list.addView(unbind);
        }
    }

    @Override
    public void onNext(String text) {
        // The typed text is unused; done always skips the setup.
        presenter.skipThirdPartySetup();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_THIRD_PARTY_SET;
    }
}
