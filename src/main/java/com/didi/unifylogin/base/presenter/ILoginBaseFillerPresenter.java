/*
 * Extends ILoginBasePresenter with handlers for the fragment's current state and for a skip
 * action.
 */
package com.didi.unifylogin.base.presenter;

public interface ILoginBaseFillerPresenter extends ILoginBasePresenter {

    /**
     * 使用LoginFillerFragmentManager获取当前状态并展示当前状态
     */
    void handleCurrentState();

    void handleSkip();

}
