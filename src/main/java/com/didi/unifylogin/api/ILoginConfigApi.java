/*
 * Declares the settings a host app passes to the login SDK: preferred country, host, API and debug
 * URLs, feature switches, theme, permission list, delegates, Law entries, Omega parameters,
 * timeout and multi-account mode. LoginConfigApi implements it by forwarding each call to static
 * stores. The nested Law type carries one text, color and link entry.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

/**
 * 此API用来完成配置
 *
 */
public interface ILoginConfigApi {

    /**
     * 设置预置国家码
     * @param name 缩写
     * @param code 手机区号
     */
    void setPreferredValue(String name, int code);

    /**
     * 设置预置国家名称--英文缩写
     */
    void setPreferredName(String name);

    /**
     * 初始化设置域名
     */
    void setHostUrl(String hostUrl);

    /**
     * 设置apiUrl
     */
    void setApiUrl(String apiUrl);

    /**
     * 设置调试域名
     */
    void setDebugUrl(String debugUrl);

    /**
     * 是否开启缓存
     * @param enabled true：开启，false，不开启
     */
    void setCacheEnabled(boolean enabled);

    void setLoadingEnabled(boolean loadingEnabled);

    void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate);

    /**
     * 设置权限列表
     */
    void setPermissionList(List<String> permissionList);

    /**
     * 控制是否自动拉起登录流程
     * @param isAutoLoginOnStart true-自动登录 or false-不自动登录
     */
    void setAutoLoginOnStart(boolean isAutoLoginOnStart);

    /**
     * 是否支持邮箱
     * @param isEmailEnabled true--支持
     */
    void setEmailEnabled(boolean isEmailEnabled);

    void setBackEnabled(boolean isBackEnabled);

    /**
     * 是否开启权限检查
     * @param enabled true--开启，正常检查
     *                false--关闭，不检查
     */
    void setPermissionEnabled(boolean enabled);

    void setExtraEnabled(boolean enabled);

    void setVerifyCodeEnabled(boolean enabled);

    /**
     * 是否开启绑定
     */
    void setBindEnabled(boolean enabled);

    /**
     * 是否开启人脸校验
     */
    void setFaceEnabled(boolean enabled);

    /**
     * Holds legacy button codes. LoginConfigApi maps them onto theme resources through
     * setThemeStyle and ignores negative codes.
     */
    @Deprecated
    void setLoginStyle(int style);

    /**
     * 设置登录页面主题样式
     */
    void setThemeStyle(int style);

    void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate baseActivityDelegate);

    /**
     * Law.create returns null for empty text or link, so a list built from its results may hold
     * nulls.
     */
    void setLaws(List<Law> laws);

    void setGuestLoginEnabled(boolean enabled);

    void setPasswordLogin(boolean canPwdLogin);

    /**
     * LoginConfigApi drops null or empty phone strings without touching the stored default.
     */
    void setDefaultPhone(String phone);

    /**
     * 自定义Omega参数
     */
    void setOmegaParams(Map<String, Object> params);

    /**
     * 设置登录超时时间
     */
    void setLoginTimeout(int enabled);

    /**
     * 是否开启多账号
     */
    void setMultiAccountEnabled(boolean isMultiAccountEnabled);

    /**
     * Holds display text, a color int and a link. The fields are public and mutable, and the
     * getters return them unchanged.
     */
    class Law {
        @NonNull
        public String text;
        @ColorInt
        public int color;
        @NonNull
        public String link;

        public Law(@NonNull String text, int color, @NonNull String link) {
            this.text = text;
            this.color = color;
            this.link = link;
        }

        /**
         * Validating factory that returns null instead of a Law when the input is unusable, so
         * callers must null-check the result.
         */
        @Nullable
        public static Law create(String text, @ColorInt int color, String link) {
            // TextUtils.isEmpty is true for null and for zero-length strings. For example,
            // create("Terms", c, null) returns null, while a one-character text and link give a
            // Law.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(link))
                return null;
            return new Law(text, color, link);
        }

        @NonNull
        public String getLink() {
            return link;
        }

        @NonNull
        public String getText() {
            return text;
        }

        @ColorInt
        public int getColor() {
            return color;
        }
    }
}
