/*
 * Sets the status bar colour and icon style on an Android Window. The public entry points either
 * paint the bar white or make it transparent with the layout extending under it. All of them end
 * in setSystemUiFlags, which edits the decor view's current system UI flags to choose dark or
 * light icons. Null windows and views are ignored.
 */
package app.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

	public static void setWhiteStatusBar(Window window) {
		if (window == null) {
			return;
		}
		window.setStatusBarColor(Color.WHITE);
		// Passing false sets the light-status-bar flag, which gives dark icons on the white bar.
		setSystemUiFlags(window.getDecorView(), false, false);
	}

	public static void setTransparentStatusBar(Window window) {
		setTransparentStatusBar(window, false);
	}

	/**
	 * @param window
	 * @param enableLightStatusBar
	 *            false:状态栏图标为黑色; true:状态栏图标为白色
	 */
	public static void setTransparentStatusBar(Window window,
			boolean enableLightStatusBar) {
		setTransparentStatusBarLightIcons(window, enableLightStatusBar);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setTransparentStatusBarLightIcons(Window window,
			boolean enableLightStatusBar) {
		if (window == null) {
			return;
		}
		// The translucent flag is cleared and the draw-backgrounds flag added because
		// setStatusBarColor only takes effect in that state.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// This call replaces all earlier flags, so it must run before setSystemUiFlags, which
		// reads the flags back and adds the icon choice on top.
		window.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		window.setStatusBarColor(Color.TRANSPARENT);
		setSystemUiFlags(window.getDecorView(), enableLightStatusBar, true);
	}

	/**
	 * 设置状态栏图标样式
	 * 
	 * @param view
	 * @param enableLightStatusBar
	 *            false:状态栏图标为黑色; true:状态栏图标为白色
	 */
	public static void setSystemUiFlags(View view,
			boolean enableLightStatusBar, boolean enableFullscreen) {
		if (view == null) {
			return;
		}
		int oldSystemUiFlags = view.getSystemUiVisibility();
		if (enableFullscreen) {
			oldSystemUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 全屏
		}
		if (enableLightStatusBar) { // 白灰色图标
			oldSystemUiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 状态栏白灰色图标
		} else { // 黑色图标
			oldSystemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		view.setSystemUiVisibility(oldSystemUiFlags);
	}

}
