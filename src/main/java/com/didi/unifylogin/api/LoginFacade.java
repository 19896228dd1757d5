/*
 * Starts the login module. It copies the four listener fields of the app's LoginInitParam into a
 * LoginBaseParam and passes that to the LoginBaseFacade singleton. It then installs the page view
 * helper and initialises the function api with the context. The ServiceProvider annotation makes
 * it findable as ILoginFacade.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.api.LoginBaseFacade;
import com.didi.unifylogin.base.api.LoginBaseParam;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.SimpleViewHelper;

import spi.ServiceProvider;

/**
 * Starts the login module: hands the app's listeners to the base layer, opens the store (through
 * the function api's init) and sets the toasts and dialogs of the pages.
 */
@ServiceProvider(ILoginFacade.class)
public class LoginFacade implements ILoginFacade {

    @Override
    public void init(@NonNull Context context, @NonNull LoginInitParam param) {
        LoginBaseParam baseParam = new LoginBaseParam();
        baseParam.netParamListener = param.netParamListener;
        baseParam.logListener = param.logListener;
        baseParam.netModeListener = param.netModeListener;
        baseParam.isGlobal = param.isGlobal;
        LoginBaseFacade.getInstance().init(baseParam);
        // A null viewHelper falls back to SimpleViewHelper, so BaseViewUtil holds a helper after
        // every init.
        BaseViewUtil.setViewHelper(param.viewHelper != null ? param.viewHelper : new SimpleViewHelper());
        // Runs last, after the base listeners and the view helper are in place.
        OneLoginFacade.getFunctionApi().init(context);
    }
}
