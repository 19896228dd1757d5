/*
 * Inserts a DidiVoiceView into a container, or into the activity's decor view when no container is
 * given, returns its VoicePresenter, and later removes the view again. The view is found by the
 * fixed id ddvoice_layout_id, so inserting twice into one container returns the existing view's
 * presenter instead of adding a second view. The show methods are thin wrappers over
 * createVoiceView. The detach overloads undo an insertion only when given the same container,
 * because the view is looked up by id inside that container.
 */
package d6;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

public class VoiceViewHelper {

    /**
     * Core insertion routine. It returns null when both the container and the activity are null,
     * or when the id is already used by a view that is not a DidiVoiceView. The isFromMap flag
     * decides whether VoiceManager creates the presenter for the scene or the view's own presenter
     * is used. The callback is attached only when the presenter is non-null.
     */
    public static VoicePresenter createVoiceView(Activity activity, ViewGroup groupContainer, boolean isEnableWake,
                                                   boolean isEnableDialog, boolean isEnablePlay, int topMargin,
                                                   String scene, VoicePresenter.Callback callback,
                                                   @Nullable WakeScene wakeScene, boolean isAuto, boolean isFromMap) {
        VoicePresenter presenter = null;
        ViewGroup mapContainer = groupContainer;
        if (mapContainer == null) {
            if (activity == null) {
                return null;
            }

            // Fall back to the window's decor view, the root of the activity's view hierarchy.
            Window window = activity.getWindow();
            mapContainer = (ViewGroup) window.getDecorView();
        }

        // 已插入过控件时，直接返回其 presenter
        View viewById = mapContainer.findViewById(R.id.ddvoice_layout_id);
        if (viewById != null) {
            // The id is used by some other kind of view, so the method gives up instead of adding
            // a second view with the same id.
            if (!(viewById instanceof DidiVoiceView)) {
                return null;
            }

            DidiVoiceView didiVoiceView = (DidiVoiceView) viewById;
            return didiVoiceView.getPresenter();
        }

        // Full width and content height, moved down by topMargin pixels; for example, topMargin
        // 120 puts the view's top edge 120 px below the container's top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;

        DidiVoiceView didiVoiceView = new DidiVoiceView(activity, isEnableWake, isEnableDialog, isEnablePlay,
                scene, wakeScene, isAuto);
        // The id must be set before the view is added, because later create and detach calls find
        // this view only through it.
        didiVoiceView.setId(R.id.ddvoice_layout_id);

        mapContainer.addView(didiVoiceView, layoutParams);

        if (isFromMap) {
            // For map views, VoiceManager creates the presenter for the scene; otherwise the
            // presenter the view built itself is reused.
            presenter = VoiceManager.getInstance().createPresenter(scene, didiVoiceView);
        } else {
            presenter = didiVoiceView.getPresenter();
        }

        if (presenter != null) {
            presenter.setCallback(callback);
        }

        return presenter;
    }

    /**
     * 导航界面插入播放界面。仅需要在页面销毁之前，调用 func:detachVoiceView 释放插入的控件
     *
     * @param activity           Activity，导航界面
     * @param isEnableWake       是否需要唤醒
     * @param isEnableDialog     是否需要多轮
     * @param isEnablePlay       是否需要启动时播放语音
     * @param callback           返回到导航界面的事件回调
     */
    public static VoicePresenter showVoiceView(Activity activity, boolean isEnableWake, boolean isEnableDialog, boolean isEnablePlay, int topMargin,
                                             String scene, VoicePresenter.Callback callback) {
        // Always uses the activity's decor view, with no wake scene, isAuto false and the non-map
        // presenter path.
        return createVoiceView(activity, null, isEnableWake, isEnableDialog, isEnablePlay, topMargin, scene, callback,
                null, false, false);
    }

    public static VoicePresenter showVoiceViewWithScene(Activity activity, ViewGroup groupContainer, boolean isEnableWake, boolean isEnableDialog, boolean isEnablePlay, int topMargin,
                                                              String scene, VoicePresenter.Callback callback, WakeScene wakeScene) {
        // Like showVoiceView but with an explicit container and wake scene; a null container still
        // falls back to the activity's decor view.
        return createVoiceView(activity, groupContainer, isEnableWake, isEnableDialog, isEnablePlay, topMargin, scene, callback,
                wakeScene, false, false);
    }

    /**
     * 释放插入的语音控件
     * @param groupContainer 上次插入控件的容器
     */
    public static void detachVoiceView(ViewGroup groupContainer) {
        if (groupContainer == null) {
            return;
        }

        ViewGroup decorView = groupContainer;

        // 需要释放先前插入的 DidiVoiceView 控件
        ViewGroup layout = decorView.findViewById(R.id.ddvoice_layout_id);
        if (layout != null) {
            // The view is removed before its presenter is released. A view under this id that is
            // not a DidiVoiceView is still removed, but no presenter is released for it.
            decorView.removeView(layout);

            if (layout instanceof DidiVoiceView) {
                DidiVoiceView voiceView = (DidiVoiceView) layout;
                VoicePresenter presenter = voiceView.getPresenter();
                if (presenter != null) {
                    VoiceManager.getInstance().releasePresenter(presenter);
                }
            }

            // Only direct children lose their click listeners; deeper descendants keep theirs.
            for (int i = 0; i < layout.getChildCount(); ++i) {
                View view = layout.getChildAt(i);
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        }

        // The cleaner runs on the container even when no voice view was found under the id.
        f6.VoiceViewCleaner.clean(decorView);
    }

    /**
     * 释放插入的语音控件
     * @param activity 上次插入的 activity
     */
    public static void detachVoiceView(Activity activity) {
        if (activity == null) {
            return;
        }

        // Resolves the same decor view that showVoiceView inserts into, so a show and a detach on
        // one activity match.
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // 需要释放先前插入的 DidiVoiceView 控件
        detachVoiceView(decorView);
    }

    // 提供精确回调
    public static void detachVoiceView(ViewGroup groupContainer, Runnable runnable) {
        if (groupContainer == null) {
            return;
        }

        ViewGroup decorView = groupContainer;

        // 需要释放先前插入的 DidiVoiceView 控件
        ViewGroup layout = decorView.findViewById(R.id.ddvoice_layout_id);
        if (layout != null) {
            decorView.removeView(layout);

            if (layout instanceof DidiVoiceView) {
                DidiVoiceView voiceView = (DidiVoiceView) layout;
                VoicePresenter presenter = voiceView.getPresenter();
                if (presenter != null) {
                    VoiceManager.getInstance().releasePresenter(presenter);
                }
            }

            // The runnable runs only when a voice view was found. It runs after removal and
            // presenter release but before listeners are cleared, and any exception it throws is
            // logged and swallowed so the cleanup can still finish.
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    t5.Logger.getInstance().log("VoiceManager", "detachDidiVoiceView runnable failed for " + e);
                }
            }

            for (int i = 0; i < layout.getChildCount(); ++i) {
                View view = layout.getChildAt(i);
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        }

        // Runs whether or not the runnable was invoked or threw.
        f6.VoiceViewCleaner.clean(decorView);
    }
}
