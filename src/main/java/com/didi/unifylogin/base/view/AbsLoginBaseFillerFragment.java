/*
 * Base for the fill-in login fragments. It fetches the action for the current state from
 * LoginFillerFragmentManager once and caches it. When that action is marked skip, the title bar's
 * right-hand control becomes a skip control that calls the host activity, the presenter and
 * tracking in turn. Whether the title bar's left control is visible depends on the host activity's
 * shouldHideBack.
 */
package com.didi.unifylogin.base.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginOmegaUtil;

/**
 * 整个填空系列Fragment的父类
 */
public abstract class AbsLoginBaseFillerFragment<P extends ILoginBaseFillerPresenter> extends AbsLoginBaseFragment<P>
        implements ILoginBaseFillerFragment {


    /**
     * Cached result of getAction; it stays null until the manager returns an action for the
     * current state.
     */
    public ActionResponse.Action action;

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        final ActionResponse.Action action = getAction();
        if (action != null && action.skip) {
            // setLoadingVisible maps to the title bar's right element, so this shows the element
            // that carries the skip text and click.
            setLoadingVisible(true);
            setSubtitle(getString(R.string.login_unify_action_jump));
            setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity prepares first, then the presenter handles the skip, then
                    // the click is tracked with the current state.
                    prepareSkip();
                    presenter.handleSkip();
                    LoginOmegaUtil.trackSkipClick(getCurrentState());
                }
            });
        }
        // Shows the title bar's left element only when the host activity does not hide back.
        setNextEnabled(!shouldHideBack());
    }



    /**
     * 按当前状态从管理器取动作，取到后缓存
     */
    @Override
    public ActionResponse.Action getAction() {
        // Only a non-null result is cached, so a null lookup is retried on every call.
        if (action == null) {
            action = LoginFillerFragmentManager.getAction(getCurrentState());
        }
        return action;
    }


}
