/*
 * Gives the one-input login pages a shared layout and hooks. createView inflates and binds the
 * views, wires next to onNext with the trimmed input, hides the secondary link and then calls
 * setupPage. getCurrentState prefers a state named in the arguments over the page's own. The
 * remaining overrides route the base's header, tip, subtitle and keyboard calls to this layout.
 */
package com.didi.unifylogin.view;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginState;

/**
 * A login page of one input: a title, the input, a next button, a secondary link and a list
 * (third-party entries). Subclasses say what the input is and what next does.
 */
public abstract class LoginInputFragment<P extends ILoginBasePresenter> extends AbsLoginBaseFragment<P> {

    public TextView pageTitle;
    public EditText input;
    public Button nextButton;
    public TextView secondary;
    public LinearLayout list;

    /** Sets up title, hint, input type and links. */
    public abstract void setupPage();

    /** Next was pressed with this input. */
    public abstract void onNext(String text);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_input, container, false);
        pageTitle = view.findViewById(R.id.login_input_title);
        input = view.findViewById(R.id.login_input_edit);
        nextButton = view.findViewById(R.id.login_input_next);
        secondary = view.findViewById(R.id.login_input_secondary);
        list = view.findViewById(R.id.login_input_list);
        styleButton(nextButton);
        // Trimmed first, so "  138  " reaches onNext as "138" and an all-blank input as an empty
        // string.
        nextButton.setOnClickListener(v -> onNext(input.getText().toString().trim()));
        // Hidden before setupPage, so only pages that call setSecondary show the link.
        secondary.setVisibility(View.GONE);
        // Runs last, after every field is bound, since subclasses write to these fields directly.
        setupPage();
        return view;
    }

    public void setPage(int titleRes, int hintRes, int inputType) {
        pageTitle.setText(titleRes);
        input.setHint(hintRes);
        input.setInputType(inputType);
    }

    public void setSecondary(int textRes, View.OnClickListener listener) {
        secondary.setVisibility(View.VISIBLE);
        secondary.setText(textRes);
        secondary.setOnClickListener(listener);
    }

    public static int phoneType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    public static int passwordType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    public LoginState getCurrentState() {
        // An argument "password" gives STATE_PASSWORD; a missing argument or an unknown name such
        // as "pwd" falls back to getPageState.
        String name = getArguments() == null ? null : getArguments().getString(LoginFragmentManager.KEY_STATE);
        LoginState state = name == null ? null : LoginState.fromName(name);
        return state != null ? state : getPageState();
    }

    /** The state this page stands for when no argument names one. */
    public abstract LoginState getPageState();

    @Override
    public void setHeaderRes(int headerRes) {
        // May be called before createView has bound the title, and then does nothing.
        if (pageTitle != null) {
            pageTitle.setText(headerRes);
        }
    }

    @Override
    public void hideKeyboard() {
        if (appContext != null && contentView != null) {
            KeyboardHelper.hideSoftInput(appContext, contentView);
        }
    }

    @Override
    public void setErrorText(String errorText) {
        // Errors and tips share one channel: an error text is shown as a tip, and dismissTip
        // clears it by passing null.
        setTip(errorText);
    }

    @Override
    public void dismissTip() {
        setTip(null);
    }

    @Override
    public void setSubtitleRes(int subtitleRes) {
        // Only while the page is active; otherwise the subtitle is left unchanged and no string is
        // resolved.
        if (isActive()) {
            setSubtitle(getString(subtitleRes));
        }
    }

    @Override
    public boolean isCancelable() {
        // With no host activity the page counts as cancelable; otherwise the host decides.
        return hostActivity == null || hostActivity.isCancelable();
    }
}
