/*
 * Groups the callback interfaces the login module uses to call back into the app: results of each
 * entrance flow, results of the account operations, and hooks for views, privacy and other
 * app-supplied behaviour. Most flows report through a single listener of their kind. Login,
 * logout, business and multi-factor results go to every registered listener.
 */
package com.didi.unifylogin.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * The callbacks the login module notifies; ListenerManager keeps the registered ones.
 */
public class LoginListeners {

    /** Result of the login flow. */
    public interface LoginListener {
        /**
         * Receives the token read from the store at finish, together with the login activity
         * before it finishes.
         */
        void onSuccess(Activity activity, String token);

        /**
         * Called when the login flow is cancelled; OneLoginActivity sends this to every login
         * listener.
         */
        void onCancel();
    }

    /** Told when a login page moves from one state to another. */
    public interface LoginJumpListener {
        void onJump(Activity activity, String fromState, String toState);
    }

    public interface LoginOutListener {
        /**
         * Called after the store is cleared, even when the server request failed or was skipped.
         */
        void onSuccess();
    }

    /** Told whenever the stored token changes; null after logout. */
    public interface TokenListener {
        void onTokenChanged(String token);
    }

    /** Told when a business has been authorized for the account. */
    public interface BizLoginListener {
        void onBizLogin(int bizId);
    }

    /** Extra request values the app adds to every login request. */
    public interface GetParamsListener {
    }

    public interface LoginBaseActivityDelegate {
        void onCreate(Activity activity);

        void onDestroy(Activity activity);
    }

    /** Opens a web page (laws, help) for the login pages. */
    public interface WebViewListener {
        void openWebView(Context context, String url);
    }

    public interface LocationListener {
    }

    public interface PrivacyListener {
        boolean isPrivacyAgreed();
    }

    public interface LoadingViewListener {
        void locateShow(Map<String, Object> params, String target);
    }

    public interface GuidePermissionsDelegate {
    }

    public interface GlobalizationListener {
        String getLanguage();
    }

    /** Lets the app supply its own fragment for a page state; null keeps the module's page. */
    public interface CustomStateFragment {
        androidx.fragment.app.Fragment getFragment(String stateName);
    }

    /** Result of the multi-factor check. */
    public interface MultiFactorListener {
        /**
         * Scene and session id are the values the caller put in the intent, passed back unchanged;
         * the scene is 0 and the id null when the intent had none.
         */
        void onSuccess(int scene, String verifySessionId);

        void onCancel();
    }

    public interface ExtraInfoListener {
    }

    public interface WhatsAppListener {
    }

    public interface ModifyEmailListener {
        void onSuccess(Activity activity, String email);
    }

    public interface SetCellListener {
        void onSuccess(Activity activity, String newCell);
    }

    public interface ModifyPasswordListener {
        void onSuccess(Activity activity);
    }

    public interface CancelAccFinishListener {
        void onSuccess();
    }

    /** Result of the verify-code page: the ticket the server gave for the checked code. */
    public interface VerifyCodeListener {
        /**
         * Called on the verify-code activity with the value the messenger's getCode returns at
         * finish.
         */
        void onSuccess(Activity activity, String ticket);

        void onCancel();
    }

    /** Asked before a finished login is handed back; false stops it. */
    public interface LoginInterceptor {
        /**
         * OneLoginActivity skips its own finish when this returns true; returning false lets the
         * listeners be told and the activity finish.
         */
        boolean onIntercept(Activity activity, String token);
    }

    public interface FaceListener {
    }

    public interface WanderListener {
        void onSuccess();

        void onFailure(String error);
    }

    public interface ValidateTicketListener {
        void onSuccess();

        void onFailure(String error);
    }

    public interface PassportServerCallback {
        /**
         * The body is JSON text with uid, cell, role and country_id, plus the caller's extra
         * entries written over them.
         */
        void onSuccess(String body);

        void onFailure(String error);
    }

    public interface PasswordVerifyListener {
        void onSuccess();

        void onFailure(String error);
    }

    public interface OttListener<T> {
        /**
         * ExternalFunction uses String for T and hands over the ticket of the reply.
         */
        void onSuccess(T ott);

        void onFailure(String error);
    }

    /** Toasts, dialogs and loading views of the login pages. */
    public interface ViewHelper {
        /**
         * In SimpleViewHelper the left text is the positive button and the right the negative; a
         * null text drops that button.
         */
        void showDialog(FragmentActivity activity, String title, String message, String leftText,
                        String rightText, boolean cancelable, View.OnClickListener leftListener,
                        View.OnClickListener rightListener);

        void showInfo(FragmentActivity activity, String message);

        void showTip(FragmentActivity activity, String message);

        void showToast(FragmentActivity activity, String message);

        void showLoading(FragmentActivity activity, String message, boolean cancelable);

        /**
         * Takes no activity, so an implementation has to remember which activity showLoading used.
         */
        void dismissLoading();
    }
}
