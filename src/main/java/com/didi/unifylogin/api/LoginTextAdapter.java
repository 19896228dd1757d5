/*
 * Supplies text for login screens. The six String getters return whatever static values
 * LoginThirdApi currently holds and ignore the Context argument, while getDialogText and
 * getFooterText return null unless a subclass overrides them. The phone getters read from a
 * FragmentMessenger that must be set first with setMessenger.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.phone.PhoneUtils;

public class LoginTextAdapter {

    public FragmentMessenger messenger;

    public String getDescText(Context context) {
        return LoginThirdApi.getDescText();
    }

    public String getHintText(Context context){
        return LoginThirdApi.getHintText();
    }

    public String getTitleText(Context context){
        return LoginThirdApi.getTitleText();
    }

    public String getSubtitleText(Context context){
        return LoginThirdApi.getSubtitleText();
    }

    public String getConfirmText(Context context) {
        return LoginThirdApi.getConfirmText();
    }

    public String getCancelText(Context context) {
        return LoginThirdApi.getCancelText();
    }

    /**
     * Plain holder for a two-button dialog's title, message and button labels; its fields are
     * public and mutable.
     */
    public static class DialogText {
        public String title, msg, positiveBtnTxt, negativeBtnTxt;

        public DialogText(String title, String msg, String positiveBtnTxt, String negativeBtnTxt) {
            this.title = title;
            this.msg = msg;
            this.positiveBtnTxt = positiveBtnTxt;
            this.negativeBtnTxt = negativeBtnTxt;
        }
    }

    public DialogText getDialogText(Context context) {
        return null;
    }

    public String getFooterText(Context context) {
        return null;
    }

    public final void setMessenger(FragmentMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Final, so subclasses cannot change where the phone comes from. A NullPointerException
     * results if setMessenger was never called.
     */
    public final String getPhone() {
        return this.messenger.getPhone();
    }

    public final String getFormattedPhone() {
        // Formatting is delegated to PhoneUtils, applied to the raw phone from the messenger.
        return PhoneUtils.formatPhone(this.messenger.getPhone());
    }
}
