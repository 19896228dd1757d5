/*
 * Implements the login entry actions by launching the SDK's Activities and handing any result
 * listener to the static ListenerManager. The ServiceProvider annotation registers it as the
 * ILoginActionApi provider. Launches with no extras go through startActivityClass; the others
 * build their Intent inline to attach extras or request a result. startSetPhone and startBizLogin
 * first ask OneLoginFacade's store API whether a user is logged in, and open the login page if
 * not. The class keeps no fields, so launch parameters travel as Intent extras or through static
 * helpers.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.MultiFactorAuthActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import spi.ServiceProvider;

import java.util.Map;

/**
 * 登录入口api
 */
@ServiceProvider(ILoginActionApi.class)
public class LoginActionApi implements ILoginActionApi {

    /**
     * 启动一键登录页面
     *
     * @param ctx Activity or Application
     */
    @Override
    public void startOneLogin(@NonNull Context ctx) {
        startActivityClass(ctx, OneLoginActivity.class);
    }

    /**
     * 启动一键登录页面，并指定页面状态
     *
     * @param ctx Activity or Application
     * @param state 页面状态
     */
    @Override
    public void startOneLoginWithState(@NonNull Context ctx, int state) {
        Intent intent = new Intent(ctx, OneLoginActivity.class);
        // Follows the same NEW_TASK rule as startActivityClass. The state travels as the int extra
        // LoginState.LOGIN_PAGE_STATE.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(LoginState.LOGIN_PAGE_STATE, state);
        ctx.startActivity(intent);
    }

    /**
     * 启动一键登录页面并且要返回结果
     *
     * @param ac Activity
     * @param requestCode 要在onActivityResult中接收的requestCode
     */
    @Override
    @Deprecated
    public void startOneLoginForResult(@NonNull Activity ac, int requestCode) {
        Intent intent = new Intent(ac, OneLoginActivity.class);
        // Needs an Activity, because only an Activity can start another for a result; no NEW_TASK
        // flag is added.
        ac.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动一键登录页面并且要返回结果
     *
     * @param fragment Fragment
     * @param requestCode 要在onActivityResult中接收的requestCode
     */
    @Override
    @Deprecated
    public void startOneLoginForResult(@NonNull Fragment fragment, int requestCode) {
        // The fragment must be attached so that getActivity supplies the Intent's package context.
        // The result returns to the fragment's onActivityResult with this requestCode.
        Intent intent = new Intent(fragment.getActivity(), OneLoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动设置密码页面
     *
     * @param ctx Activity or Application
     * @param modifyPasswordListener 修改密码结果回调监听
     */
    @Override
    public void startSetPassword(@NonNull Context ctx, LoginListeners.ModifyPasswordListener modifyPasswordListener) {
        startActivityClass(ctx, SetPwdActivity.class);
        // The listener goes to the static ListenerManager rather than into the Intent.
        ListenerManager.setModifyPasswordListener(modifyPasswordListener);
    }

    /**
     * 启动设置邮箱页面
     *
     * @param ctx Activity or Application
     * @param modifyEmailListener 修改邮箱结果回调监听
     */
    @Override
    public void startSetEmail(@NonNull Context ctx, LoginListeners.ModifyEmailListener modifyEmailListener) {
        Intent intent = new Intent(ctx, SetEmailActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        ListenerManager.setModifyEmailListener(modifyEmailListener);
    }

    @Override
    public void startVerifyCode(@NonNull Context ctx, String cancelText, Map<String, Object> params, LoginListeners.VerifyCodeListener listener) {
        // The listener, cancel text and Omega params all go to static helpers before the launch;
        // none of them travel in the Intent.
        ListenerManager.setVerifyCodeListener(listener);
        LoginThirdApi.setCancelText(cancelText);
        Intent intent = new Intent(ctx, VerifyCodeActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginOmegaUtil.putOmegaParams(params);
        ctx.startActivity(intent);
    }

    /**
     * 启动设置手机号页面，未登录时先启动登录页面
     */
    @Override
    public void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener cellListener) {
        // When no user is logged in, only the login page opens, and this call never registers
        // cellListener.
        if (!OneLoginFacade.getStoreApi().isLoggedIn()) {
            OneLoginFacade.getActionApi().startOneLogin(context);
            return;
        }
        startActivityClass(context, SetPhoneActivity.class);
        ListenerManager.setSetCellListener(cellListener);
    }

    @Override
    public void startLogout(Context context) {
        LoginOutManager loginOutManager = new LoginOutManager();
        loginOutManager.startLogout(context);
    }

    @Override
    public void startCancelAccount(@NonNull Context context, LoginListeners.CancelAccFinishListener listener) {
        startActivityClass(context, CancelActivity.class);
        ListenerManager.setCancelAccFinishListener(listener);
    }

    @Override
    public void startBizLogin(Context context, int bizId) {
        // The bizId is stored before any check, so it is saved even when no page opens.
        LoginLog.log("startBizLogin bizId:" + bizId);
        LoginStore.getInstance().setBizId(bizId);
        // There are three outcomes, e.g. for bizId 5. Not logged in opens OneLoginActivity. Logged
        // in with hasBizAuthorized(5) false opens BizAuthorActivity. Logged in and authorized
        // launches nothing.
        if (!OneLoginFacade.getStoreApi().isLoggedIn()){
            LoginLog.log("startBizLogin login activity");
            startActivityClass(context, OneLoginActivity.class);
        } else if (!OneLoginFacade.getStoreApi().hasBizAuthorized(bizId)){
            LoginLog.log("startBizLogin BizAuthor activity");
            startActivityClass(context, BizAuthorActivity.class);
        }

    }

    /**
     * Shared launcher for pages that need no extras. Starting from a non-Activity context such as
     * the Application requires FLAG_ACTIVITY_NEW_TASK, which Android enforces by throwing at
     * launch. The method is final, so subclasses cannot change it.
     */
    public final void startActivityClass(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动第三方设置页面
     */
    @Override
    public void startThirdPartySet(@NonNull Context context) {
        startActivityClass(context, ThirdPartySetActivity.class);
    }

    /**
     * 启动到MFA页面
     * @param context Activity or Application
     * @param scene 敏感操作模块
     * @param verifySessionId verifySessionId
     * @param listener MFA结果回调监听
     */
    @Override
    public void startMultiFactorAuth(@NonNull Context context, int scene, String verifySessionId, LoginListeners.MultiFactorListener listener) {
        Intent intent = new Intent(context, MultiFactorAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The page receives the scene as the int extra mfa_scene and the session id as the String
        // extra verify_session_id.
        intent.putExtra("mfa_scene", scene);
        intent.putExtra("verify_session_id", verifySessionId);
        context.startActivity(intent);
        // Uses add rather than set, unlike the other listener registrations in this class.
        ListenerManager.addMultiFactorListener(listener);
    }

}
