/*
 * Implements ILoginConfigApi by forwarding each setting to a static store. Flags, country, theme,
 * timeout and laws go to LoginPreferredConfig, URLs to LoginNetConstants, delegates to
 * ListenerManager and Omega parameters to LoginOmegaUtil. The ServiceProvider annotation registers
 * it as the provider. Only three methods add logic of their own: setDefaultPhone and
 * setOmegaParams skip empty input, and setLoginStyle maps legacy button codes onto theme
 * resources. The class has no fields, so every instance writes the same shared configuration.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import spi.ServiceProvider;

import java.util.List;
import java.util.Map;

/**
 * 此API用来完成配置
 *
 */

@ServiceProvider(ILoginConfigApi.class)
public class LoginConfigApi implements ILoginConfigApi{
    /**
     * These are the legacy codes read by setLoginStyle. GRAY_BUTTON has no case there and falls to
     * the default OneLoginStyle.
     */
    public static final int GRAY_BUTTON = 0;//经典灰色
    public static final int ORANGE_BUTTON = 1;//经典橙色
    public static final int ORANGE_GRADUAL_BUTTON = 2;//经典橙色渐变
    public static final int ONE_KEY_PURPLR_BUTTON = 3;
    public static final int ONE_KEY_PINK_BUTTON = 4;

    /**
     * 设置全局文案适配器
     */
    public static void setTextAdapter(LoginTextAdapter adapter) {
        // This method is static and not part of the interface, so callers use the class itself
        // rather than the provider instance.
        LoginPreferredConfig.setTextAdapter(adapter);
    }

    /**
     * 是否开启缓存
     *
     * @param enabled true：开启，false，不开启
     */
    @Override
    public void setCacheEnabled(boolean enabled) {
        LoginPreferredConfig.setCacheEnabled(enabled);
    }

    @Override
    public void setLoadingEnabled(boolean loadingEnabled) {
        LoginPreferredConfig.setFullScreen(loadingEnabled);
    }

    @Override
    public void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.setGuidePermissionsDelegate(guidePermissionsDelegate);
    }

    /**
     * 设置登录权限列表
     */
    @Override
    public void setPermissionList(List<String> permissionList) {
        LoginPreferredConfig.setPermissionList(permissionList);
    }

    /**
     * 控制是否自动拉起登录流程
     *
     * @param isAutoLoginOnStart true-自动登录 or false-不自动登录
     */
    @Override
    public void setAutoLoginOnStart(boolean isAutoLoginOnStart) {
        LoginPreferredConfig.setAutoLoginOnStart(isAutoLoginOnStart);
    }

    /**
     * 设置预置国家码
     *
     * @param name 缩写
     * @param code 手机区号
     */
    @Override
    public void setPreferredValue(String name, int code) {
        LoginPreferredConfig.setDefaultCountry(name, code);
    }

    /**
     * 是否支持邮箱
     *
     * @param isEmailEnabled true--支持
     */
    @Override
    public void setEmailEnabled(boolean isEmailEnabled) {
        LoginPreferredConfig.setEmailEnabled(isEmailEnabled);
    }

    @Override
    public void setDebugUrl(String debugUrl) {
        // The URL is forwarded as given, with no null or format check here.
        LoginNetConstants.setDebugUrl(debugUrl);
    }

    @Override
    public void setBackEnabled(boolean isBackEnabled) {
        LoginPreferredConfig.setBackEnabled(isBackEnabled);
    }

    @Override
    public void setFaceEnabled(boolean enabled) {
        LoginPreferredConfig.setFaceEnabled(enabled);
    }
    @Override
    public void setBindEnabled(boolean enabled) {
        LoginPreferredConfig.setBindEnabled(enabled);
    }

    @Override
    public void setThemeStyle(int style) {
        LoginPreferredConfig.setThemeStyle(style);
    }

    @Override
    public void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate baseActivityDelegate) {
        ListenerManager.setLoginBaseActivityDelegate(baseActivityDelegate);
    }

    @Override
    public void setLaws(List<Law> laws) {
        LoginPreferredConfig.setLaws(laws);
    }

    @Override
    public void setGuestLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setGuestLoginEnabled(enabled);
    }

    @Override
    public void setPasswordLogin(boolean canPwdLogin) {
        LoginPreferredConfig.setPasswordLogin(canPwdLogin);
    }

    @Override
    public void setDefaultPhone(String phone) {
        // A null or empty phone is dropped without a call, so the default that
        // LoginPreferredConfig already holds stays.
        if (!TextUtil.isEmpty(phone)) {
            LoginPreferredConfig.setDefaultPhone(phone);
        }
    }

    @Override
    public void setOmegaParams(Map<String, Object> params) {
        // A null map is ignored rather than forwarded.
        if (params != null) {
            LoginOmegaUtil.setOmegaParams(params);
        }
    }

    /**
     * 设置ApiUrl
     */
    @Override
    public void setApiUrl(String apiUrl) {
        LoginNetConstants.setApiUrl(apiUrl);
    }

    @Override
    public void setExtraEnabled(boolean enabled) {
        LoginPreferredConfig.setExtraEnabled(enabled);
    }

    @Override
    public void setVerifyCodeEnabled(boolean enabled) {
        LoginPreferredConfig.setVerifyCodeEnabled(enabled);

    }

    /**
     * 是否开启权限检查
     *
     * @param enabled true--开启，正常检查
     *                false--关闭，不检查
     */
    @Override
    public void setPermissionEnabled(boolean enabled) {
        LoginPreferredConfig.setPermissionEnabled(enabled);
    }

    /**
     * 设置登录超时时间
     */
    @Override
    public void setLoginTimeout(int timeOut) {
        // timeOut is forwarded unchecked; zero or negative values are not filtered here.
        LoginPreferredConfig.setLoginTimeout(timeOut);
    }

    @Override
    public void setMultiAccountEnabled(boolean isMultiAccountEnabled) {
        LoginPreferredConfig.setEnableMultiAccount(isMultiAccountEnabled);
    }

    /**
     * 旧style的适配
     */
    @Override
    public void setLoginStyle(int style) {
        // Negative codes change nothing. Otherwise 1 gives LoginStyleOrange, 2
        // LoginStyleGeradualOrange, 3 DOneKeyLoginStyle and 4 POneKeyLoginStyle. A code of 0, or
        // any unknown code such as 7, gives OneLoginStyle. Every path ends in setThemeStyle.
        if (style > -1) {
            switch (style) {
                case ORANGE_BUTTON:
                    // These theme ids come from the imported com.didi.one.unifylogin.login.R, not
                    // from the R class in com.didi.unifylogin.
                    setThemeStyle(R.style.LoginStyleOrange);
                    break;
                case ORANGE_GRADUAL_BUTTON:
                    setThemeStyle(R.style.LoginStyleGeradualOrange);
                    break;
                case ONE_KEY_PURPLR_BUTTON:
                    setThemeStyle(R.style.DOneKeyLoginStyle);
                    break;
                case ONE_KEY_PINK_BUTTON:
                    setThemeStyle(R.style.POneKeyLoginStyle);
                    break;
                default:setThemeStyle(R.style.OneLoginStyle);
            }
        }
    }

    /**
     * 设置预置国家名称--英文缩写
     */
    @Override
    public void setPreferredName(String name) {
        LoginPreferredConfig.setPreferredName(name);
    }

    /**
     * 初始化设置域名
     */
    @Override
    public void setHostUrl(String hostUrl) {
        LoginNetConstants.setHostUrl(hostUrl);
    }

}
