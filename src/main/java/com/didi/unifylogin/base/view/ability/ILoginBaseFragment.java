/*
 * Contract each login fragment fulfils: it builds its own view, sets title, subtitle, hint, tip,
 * error and input text, and enables or disables its next, back and right actions. Many setters
 * come in pairs, one taking text and one taking a string resource id. It also reports its hosting
 * AbsLoginBaseActivity, current LoginState, FragmentMessenger and background style back to
 * callers.
 */
package com.didi.unifylogin.base.view.ability;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseFragment extends ILoginBaseView {

    void goBack();

    boolean isTitleShown();

    void setHeaderRes(int headerRes);

    View createView(LayoutInflater inflater, ViewGroup container);

    void setInputText(String text);

    void setInputTextRes(int resId);

    void setCenterMsg(String msg);

    void showHint(int msgRes);

    boolean shouldHideBack();

    void prepareSkip();

    void setHint(String hint);

    void setHintRes(int hintRes);

    void hideKeyboard();

    void setTip(String tip);

    void setTipRes(int tipRes);

    void setErrorText(String errorText);

    void setErrorMessage(String error);

    void dismissTip();

    void setNextEnabled(boolean enabled);

    boolean isNextEnabled();

    void submit();

    void setSecondaryText(String text);

    void setTitle(CharSequence title);

    void setTitleRes(int titleRes);

    void setSubtitle(CharSequence subtitle);

    void setSubtitleRes(int subtitleRes);

    void setDescription(CharSequence description);

    void setMessage(String message);

    void setRightText(CharSequence rightText);

    void setRightTextRes(int resId);

    void setLeftEnabled(boolean enabled);

    void setBackClickListener(View.OnClickListener listener);

    void setRightClickListener(View.OnClickListener listener);

    /**
     * Takes any view, not only the fragment's own widgets, and sets whether it is shown.
     */
    void setViewVisible(View view, boolean visible);

    void setLoadingVisible(boolean visible);

    boolean isRightEnabled();

    /**
     * Pairs with isCancelable below, in the same shape as the cancel pair on ILoginBaseActivity.
     */
    void setCancelable(boolean cancelable);

    AbsLoginBaseActivity getHostActivity();

    LoginState getCurrentState();

    FragmentMessenger getMessenger();

    FragmentBgStyle getBgStyle();

    boolean isCancelable();

    boolean isInputValid();

    /**
     * Two-button dialog with the same parameters as BaseViewUtil.showDialog, minus the activity.
     */
    void showDialog(String title, String message,
                    String leftText, String rightText,
                    View.OnClickListener leftListener, View.OnClickListener rightListener);

    /**
     * One-button variant: a single label and listener.
     */
    void showTipDialog(String title, String message,
                       String btText, View.OnClickListener listener);
}
