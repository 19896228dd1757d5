/*
 * Shows a splash screen that either forwards to a target intent after SPLASH_DURATION_MS or, when
 * an ad image arrives, shows the ad with a skip button and a one-second countdown. A delayed
 * navigateRunnable acts as the fallback: it is posted in onCreate, removed when the ad is ready,
 * run at once when the ad fails, and removed in onDestroy. Once the ad is shown, the timer's
 * finish, the skip button and the ad link each start the target intent and finish this activity.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppApi;
import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.NavigationApi;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.StatusBarUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.WeakCountDownTimer;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.tools.performance.launch.Tracker;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.DriverEventTracker;

/**
 * 启动页
 *
 */
@OrderFiltering(OrderFilteringPolicy.DISCARD)
public class SplashActivity extends BaseRawActivity implements SplashImageView.AdListener, View.OnClickListener {

    /** 启动页广告展示时长 */
    public static final long SPLASH_DURATION_MS = 3000;

    /** 启动页的目标页 */
    public static final String EXTRA_TARGET_INTENT = "targetIntent";

    /**
     * Intent opened when the splash ends; it defaults to the home activity when the caller passed
     * none.
     */
    public Intent targetIntent;

    public SplashImageView adImageView;
    public KfTextView jumpTv;
    public LinearLayout linkLayout;
    public KfTextView linkTv;
    public KfTextView adTv;

    /**
     * Created only in showAdViews and null until an ad is ready, so every cancel checks for null
     * first.
     */
    public WeakCountDownTimer countDownTimer;
    public WeakCountDownTimer.TickListener countDownListener;

    /**
     * 开启Splash页
     *
     * @param context 上下文
     * @param targetIntent 目标页
     */
    public static void start2(@NonNull Context context, @Nullable Intent targetIntent) {
        // Wraps targetIntent as a Parcelable extra for onCreate to forward to; a null target makes
        // onCreate fall back to the home activity.
        final Intent intent = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TARGET_INTENT, targetIntent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tracker.onActivityCreate(getClass().getName());
        StatusBarUtils.setup(this);
        super.onCreate(savedInstanceState);

        // 全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        statusBarEnabled = false;
        setContentView(R.layout.hh_main_activity_splash);
        initView();

        targetIntent = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        if (targetIntent == null) {
            targetIntent = new Intent(this, AppApi.getInstance().getHomeActivityClass());
        }
        adImageView = findViewById(R.id.splash_ad_img);
        adImageView.setTargetIntentAfterAdClosed(targetIntent);
        // The fallback is posted before loadAd because loadAd can return without installing any
        // callback, for example when the environment check fails. In that case the app still moves
        // on after three seconds.
        Schedulers.postOnMainDelayed(navigateRunnable, SPLASH_DURATION_MS);
        adImageView.loadAd(this);

        // onTick relabels the skip button with the remaining time, and onFinish forwards to the
        // target the same way navigateRunnable does.
        countDownListener = new WeakCountDownTimer.TickListener() {

            @Override
            public void onFinish() {
                startActivity(targetIntent);
                finish();
            }

            @Override
            public void onTick(long l) {
                updateJumpText(l);
            }
        };
    }

    private void initView() {
        linkLayout = findViewById(R.id.splash_link_Ll);
        linkTv = findViewById(R.id.splash_link_tv);
        adTv = findViewById(R.id.splash_ad_tv);
        jumpTv = findViewById(R.id.splash_jump_tv);
        jumpTv.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
    }

    /**
     * Shared fallback navigation. onSplashReady, skipAd and onDestroy cancel it by removing this
     * exact instance from the main thread.
     */
    public final Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(targetIntent);
            finish();
        }
    };

    @Override
    public void onDestroy() {
        // Removing the pending runnable and cancelling the timer keep either one from starting the
        // target after the activity is gone.
        Schedulers.removeOnMain(navigateRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        Tracker.onActivityDestroy(getClass().getName());
    }

    /**
     * Back is ignored, so the splash ends only through the timeout, the skip button, the ad link
     * or the countdown.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap splash) {
        // Cancels the three-second fallback; from here the countdown started by showAdViews
        // decides when to move on.
        Schedulers.removeOnMain(navigateRunnable);
        showAdViews();
    }

    @Override
    public void onAdSkipped() {
        // do nothing
    }

    @Override
    public void onSplashFailed() {
        // Runs the fallback at once instead of waiting out the remaining time. The still-pending
        // delayed post is removed in onDestroy.
        Schedulers.postOnMain(navigateRunnable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.splash_link_Ll) {
            openAdLink();
        } else if (id == R.id.splash_jump_tv) {
            skipAd();
        }
    }
    public void openAdLink() {
        // Detaches the ad manager callback before any check, even when no ad entity is loaded.
        SplashAdManager.getInstance().detachCallback();
        if (adImageView == null || adImageView.getLoadedEntity() == null) {
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SplashResponse.Entity entity = adImageView.getLoadedEntity();
        // With a redirect URL, the navigator opens it with targetIntent handed over, and the click
        // is tracked both locally and through the ad's click tracks. Without one, the target opens
        // directly. The activity finishes either way.
        if (!TextUtil.isEmpty(entity.redirecturl)) {
            AppNavigator.getInstance().openUrl(this, entity.redirecturl, new NavigationApi.Options.Builder()
                    .setTitle(entity.title)
                    .setTargetIntent(targetIntent).build());
            DriverEventTracker.trackMarketingResourceClick("splash", entity.logData);
            AdTrackHelper.INSTANCE.track(entity.clickTracks);
        } else {
            startActivity(targetIntent);
        }
        finish();
    }

    public void skipAd() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Schedulers.removeOnMain(navigateRunnable);
        startActivity(targetIntent);
        this.finish();
    }

    /**
     * 显示和初始化广告相关的views
     */
    public final void showAdViews() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adImageView == null || adImageView.getLoadedEntity() == null) {
            return;
        }
        SplashResponse.Entity entity = adImageView.getLoadedEntity();
        if (linkLayout == null || adTv == null || jumpTv == null) {
            return;
        }
        linkLayout.setVisibility(View.VISIBLE);
        adTv.setVisibility(View.VISIBLE);
        jumpTv.setVisibility(View.VISIBLE);

        // adImageView is already known to be non-null here, so only an empty redirect URL hides
        // the link row. The link label falls back to the default string when jumpText is empty.
        if (adImageView == null || TextUtils.isEmpty(entity.redirecturl)) {
            linkLayout.setVisibility(View.GONE);
        } else {
            linkTv.setText(TextUtils.isEmpty(entity.jumpText) ?
                    getString(R.string.hh_main_splash_ad_link) : entity.jumpText);
            linkLayout.setVisibility(View.VISIBLE);
        }

        // 顶部margin加上状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpTv.getLayoutParams();
        // Moves the skip button down by the status bar height because the window is full screen
        // and content starts at the top edge.
        layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);

        // Shows the full count at once, for example 3000 ms giving 3 seconds, before the first
        // tick arrives.
        updateJumpText(SPLASH_DURATION_MS);

        // Counts down SPLASH_DURATION_MS in 1000 ms steps, calling onTick with the remaining
        // milliseconds and onFinish at the end.
        countDownTimer = new WeakCountDownTimer(SPLASH_DURATION_MS, 1000, countDownListener);
        countDownTimer.start();
    }


    public final void updateJumpText(long l) {
        if (jumpTv != null) {
            // Integer division rounds down: 2999 ms shows 2 seconds, and anything under 1000 ms
            // shows the plain skip text without a number.
            int second = (int) (l / 1000);
            if (second == 0) {
                jumpTv.setText(getResources().getString(R.string.hh_main_splash_ad_jump));
            } else {
                jumpTv.setText(getResources().getString(R.string.hh_main_splash_ad_jump_second, second));
            }
        }
    }
}
