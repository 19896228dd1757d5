/*
 * Singleton that copies a LoginBaseParam's listeners into BaseListenerContainer, sets
 * LoginUrlProvider's debug flag, and forwards log text to TraceLogBiz. getInstance returns the one
 * instance created by a nested holder class.
 */
package com.didi.unifylogin.base.api;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.log.TraceLogBiz;
import com.didi.unifylogin.base.net.LoginUrlProvider;

/**
 * Login库的统一外观
 */

public class LoginBaseFacade {

    private LoginBaseFacade() {
    }

    public void init(@NonNull LoginBaseParam param) {
        //初始化监听
        BaseListenerContainer.setNetParamListener(param.netParamListener);
        BaseListenerContainer.setLogListener(param.logListener);
        BaseListenerContainer.setNetModeListener(param.netModeListener);
        // Uses isGlobal as the debug switch; calling init again overwrites all four settings.
        LoginUrlProvider.setDebugEnabled(param.isGlobal);
    }

    public static class ApiFacadeHolder {
        /**
         * Created during the holder's class initialization, which the JVM runs once even under
         * concurrent access.
         */
        public static final LoginBaseFacade INSTANCE =
                new LoginBaseFacade();

        private ApiFacadeHolder() {
        }

        public static LoginBaseFacade getInstance() {
            return INSTANCE;
        }
    }

    public static LoginBaseFacade getInstance() {
        return ApiFacadeHolder.getInstance();
    }

    public void log(String log) {
        TraceLogBiz.getInstance().log(log);
    }

}
