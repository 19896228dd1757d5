/*
 * VerifyCodeFragment implements it: getCode trims and may return null, and onCodeSent restarts the
 * countdown.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/** The code page: the code typed so far, clearing it, and being told a code went out. */
public interface IVerifyCodeView extends ILoginBaseFragment {

    String getCode();

    void clearCode();

    void onCodeSent();
}
