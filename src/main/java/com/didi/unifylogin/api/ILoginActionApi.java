package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * 登录入口api
 */
public interface ILoginActionApi {

    /**
     * 启动一键登录页面
     *
     * @param ctx Activity or Application
     */
    void startOneLogin(@NonNull Context ctx);

    /**
     * 启动一键登录页面，并指定页面状态
     *
     * @param ctx Activity or Application
     * @param state 页面状态
     */
    void startOneLoginWithState(@NonNull Context ctx, int state);

    /**
     * 启动一键登录页面并且要返回结果
     *
     * @param ac Activity
     * @param requestCode 要在onActivityResult中接收的requestCode
     */
    @Deprecated
    void startOneLoginForResult(@NonNull Activity ac, int requestCode);

    /**
     * 启动一键登录页面并且要返回结果
     *
     * @param fragment Fragment
     * @param requestCode 要在onActivityResult中接收的requestCode
     */
    @Deprecated
    void startOneLoginForResult(@NonNull Fragment fragment, int requestCode);

    /**
     * 启动设置密码页面
     *
     * @param ctx Activity or Application
     * @param listener 修改密码结果回调监听
     */
    void startSetPassword(@NonNull Context ctx, LoginListeners.ModifyPasswordListener listener);

    /**
     * 启动设置邮箱页面
     *
     * @param ctx Activity or Application
     * @param listener 修改邮箱结果回调监听
     */
    void startSetEmail(@NonNull Context ctx, LoginListeners.ModifyEmailListener listener);

    /**
     * Opens the verify-code page. cancelText sets the cancel button label, params are merged into
     * Omega tracking, and listener receives the result.
     */
    void startVerifyCode(@NonNull Context ctx, String cancelText, Map<String, Object> params, LoginListeners.VerifyCodeListener listener);

    /**
     * 启动设置手机号页面，未登录时先启动登录页面
     * @param cellListener 监听器
     */
    public void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener cellListener);

    /**
     * Logs out the current account.
     */
    void startLogout(Context context);

    /**
     * Opens login when logged out, or authorization when bizId is not yet authorized. Otherwise it
     * does nothing.
     */
    void startBizLogin(Context activity, int bizId);

    /**
     * 取消账号入口
     */
    void startCancelAccount(@NonNull Context context, LoginListeners.CancelAccFinishListener listener);

    /**
     * 启动第三方设置页面
     */
    void startThirdPartySet(@NonNull Context ctx);

    /**
     * 启动到MFA页面
     * @param ctx Activity or Application
     * @param scene 敏感操作模块
     * @param verifySessionId verifySessionId
     * @param listener 结果回调监听
     */
    void startMultiFactorAuth(@NonNull Context ctx, int scene,
                              String verifySessionId, LoginListeners.MultiFactorListener listener);
}
