package com.evvemex.csg.lv5.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evvemex.csg.lv5.sdk.R;
import com.megvii.liveness.DetectStatus;
import com.megvii.liveness.ExpandState;
import com.megvii.liveness.LivenessDetector;
import com.megvii.liveness.LivenessResult;
import com.megvii.liveness.QuitDialogFactory;
import com.megvii.liveness.ResourceLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The base of the liveness screens: lays out the screen's layout, then lets it find its views and
 * read its config; keeps the look (colours, sizes, drawables) the screens share, the quit dialog,
 * and ends the detection with its result.
 */
public class DetectBaseActivity extends Activity {
    public Context context;
    public Context mContext;
    public View rootView;
    public View statusBarView;
    public Handler handler;
    public Dialog dialog;
    public Dialog quitDialog;
    public QuitDialogFactory dialogFactory;
    public QuitDialogFactory dialogHelper;
    public ExpandState expandState = ExpandState.Normal;
    public LivenessResult resultInfo;
    public boolean mirrorFlag;
    public boolean offsetEnabled;
    public String foregroundColor = "#FFFFFF";
    public int progressLineColor;
    public int hintColorNormal;
    public int hintColorAlt;
    public int topTipsBackground;
    public int topTipsBgColor;
    public int topTipsTextColor;
    public int verticalTextColor;
    public int tipColor;
    public int warnTipColor;
    public int bgColor = 0xFFFFFFFF;
    public boolean tipsAtBottom;
    public Drawable closeDrawableOnColor;
    public float hintTextSize;
    public float tipTextSize;
    public float finishTextSize;
    public float finishTipTextSize;
    public float verticalTextSize;
    public Drawable verticalBgDrawable;
    public Drawable poweredByDrawable;
    public Drawable powerByDrawable;
    public Drawable closeDrawable;
    public Drawable closeDrawableActive;
    public boolean showPoweredBy;
    public boolean showPowerBy;
    public boolean welcomeAudioEnabled;
    public int welcomeAudio;
    public boolean ready;
    public boolean hiddenActionTime;
    public Drawable successDrawable;
    public final List<Runnable> deferred = new ArrayList<>();

    public static boolean isDetectFinished() {
        return DetectStatus.isFinished();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = this;
        handler = new Handler(Looper.getMainLooper());
        dialogFactory = dialogHelper = new QuitDialogFactory(this);
        progressLineColor = hintColorNormal = verticalTextColor = getColor(R.color.liveness_hint_normal);
        hintColorAlt = warnTipColor = getColor(R.color.liveness_hint_alt);
        tipColor = hintColorNormal;
        hintTextSize = tipTextSize = getResources().getDimension(R.dimen.liveness_tip_text_size);
        finishTextSize = finishTipTextSize = verticalTextSize = hintTextSize;
        verticalBgDrawable = new ColorDrawable(Color.BLACK);
        closeDrawable = closeDrawableActive = closeDrawableOnColor = getDrawable(R.drawable.liveness_close);
        setContentView(getLayoutId());
        rootView = statusBarView = findViewById(android.R.id.content);
        hiddenActionTime = LivenessDetector.Holder.INSTANCE.params.hiddenActionTime;
        successDrawable = new ColorDrawable(Color.GREEN);
        initViews();
        findViews();
        initData();
        initConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        ready = true;
        List<Runnable> run = new ArrayList<>(deferred);
        deferred.clear();
        for (Runnable r : run) {
            r.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ready = false;
    }

    @Override
    public void onBackPressed() {
        onQuitRequested();
        showQuitDialog();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void findViews() {
    }

    public void initData() {
    }

    public void initConfig() {
    }

    public void onQuitRequested() {
    }

    public void showQuitDialog() {
    }

    public void onConfirmQuit() {
    }

    public void onCloseClick() {
        onQuitRequested();
    }

    public void onCloseClicked() {
        showQuitDialog();
    }

    /** True when the screen is not resumed yet: the task then runs once it is. */
    public boolean deferUntilReady(Runnable task) {
        if (ready) {
            return false;
        }
        deferred.add(task);
        return true;
    }

    public boolean deferIfNeeded(Runnable task) {
        return deferUntilReady(task);
    }

    /** In split screen the pause and stop do not end the detection, unless the caller asked so. */
    public boolean shouldSkipLifecycle() {
        return isInMultiWindowMode() && (LivenessDetector.Holder.INSTANCE.config == null
                || !LivenessDetector.Holder.INSTANCE.config.splitScreenLivenessExited);
    }

    /**
     * The hint of a quality code: its own key string (8 move closer, 13 too bright), else
     * the wait prompt; the key names the text resource, with the code in it when it has a %d.
     */
    public String formatHint(int code, int kind) {
        return getCustomText(code == 8 ? R.string.key_liveness_home_closer_prompt_text
                : code == 13 ? R.string.key_liveness_too_bright_text : R.string.key_liveness_home_promptWait_text, code);
    }

    public String getQualityTip(int quality, int step) {
        return formatHint(quality, step);
    }

    public String getCustomString(int keyRes) {
        return ResourceLoader2.getInstance(this).getString(keyRes);
    }

    /** The welcome sound (a raw resource), unless muted. */
    public void playWelcomeAudio(int rawId) {
        if (rawId > 0) {
            new com.megvii.liveness.SoundPlayer(this).play(rawId, null);
        }
    }

    public String getCustomText(int keyRes, int code) {
        String text = ResourceLoader2.getInstance(this).getString(keyRes);
        return code >= 0 && text.contains("%d") ? String.format(text, code) : text;
    }

    /** Ends the detection once: the detector tells the caller, the screen closes. */
    public void reportError(int code, String message, String token, byte[] delta, HashMap<String, byte[]> images) {
        if (DetectStatus.isFinished()) {
            return;
        }
        DetectStatus.setFinished(true);
        LivenessDetector.Holder.INSTANCE.onDetectFinish(code, message, token, (com.megvii.liveness.LivenessFile) null, delta, images);
        finish();
    }

    public void finishWithResult(int code, String message, String token, byte[] delta, HashMap<String, byte[]> images) {
        reportError(code, message, token, delta, images);
    }
}
