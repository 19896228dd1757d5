/*
 * Shows a loading screen with a spinning icon while it starts the liveness engine, taking its
 * settings from one of two static configurations that the caller sets before launch, chosen by the
 * static useSessionParams flag. onCreate resolves the token sent with tracking events, attaches
 * the log reporter, builds the engine config and calls FaceLivenessManager's init with listener
 * objects that each receive this activity. Back presses, the close area and the registered back
 * callback all open the same quit dialog, and onDestroy undoes what onCreate registered.
 */
package com.evvemex.csg.lv5.sdk.loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.megvii.liveness.BaseLivenessConfig;
import com.megvii.liveness.CancelClickListener;
import com.megvii.liveness.ConfigClient;
import com.megvii.liveness.ConfigLoader;
import com.megvii.liveness.ConfirmQuitClickListener;
import com.megvii.liveness.DebugFlags;
import com.megvii.liveness.DetectConfig;
import com.megvii.liveness.DetectConfig3;
import com.megvii.liveness.DetectFinishHandler;
import com.megvii.liveness.ExitDialogTask;
import com.megvii.liveness.FaceLivenessManager;
import com.megvii.liveness.LiveRequests;
import com.megvii.liveness.LivenessDetector;
import com.megvii.liveness.LivenessInitCallback;
import com.megvii.liveness.LivenessInitListener;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.LoadingFinishCallback;
import com.megvii.liveness.LoadingFinishListener;
import com.megvii.liveness.LoadingRunnable;
import com.megvii.liveness.LogReporter;
import com.megvii.liveness.LogUtil2;
import com.megvii.liveness.NetworkCallback;
import com.megvii.liveness.ResourceLoader2;
import com.megvii.liveness.SyncListener;
import com.megvii.liveness.TrackEvent;
import com.megvii.liveness.VoidCallback;

public class LoadingActivity extends Activity implements View.OnClickListener {
	public ProgressBar progressBar;
	public TextView loadingText;
	public RelativeLayout closeLayout;
	public Context appContext;
	public AlertDialog exitDialog = null;

	public static DetectConfig3 liveConfig;
	public static boolean useSessionParams;
	public static DetectConfig sessionParams;
	public static ConfigClient nextConfig;
	public static boolean loadFinished;

	public String token;
	public SyncListener pendingHandler;
	/**
	 * Handle returned by registerBackCallback, needed later to unregister that same callback.
	 */
	public Object livenessHandle;

	/**
	 * Pins the font scale to 1.0 unless the active base config asks to keep it; the flag comes
	 * from one of two singletons depending on DebugFlags.enabled. For example a system scale of
	 * 1.3 with keepFontScale false becomes 1.0, while a scale of exactly 1.0 leaves the context
	 * untouched.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		boolean keepTypeface;
		if (DebugFlags.enabled) {
			keepTypeface = DetectFinishHandler.SingletonHolder.INSTANCE.baseConfig.keepFontScale;
		} else {
			keepTypeface = LivenessDetector.Holder.INSTANCE.baseConfig.keepFontScale;
		}

		Configuration currentConfig = newBase.getResources().getConfiguration();
		boolean fontScaleNotDefault = currentConfig.fontScale != 1.0f;
		if (fontScaleNotDefault && !keepTypeface) {
			// A copy of the current configuration is used so only fontScale changes, and it is
			// applied before super.attachBaseContext, before any resources are loaded through this
			// activity.
			Configuration overrideConfig = new Configuration(newBase.getResources().getConfiguration());
			overrideConfig.fontScale = 1.0f;
			applyOverrideConfiguration(overrideConfig);
		}

		super.attachBaseContext(newBase);
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		showExitDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		livenessHandle = LiveRequests.registerBackCallback(this, new VoidCallback() {
			@Override
			public void execute() {
				showExitDialog();
			}
		});

		setContentView(R.layout.activity_loading);

		if (useSessionParams) {
			DetectConfig local = sessionParams;
			// Falls back to the placeholder when the config or its token is null; the result is
			// the token sent with each tracking event from this page.
			String orderId = "default-token";
			if (local != null && local.token != null) {
				orderId = local.token;
			}

			this.token = orderId;
			LivenessUtils.prepare(this, local.ticket, "");

			DetectConfig sessionConfig = sessionParams;
			String url = sessionConfig == null ? null : sessionConfig.url;
			String ticket = sessionConfig == null ? null : sessionConfig.ticket;
			LogReporter.attach(this, url, ticket, null);
		} else {
			String orderId = "default-token";
			if (liveConfig != null && liveConfig.token != null) {
				orderId = liveConfig.token;
			}

			this.token = orderId;

			LivenessUtils.prepare(this, liveConfig.getTicket(), liveConfig.extraData);

			DetectConfig3 config = liveConfig;
			String uploadUrl = config == null ? null : config.url;
			String ticket = config == null ? null : config.getTicket();
			String extraData = config == null ? null : config.extraData;
			LogReporter.attach(this, uploadUrl, ticket, extraData);

			// Only this branch sets pendingHandler, and the NetworkCallback further down is
			// created only when it is non-null.
			this.pendingHandler = LivenessDetector.Holder.INSTANCE.uploader;
		}

		this.appContext = getApplicationContext();
		this.progressBar = this.findViewById(R.id.progressBar);
		this.progressBar.setVisibility(View.VISIBLE);
		this.loadingText = this.findViewById(R.id.tv_loading);
		this.loadingText.setText(ResourceLoader2.getInstance(this).getString(R.string.key_liveness_home_loading_page_text));

		this.closeLayout = this.findViewById(R.id.rl_loading_close);
		this.closeLayout.setOnClickListener(this);

		// The loaded animation is forced to one turn per second, repeating without end at constant
		// speed because of the linear interpolator.
		RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.face_liveness_progress_circle_shape);
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		// The icon is looked up by a name stored in a string resource; when none is found the bar
		// keeps its default indeterminate drawable and no rotation starts.
		Drawable iconPath = ResourceLoader2.getInstance(this).getDrawable(this.getString(R.string.key_liveness_loading_icon));
		if (iconPath != null) {
			this.progressBar.setIndeterminateDrawable(iconPath);
			this.progressBar.startAnimation(rotateAnimation);
		}

		// onCreate runs on the UI thread, so runOnUiThread executes the runnable at once instead
		// of queueing it.
		runOnUiThread(new LoadingRunnable(this));

		BaseLivenessConfig baseConfig;

		if (LoadingActivity.useSessionParams) {
			baseConfig = LivenessUtils.buildConfig(sessionParams);
			baseConfig.resourceInfo = LivenessUtils.getResourceInfo(this, sessionParams.resourcePath);
			final Context appContext = this.appContext;
			final LivenessInitCallback initCallback = new LivenessInitCallback(this);
			final LoadingFinishCallback onLoadingFinish = new LoadingFinishCallback(this);
			// A ConfigLoader is passed only when nextConfig is set; otherwise init receives null
			// for that argument.
			final ConfigLoader configLoader = (LoadingActivity.nextConfig != null) ? new ConfigLoader(this) : null;
			FaceLivenessManager.SingletonHolder.INSTANCE.init(appContext, baseConfig, initCallback, onLoadingFinish, configLoader);
		} else {
			baseConfig = LivenessUtils.buildConfig(liveConfig);
			baseConfig.resourceInfo = LivenessUtils.getResourceInfo(this, null);

			// The network client is attached to the manager before init, and only for livenessType
			// 5 with an uploader present; otherwise the manager's networkClient is left as it was.
			final NetworkCallback networkCallback = liveConfig.livenessType == 5 && pendingHandler != null
					? new NetworkCallback(this) : null;
			if (networkCallback != null) {
				final FaceLivenessManager manager = FaceLivenessManager.SingletonHolder.INSTANCE;
				manager.networkClient = networkCallback;
			}

			FaceLivenessManager.SingletonHolder.INSTANCE.init(this.appContext, baseConfig, new LivenessInitListener(this), new LoadingFinishListener(this), null);
		}

		TrackEvent.sdkName = "liveness-sdk";
		LogUtil2.report(TrackEvent.Holder.INSTANCE.createEvent("enter_loading_page", token, 4));
	}

	/**
	 * Unregisters the back callback with the handle saved in onCreate, then detaches the log
	 * reporter once the superclass has run.
	 */
	@Override
	public void onDestroy() {
		LiveRequests.unregisterBackCallback(this, livenessHandle);
		livenessHandle = null;
		super.onDestroy();
		LogReporter.detach(this);
		// The static configs are cleared so the next launch cannot reuse stale session data;
		// callers must set them again before each start. A configuration change keeps them for
		// the recreated activity.
		if (!isChangingConfigurations()) {
			LoadingActivity.liveConfig = null;
			LoadingActivity.sessionParams = null;
			LoadingActivity.nextConfig = null;
		}
	}

	/**
	 * Runs ExitDialogTask on the given activity's UI thread, so it can be called from any thread.
	 */
	public static void postToUiThread(LoadingActivity loadingPage) {
		loadingPage.runOnUiThread(new ExitDialogTask(loadingPage));
	}

	/**
	 * Logs a quit-click event on every call, back presses included, then builds a new dialog and
	 * keeps it in exitDialog. Because it is not cancelable, back and outside touches do not close
	 * it, so the user must answer yes or no.
	 */
	public final void showExitDialog() {
		String tips = getString(R.string.face_loadingpage_dialog_tips);
		TrackEvent.sdkName = "liveness-sdk";
		LogUtil2.report(TrackEvent.Holder.INSTANCE.createEvent("click_quit_icon", token, 4));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(tips)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.face_loadingpage_dialog_yes),
						new ConfirmQuitClickListener(this))
				.setNegativeButton(getString(R.string.face_loadingpage_dialog_no),
						new CancelClickListener(this));
		exitDialog = builder.create();
		exitDialog.show();
	}
}
