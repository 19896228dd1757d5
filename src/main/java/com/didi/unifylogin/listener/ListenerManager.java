/*
 * Holds the login module's callbacks in process-wide static state, in two shapes: queues that
 * gather any number of subscribers, and single slots where each set call replaces the previous
 * holder. Callers register through the add, remove and set methods, and consumers read back
 * through the getters, which return the live queues rather than copies. Every field is public
 * static, so code can also read or assign them directly without going through the methods. Nothing
 * here resets a field, so an entry stays until it is removed or overwritten.
 */
package com.didi.unifylogin.listener;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ListenerManager {

    /**
     * These queues allow concurrent add, remove and iteration without outside locking; iteration
     * is weakly consistent, so a listener may unregister itself during a notification loop without
     * a ConcurrentModificationException.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> loginListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> loginJumpListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> loginOutListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> tokenListeners = new ConcurrentLinkedQueue<>();

    /**
     * Single-slot holders start as null until their setter runs, and each later set replaces the
     * earlier value, so only the last registrant is kept.
     */
    public static LoginListeners.GetParamsListener getParamsListener;
    public static LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate;
    public static LoginListeners.WebViewListener webViewListener;
    public static LoginListeners.LocationListener locationListener;
    public static LoginListeners.PrivacyListener privacyListener;
    public static LoginListeners.LoadingViewListener loadingViewListener;
    public static LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate;
    public static LoginListeners.GlobalizationListener globalizationListener;
    public static LoginListeners.CustomStateFragment customStateFragment;
    /**
     * This slot is separate from the multiFactorListeners queue below, and setting one leaves the
     * other untouched, so each reader must pick which one to consult.
     */
    public static LoginListeners.MultiFactorListener multiFactorListener;
    public static LoginListeners.ExtraInfoListener extraInfoListener;

    public static LoginListeners.WhatsAppListener whatsAppListener;

    public static LoginListeners.ModifyEmailListener modifyEmailListener;
    public static LoginListeners.SetCellListener setCellListener;
    public static LoginListeners.ModifyPasswordListener modifyPasswordListener;
    public static LoginListeners.CancelAccFinishListener cancelAccFinishListener;
    public static LoginListeners.VerifyCodeListener verifyCodeListener;
    public static LoginListeners.LoginInterceptor loginInterceptor;
    public static LoginListeners.FaceListener faceListener;
    /**
     * Built the same way as the queues above, so the same concurrency and duplicate rules apply.
     */
    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> bizLoginListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<LoginListeners.MultiFactorListener> multiFactorListeners = new ConcurrentLinkedQueue<>();

    /**
     * This class has no matching removal method for this queue, so entries stay unless a caller
     * changes the queue returned by getMultiFactorListeners.
     */
    public static void addMultiFactorListener(LoginListeners.MultiFactorListener listener) {
        multiFactorListeners.add(listener);
    }

    /**
     * Returns the shared queue itself, so any change made through it is seen by every other
     * reader.
     */
    public static ConcurrentLinkedQueue<LoginListeners.MultiFactorListener> getMultiFactorListeners() {
        return multiFactorListeners;
    }


    /**
     * ConcurrentLinkedQueue rejects null with a NullPointerException and keeps duplicates, so
     * adding the same listener twice means any loop over the queue calls it twice.
     */
    public static void addLoginListener(LoginListeners.LoginListener listener) {
        loginListeners.add(listener);
    }

    /**
     * Removes one entry that matches by equals; if the listener was added twice, one copy stays,
     * and removing an absent listener does nothing.
     */
    public static void removeLoginListener(LoginListeners.LoginListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * Uses the same add rules as addLoginListener: null is rejected and duplicates are kept.
     */
    public static void addLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        loginJumpListeners.add(listener);
    }

    public static void removeLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        loginJumpListeners.remove(listener);
    }

    /**
     * Uses the same add rules as addLoginListener: null is rejected and duplicates are kept.
     */
    public static void addLoginOutListener(LoginListeners.LoginOutListener listener) {
        loginOutListeners.add(listener);
    }

    public static void removeLoginOutListener(LoginListeners.LoginOutListener listener) {
        loginOutListeners.remove(listener);
    }


    /**
     * Uses the same add rules as addLoginListener: null is rejected and duplicates are kept.
     */
    public static void addTokenListener(LoginListeners.TokenListener listener) {
        tokenListeners.add(listener);
    }

    /**
     * Removes only one matching entry, so a listener added twice must be removed twice.
     */
    public static void removeTokenListener(LoginListeners.TokenListener listener) {
        tokenListeners.remove(listener);
    }

    /**
     * Overwrites any previous holder; passing null clears the slot, after which
     * getModifyEmailListener returns null.
     */
    public static void setModifyEmailListener(LoginListeners.ModifyEmailListener modifyEmailListener) {
        ListenerManager.modifyEmailListener = modifyEmailListener;
    }

    public static void setSetCellListener(LoginListeners.SetCellListener setCellListener) {
        ListenerManager.setCellListener = setCellListener;
    }

    public static void setModifyPasswordListener(LoginListeners.ModifyPasswordListener modifyPasswordListener) {
        ListenerManager.modifyPasswordListener = modifyPasswordListener;
    }

    /**
     * Null is rejected by the queue; a repeated add keeps both entries.
     */
    public static void addBizLoginListener(LoginListeners.BizLoginListener bizLoginListener) {
        bizLoginListeners.add(bizLoginListener);
    }

    public static void removeBizLoginListener(LoginListeners.BizLoginListener bizLoginListener) {
        bizLoginListeners.remove(bizLoginListener);
    }

    /**
     * Like the other set methods, the last call wins and null clears the slot.
     */
    public static void setCancelAccFinishListener(LoginListeners.CancelAccFinishListener cancelAccFinishListener) {
        ListenerManager.cancelAccFinishListener = cancelAccFinishListener;
    }

    public static void setVerifyCodeListener(LoginListeners.VerifyCodeListener verifyCodeListener) {
        ListenerManager.verifyCodeListener = verifyCodeListener;
    }

    public static void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener) {
        ListenerManager.getParamsListener = getParamsListener;
    }

    public static void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate) {
        ListenerManager.loginBaseActivityDelegate = loginBaseActivityDelegate;
    }

    /**
     * Replaces any earlier interceptor outright; only one can be held at a time.
     */
    public static void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor) {
        ListenerManager.loginInterceptor = loginInterceptor;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener webViewListener) {
        ListenerManager.webViewListener = webViewListener;
    }

    public static void setLocationListener(LoginListeners.LocationListener locationListener) {
        ListenerManager.locationListener = locationListener;
    }

    public static void setPrivacyListener(LoginListeners.PrivacyListener privacyListener) {
        ListenerManager.privacyListener = privacyListener;
    }

    public static void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener) {
        ListenerManager.loadingViewListener = loadingViewListener;
    }

    public static void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.guidePermissionsDelegate = guidePermissionsDelegate;
    }

    public static void setGlobalizationListener(LoginListeners.GlobalizationListener globalizationListener) {
        ListenerManager.globalizationListener = globalizationListener;
    }

    public static void setFaceListener(LoginListeners.FaceListener faceListener) {
        ListenerManager.faceListener = faceListener;
    }

    public static void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.customStateFragment = customStateFragment;
    }

    /**
     * Sets only the single slot; listeners added through addMultiFactorListener stay in their
     * queue and are unaffected.
     */
    public static void setMultiFactorListener(LoginListeners.MultiFactorListener multiFactorListener) {
        ListenerManager.multiFactorListener = multiFactorListener;
    }

    public static void setExtraInfoListener(LoginListeners.ExtraInfoListener extraInfoListener) {
        ListenerManager.extraInfoListener = extraInfoListener;
    }

    public static void setWhatsAppListener(LoginListeners.WhatsAppListener whatsAppListener) {
        ListenerManager.whatsAppListener = whatsAppListener;
    }

    /**
     * Returns null when nothing was set or the slot was cleared, so callers must check before
     * invoking.
     */
    public static LoginListeners.CancelAccFinishListener getCancelAccFinishListener() {
        return cancelAccFinishListener;
    }

    public static LoginListeners.ModifyPasswordListener getModifyPasswordListener() {
        return modifyPasswordListener;
    }

    public static LoginListeners.ModifyEmailListener getModifyEmailListener() {
        return modifyEmailListener;
    }

    public static LoginListeners.SetCellListener getSetCellListener() {
        return setCellListener;
    }

    /**
     * Returns the live queue; a loop over it may or may not see additions and removals made during
     * the loop, depending on timing.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> getLoginJumpListeners() {
        return loginJumpListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> getTokenListeners() {
        return tokenListeners;
    }

    /**
     * Returns null until setGetParamsListener has been called with a non-null value.
     */
    public static LoginListeners.GetParamsListener getGetParamsListener() {
        return getParamsListener;
    }

    public static LoginListeners.VerifyCodeListener getVerifyCodeListener() {
        return verifyCodeListener;
    }

    public static LoginListeners.LoginBaseActivityDelegate getLoginBaseActivityDelegate() {
        return loginBaseActivityDelegate;
    }

    /**
     * Returns null when no interceptor is set, so callers must check before invoking.
     */
    public static LoginListeners.LoginInterceptor getLoginInterceptor() {
        return loginInterceptor;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static LoginListeners.LocationListener getLocationListener() {
        return locationListener;
    }

    public static LoginListeners.PrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public static LoginListeners.LoadingViewListener getLoadingViewListener() {
        return loadingViewListener;
    }

    public static LoginListeners.GuidePermissionsDelegate getGuidePermissionsDelegate() {
        return guidePermissionsDelegate;
    }

    public static LoginListeners.GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    /**
     * Returns the live queue, so callers iterating it share the same concurrency rules as the
     * other queues.
     */
    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static LoginListeners.CustomStateFragment getCustomStateFragment() {
        return customStateFragment;
    }

    /**
     * Reads only the single slot, not the multiFactorListeners queue.
     */
    public static LoginListeners.MultiFactorListener getMultiFactorListener() {
        return multiFactorListener;
    }

    public static LoginListeners.ExtraInfoListener getExtraInfoListener() {
        return extraInfoListener;
    }

    /**
     * Returns null until setWhatsAppListener has stored a listener.
     */
    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }
}
