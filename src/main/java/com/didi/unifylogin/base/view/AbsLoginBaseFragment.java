/*
 * Base fragment for the login pages. onCreate keeps the application context and the host activity
 * (when it is an AbsLoginBaseActivity), copies the messenger from the arguments and creates the
 * presenter. onCreateView inflates a shared layout, hides the optional title views, inserts the
 * subclass content (optionally inside a ScrollView), sets up the title bar, applies the top
 * background and finally tells the presenter the view is ready. Most setters first check isActive
 * or a null view or host, then write to a title-bar element or pass text to BaseViewUtil with the
 * host activity. Static helpers read single attributes from the theme style in
 * LoginPreferredConfig.
 */
package com.didi.unifylogin.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.DimensionUtils;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginLayoutChangeListener;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.customview.AbsLoginTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 为了让登录页面有个公共父类，所有需要做的公共抽象也写在此类中
 */
public abstract class AbsLoginBaseFragment<P extends ILoginBasePresenter> extends Fragment implements ILoginBaseFragment {


    /**
     * Holds the subclass content; addContentView may move it from baseContentLayout into
     * scrollView.
     */
    public ViewGroup fragmentContentLayout;
    /**
     * Created only when isInputValid returns true during addContentView; otherwise it stays null.
     */
    public ScrollView scrollView;
    public ImageView topBgView;
    public ImageView topBackgroundImage;

    public TextView titleView;

    public AbsLoginTitleBar titleBar;
    public TextView subtitleView;
    public TextView oneKeyTitleView;
    /**
     * Computed in setTopBackground and applied as the top margin of fragmentContentLayout.
     */
    public int contentTopMargin;

    public Context appContext;
    public FragmentMessenger messenger;
    /**
     * Prefix for the LoginLog lifecycle lines.
     */
    public String tag = getClass().getSimpleName();
    public LoginScene scene;


    public ViewGroup baseContentLayout;
    public View contentView;

    public AbsLoginBaseActivity hostActivity;
    public static final int SMALL_HEIGHT_DP = 194;
    // 一键登录时候(UI)
    public static final float ONE_KEY_TOP_RATIO = 0.8613333f;
    // 普通登录页面(UI)
    public static final float loginTopRatio = 0.53333336f;
    public static final int TITLE_OFFSET_DP = 60;
    public static final int EXTRA_HEIGHT_DP = 350;
    /**
     * Subtracted from the top image height when computing the one-key content margin.
     */
    public static final int CONTENT_OFFSET_DP = 60;
    public static final int TOOLBAR_HEIGHT_DP = 44;


    /**
     * Created in onCreate after the messenger is set up; onCreateView checks it for null before
     * use.
     */
    public P presenter;


    /**
     * 从主题里面取颜色值
     */
    public static @ColorInt int getAttrColor(Context context, int attr) {
        // Resolves attr against the configured login theme style, not the context's current theme.
        // getColor returns 0 when the attribute is missing, and the TypedArray must be recycled
        // after it is read.
        final int[] attrs = new int[] {attr};
        final TypedArray typedArray = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attrs);
        final int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * 从主题里面取Drawable
     */
    public static Drawable getAttrDrawable(Context context, int attr) {
        final int[] attrs = new int[] {attr};
        final TypedArray typedArray = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attrs);
        // Null when the theme does not define the attribute.
        final Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * 从主题里面取资源id
     */
    public static @AnyRes int getAttrResourceId(Context context, int attr) {
        final int[] attrs = new int[] {attr};
        final TypedArray typedArray = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attrs);
        // 0 when the attribute is missing or does not refer to a resource.
        final int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return resId;
    }

    /**
     * 从主题里面取字符串
     */
    public static String getAttrString(Context context, int attr) {
        final int[] attrs = new int[] {attr};
        final TypedArray typedArray = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attrs);
        // May be null when the theme does not define the attribute.
        final String value = typedArray.getString(0);
        typedArray.recycle();
        return value;
    }


    /**
     * Called in onCreate after initMessenger, so the messenger and scene are already set when the
     * presenter is built.
     */
    public abstract P createPresenter();



    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (titleBar != null) {
            titleBar.setRightText(subtitle);
        }
    }

    @Override
    public boolean isTitleShown() {
        // styleButton uses this to choose between the two button drawables.
        return true;
    }

    /**
     * 登陆样式设置，常规背景
     */
    public final void setTopBackground(float contentHeightRatio) {
                // Visible only for the two styles that applyStyle handles; onCreateView leaves it
                // GONE otherwise.
                topBgView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
        // The height always comes from ONE_KEY_TOP_RATIO whatever the argument. Example: on a 1080
        // px wide screen, 1080 × 0.8613333 ≈ 930.24, which becomes 930 px.
        p.height = (int)(DimensionUtils.getScreenWidth(appContext) *  ONE_KEY_TOP_RATIO);  // 先设置一个高度的
        topBgView.setLayoutParams(p);
        // Exact float comparison; it matches because applyStyle passes the same constant.
        if (contentHeightRatio == ONE_KEY_TOP_RATIO) {  // 一键登陆时候的背景图
            // Example: with a 930 px image, a 72 px status bar and 60 dp = 180 px at density 3,
            // the margin is 930 − 72 − 180 = 678 px.
            contentTopMargin = p.height  // Fragment内容顶部的margin
                    - DimensionUtils.getStatusBarHeight(appContext)
                    - DimensionUtils.dp2px(appContext, CONTENT_OFFSET_DP);
            String imageUrl = LoginPreferredConfig.getOneKeyTopImageUrl();
            int placeholder = LoginPreferredConfig.getOneKeyTopPlaceholder();
            // The placeholder shows both while the URL loads and if loading fails.
            Glide.with(appContext).load(imageUrl).placeholder(placeholder).error(placeholder).into(topBgView);
        } else {
            Drawable drawable = getAttrDrawable(appContext, R.attr.login_unify_scence_page_back_image);
            // The themed drawable is set as the view's background, not through Glide.
            topBgView.setBackground(drawable);

            // Example: 150 dp = 450 px at density 3, minus a 72 px status bar, gives 378 px.
            contentTopMargin = DimensionUtils.dp2px(appContext, 150.0F)
                    - DimensionUtils.getStatusBarHeight(appContext);
        }
        // fragmentContentLayout may sit in a LinearLayout or, after addContentView, in a ScrollView;
        // both give margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContentLayout.getLayoutParams();
        params.topMargin = contentTopMargin;
        fragmentContentLayout.setLayoutParams(params);
        fragmentContentLayout.setBackgroundResource(R.drawable.login_unify_fragment_content_bg);
        // Runs last so the title bar restyles after the background is in place.
        titleBar.updateStyle();
    }


    public void applyStyle() {
        // getBgStyle defaults to LOGIN_STYLE; any other style leaves the top background hidden and
        // the margin unchanged.
        switch (getBgStyle()) {
            case ONE_KEY_LOGIN_STYLE:
                setTopBackground(ONE_KEY_TOP_RATIO);
                break;
            case LOGIN_STYLE:
                setTopBackground(loginTopRatio);
                break;
            default:
                break;
        }
    }

    /**
     * 填空的时候统一的下一步按钮可以用这个样式
     */
    public void styleButton(Button btn) {
        if (btn == null) {
            return;
        }

        // The button is always enabled here, whichever drawable is chosen.
        btn.setEnabled(true);
        if (isTitleShown()) {
            btn.setBackground(getAttrDrawable(appContext, R.attr.login_unify_selector_button_status_ok));
        } else {
            btn.setBackground(getAttrDrawable(appContext, R.attr.login_unify_selector_button));
        }

    }


    @Override
    public void setTitleRes(int resId) {
        // getString needs the fragment attached, so detached calls return early.
        if (!isActive()) {
            return;
        }
        // The title resource is shown as secondary text through BaseViewUtil, not in titleView.
        setSecondaryText(getString(resId));
    }

    @Override
    public void setInputTextRes(int resId) {
        if (!isActive()) {
            return;
        }
        setInputText(getString(resId));
    }

    @Override
    public void setCenterMsg(String msg) {
        if (titleBar != null) {
            titleBar.setCenterMsg(msg);
        }
    }


    @Override
    public void setTip(String tip) {
        // Reads the field once so the null check and the call see the same reference.
        AbsLoginBaseActivity activity = hostActivity;
        if (activity != null) {
            activity.setTip(tip);
        }
    }

    @Override
    public void setTipRes(int resId) {
        if (!isActive()) {
            return;
        }
        // The tip resource is shown through setErrorMessage, not setTip.
        setErrorMessage(getString(resId));
    }

    @Override
    public void setInputText(String inputText) {
        if (!isActive()) {
            return;
        }
        BaseViewUtil.showInputMessage(getHostActivity(), inputText);
    }

    @Override
    public void setMessage(String message) {
        if (!isActive()) {
            return;
        }
        BaseViewUtil.showMessage(getHostActivity(), message);
    }

    @Override
    public void setErrorMessage(String message) {
        if (!isActive()) {
            return;
        }
        // Shown exactly as in setMessage.
        BaseViewUtil.showMessage(getHostActivity(), message);
    }

    @Override
    public void setSecondaryText(String secondaryText) {
        if (!isActive()) {
            return;
        }
        BaseViewUtil.showSecondaryMessage(getHostActivity(), secondaryText);
    }

    @Override
    public void setHintRes(int resId) {
        if (hostActivity != null) {
            // The resource id and messenger are passed to the host's showFragment.
            hostActivity.showFragment(resId, messenger);
        }
    }

    @Override
    public void setHint(String hint) {
        // Null or empty hints are ignored.
        if (isActive() && !TextUtil.isEmpty(hint)) {
            BaseViewUtil.showMessage(getHostActivity(), hint);
        }
    }

    @Override
    public void setLeftEnabled(boolean leftEnabled) {
        if (titleBar != null) {
            // Toggles the title bar's center element.
            titleBar.setCenterVisible(leftEnabled);
        }
    }

    @Override
    public boolean isNextEnabled() {
        return hostActivity.isNextEnabled();
    }

    @Override
    public void setNextEnabled(boolean next) {
        if (titleBar != null) {
            // Maps to the visibility of the title bar's left element.
            titleBar.setLeftVisible(next);
        }
    }

    @Override
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        if (titleBar != null) {
            // Attaches to the title bar's left element; setupTitleBar puts the back action here.
            titleBar.setLeftClickListener(rightClickListener);
        }
    }

    @Override
    public void setRightText(CharSequence rightText) {
        // Writes subtitleView, unlike setSubtitle, which writes the title bar's right text.
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(rightText);
        }
    }

    @Override
    public void setRightTextRes(int rightTextRes) {
        if (!isActive()) {
            return;
        }
        setMessage(getString(rightTextRes));
    }

    @Override
    public boolean isRightEnabled() {
        // addContentView uses this to decide whether to attach the layout listener to the
        // ScrollView.
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView starts GONE in onCreateView; setting a title reveals it.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);

        }

    }

    @Override
    public void setDescription(CharSequence description) {
        if (oneKeyTitleView != null) {
            oneKeyTitleView.setVisibility(View.VISIBLE);
            oneKeyTitleView.setText(description);
        }
    }

    @Override
    public void submit() {
        // Tracks the event, lets the host submit, then finishes the host activity.
        new LoginOmegaUtil("tone_p_x_skip_ck").send();
        hostActivity.submit(); // 调用Activity里面的跳过方法。
        hostActivity.finish();
    }

    @Override
    public void goBack() {
        LoginLog.write(tag + " onBackPressed");
        hostActivity.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for sizes, theme lookups, Glide and the keyboard.
        appContext = getActivity().getApplicationContext();
        // hostActivity stays null when the activity is another type, so the null-guarded methods
        // do nothing.
        if (getActivity() instanceof AbsLoginBaseActivity) {
            hostActivity = (AbsLoginBaseActivity) getActivity();
        }
        // The messenger must exist before createPresenter runs.
        initMessenger();
        presenter = createPresenter();
        LoginLog.write(tag + " onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so later null-guarded calls become no-ops.
        hostActivity = null;
    }

    @Override
    public FragmentMessenger getMessenger() {
        // Builds the messenger lazily when this is called before onCreate.
        if (messenger == null) {
            initMessenger();
        }
        return messenger;
    }


    public void initMessenger() {
        FragmentMessenger fragmentMessenger = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            fragmentMessenger = (FragmentMessenger) arguments.getSerializable("key_fragment_messenger");
        }
        // Uses the copy() of the messenger passed in the arguments.
        if (fragmentMessenger != null) {
            // 复制一份传进来的messenger
            messenger = fragmentMessenger.copy();
        }
        // A new messenger is the fallback, so messenger is never null after this method.
        if (messenger == null) {
            messenger = new FragmentMessenger();
        }
        // The scene and the tracking utility both take their values from the messenger chosen
        // above.
        scene = messenger.getScene();
        LoginOmegaUtil.setMessenger(messenger);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.login_unify_fragment_base, container, false);
        baseContentLayout = (ViewGroup) rootView.findViewById(R.id.base_content_layout);
        titleBar = (AbsLoginTitleBar) rootView.findViewById(R.id.v_title_bar);
        topBgView = (ImageView) rootView.findViewById(R.id.login_unify_top_bg);
        topBackgroundImage = (ImageView) rootView.findViewById(R.id.login_unify_top_background_bg);
        fragmentContentLayout = (ViewGroup) rootView.findViewById(R.id.fragment_content_layout);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // The optional text views and top images start GONE; their setters or setTopBackground
        // reveal them.
        titleView.setVisibility(View.GONE);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        subtitleView.setVisibility(View.GONE);
        oneKeyTitleView = (TextView) rootView.findViewById(R.id.one_key_tv_title);
        oneKeyTitleView.setVisibility(View.GONE);
        topBgView.setVisibility(View.GONE);
        topBackgroundImage.setVisibility(View.GONE);

        // The subclass supplies its content view here.
        contentView = createView(inflater, baseContentLayout);
        // Content is placed first because applyStyle reads fragmentContentLayout's layout params,
        // which change if it is wrapped. onViewReady runs last, once all views exist.
        addContentView(baseContentLayout, contentView);
        setupTitleBar();
        applyStyle();
        hideKeyboard();
        if (presenter != null) {
            presenter.onViewReady();
        }
        LoginLog.write(tag + " onCreateView");
        return rootView;
    }

    public void addContentView(ViewGroup baseContentLayout, View view) {
        // A view that already has a parent would make addView throw, so such a view and null are
        // skipped.
        if (view != null && view.getParent() == null) {
            // 在这儿把传递进来的需要添加的View(统一添加到内容部分)
            fragmentContentLayout.addView(view);
            // isInputValid defaults to false, so no ScrollView wrap is made by default.
            if (isInputValid()) {
                // 内容外面包一层ScrollView
                baseContentLayout.removeView(fragmentContentLayout);
                scrollView = new ScrollView(appContext);
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                scrollView.setLayoutParams(scrollParams);
                // Stretches the content to fill the viewport when it is shorter than the screen.
                scrollView.setFillViewport(true);
                scrollView.addView(fragmentContentLayout);
                baseContentLayout.addView(scrollView);
                if (isRightEnabled()) {
                    // The listener gets the decor view's height as it is when the listener is
                    // attached.
                    addLayoutListener(scrollView);
                }
            }

        }
    }

    public void setupTitleBar() {
        // Hides the center and right elements; the left element gets the back action.
        titleBar.setCenterVisible(false);
        setLoadingVisible(false);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("tone_p_x_login_backup_ck").send();
                // The soft keyboard is hidden before navigating back.
                KeyboardHelper.hideSoftInput(appContext, contentView);
                goBack();
            }
        });
    }

    @Override
    public void setBackClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            // Attaches to the right element; the filler subclass uses it for skip.
            titleBar.setRightClickListener(listener);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        AbsLoginBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.setCancelable(cancelable);
        }
    }

    @Override
    public void showHint(int msgRes) {
        if (!isActive()) {
            return;
        }
        setHint(getString(msgRes));
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        if (titleBar != null) {
            // The loading state is the right title-bar element's visibility.
            titleBar.setRightVisible(isLoading);
        }
    }

    @Override
    public boolean shouldHideBack() {
        return hostActivity.shouldHideBack();
    }

    @Override
    public void prepareSkip() {
        AbsLoginBaseActivity activity = hostActivity;
        if (activity != null) {
            activity.prepareSkip();
        }
    }

    @Override
    public AbsLoginBaseActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public boolean isInputValid() {
        return false;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment has an activity and is added.
        return getActivity() != null && isAdded();
    }


    public void addLayoutListener(ScrollView scrollView) {
        scrollView.addOnLayoutChangeListener(new LoginLayoutChangeListener(appContext, scrollView, hostActivity.getWindow().getDecorView().getHeight()));
    }

    @Override
    public void showTipDialog(String title, String message, String buttonText, View.OnClickListener buttonListener) {
        // A single-button dialog with no negative button or listener.
        showDialog(title, message, buttonText, null, buttonListener, null);
    }


    @Override
    public void showDialog(String title, String message,
                           String positiveButton, String negativeButton, View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        if (isActive()) {
            BaseViewUtil.showDialog(hostActivity, title, message, positiveButton, negativeButton, positiveClickListener, negativeClickListener);
        }
    }

    /**
     * 键盘弹起（针对填空系列的Fragment的）
     */
    @Override
    public void setViewVisible(final View v, boolean show) {
        // Does nothing when the host is null or finishing. Otherwise it focuses v and opens the
        // keyboard 200 ms later.
        if (hostActivity != null && !hostActivity.isPageFinishing()) {
            UiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.requestFocus();
                    KeyboardHelper.showSoftInput(appContext, v);
                }
            }, 200L);
        }

    }


    /**
     * Inner class, so clicks use the enclosing fragment's getActivity.
     */
    public class LawClickSpan extends ClickableSpan {

        @NonNull
        public String lawUrl;

        public LawClickSpan(@NonNull String url) {
            lawUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Opens the URL, then tracks the click.
            CertificationController.openUrl(getActivity(), lawUrl);
            new LoginOmegaUtil("tone_p_x_login_law_ck").send();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super is not called, so the paint is not given ClickableSpan's link color or
            // underline.
            ds.setUnderlineText(false);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // 针对Fragment页面主加加载埋点
        LoginListeners.LoadingViewListener listener = ListenerManager.getLoadingViewListener();
        if (listener != null && !hostActivity.isPageFinishing()) {
            Map<String, Object> map = new HashMap<>();
            // A user type of 1 is reported as "new"; every other value is reported as "old".
            map.put("user_type", LoginStore.getInstance().getUserType() == 1 ? "new" : "old");
            // Returning here also skips the setLoading(false) call below.
            if (FragmentMessenger.nowScene == null) {
                return;
            }
            map.put("scene", messenger.getSceneValue());
            map.put("page", getCurrentState().getStateName()); // 设置页面埋点的状态
            listener.locateShow(map, hostActivity.getTrackTarget());  // locateShow针对一个Fragment
        }
        // Runs when there is no listener or the page is finishing; the nowScene return above is
        // the only path that skips it.
        hostActivity.setLoading(false);

    }



}
