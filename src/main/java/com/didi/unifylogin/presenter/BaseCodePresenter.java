/*
 * Shared state lives in the messenger: the code type, the prompt from the last send, voice support
 * and the cell, which subclasses' sendCode and verify read and write. The page drives the flow
 * through view callbacks. Opening it sends a first code, the countdown reports ticks, and the
 * choice list lets the user resend by SMS or voice or leave for the password page. A completed
 * code entry calls verify. Subclasses supply only sendCode and verify; everything else routes to
 * them or to the fragment.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * What every code page does: send a code (once on open, again on request), count down, and check
 * the code typed; subclasses say how a code is sent and checked in their scene.
 */
public abstract class BaseCodePresenter extends LoginBasePresenter<IVerifyCodeView> implements IVerifyCodePresenter {

    /**
     * Code types passed to sendCode; the CHOICE_* values are separate ids for the choice list,
     * mapped onto these in onChoiceSelected.
     */
    public static final int CODE_TYPE_SMS = 0;
    public static final int CODE_TYPE_VOICE = 1;
    public static final int COUNTDOWN_SECONDS = 60;
    public static final int CHOICE_SMS = 0;
    public static final int CHOICE_VOICE = 1;
    public static final int CHOICE_PASSWORD = 2;

    public BaseCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    /** Checks the code now typed on the page. */
    public abstract void verify();

    /** Asks for a code of the type to be sent. */
    public abstract void sendCode(int codeType);

    /** The code type the server says it used; a later check sends the same type. */
    public void setCodeType(int codeType) {
        messenger.setCodeType(codeType);
    }

    /** A page opened without a code sent before (no prompt yet) sends one first. */
    @Override
    public void onViewReady() {
        // A null prompt marks that no send has happened yet, so reopening the page after a send
        // does not send a second code.
        if (messenger.getPrompt() == null) {
            sendCode(messenger.getCodeType());
        }
    }

    @Override
    public String getPhone() {
        return PhoneUtils.formatPhone(messenger.getCell());
    }

    @Override
    public void updateSubmitState(boolean verifyCodeValid, boolean showInvalidTip) {
        // Only ever adds a tip: a valid code, or showInvalidTip false, leaves the current tip as
        // it is.
        if (!verifyCodeValid && showInvalidTip) {
            fragment.setTipRes(R.string.login_unify_code_invalid);
        }
    }

    @Override
    public void goBack() {
        fragment.goBack();
    }

    /**
     * Resends with the type kept in messenger, which setCodeType updates after each send, so a
     * voice code is resent as voice.
     */
    @Override
    public void resendVerifyCode() {
        sendCode(messenger.getCodeType());
    }

    @Override
    public int getCountdownSeconds() {
        return COUNTDOWN_SECONDS;
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // SMS is always first; voice is added only when the last send reported support; password
        // only in the login and code-login scenes. Example: a login scene without voice support
        // gives two items, ids 0 and 2.
        List<LoginChoicePopUtil.ChoiceItem> items = new ArrayList<>();
        items.add(new LoginChoicePopUtil.ChoiceItem(CHOICE_SMS, context.getString(R.string.login_unify_resend_sms)));
        if (messenger.isVoiceSupport()) {
            items.add(new LoginChoicePopUtil.ChoiceItem(CHOICE_VOICE, context.getString(R.string.login_unify_voice_code)));
        }
        if (getScene() == LoginScene.SCENE_LOGIN || getScene() == LoginScene.SCENE_CODE_LOGIN) {
            items.add(new LoginChoicePopUtil.ChoiceItem(CHOICE_PASSWORD, context.getString(R.string.login_unify_password_login)));
        }
        return items;
    }

    @Override
    public void onChoiceSelected(int which) {
        // Any other value falls to default and does nothing.
        switch (which) {
            case CHOICE_SMS:
                sendCode(CODE_TYPE_SMS);
                break;
            case CHOICE_VOICE:
                sendCode(CODE_TYPE_VOICE);
                break;
            case CHOICE_PASSWORD:
                switchToPasswordLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCountdownTick(int countdown) {
        // A tick of 0 or less clears the message instead of showing a zero count.
        fragment.setCenterMsg(countdown > 0 ? context.getString(R.string.login_unify_countdown, countdown) : "");
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The errorCode argument is not used; every wrong code clears the input and shows the same
        // tip.
        fragment.clearCode();
        fragment.setTipRes(R.string.login_unify_code_error);
    }

    @Override
    public void switchToPasswordLogin() {
        // The scene is set before the state change so the password page starts in the
        // password-login scene.
        setScene(LoginScene.SCENE_PWD_LOGIN);
        showState(LoginState.STATE_PASSWORD);
    }

    @Override
    public void onVerifyCodeComplete() {
        verify();
    }
}
