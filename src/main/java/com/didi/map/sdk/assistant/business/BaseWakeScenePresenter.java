/*
 * Holds the shared state of a wake scene presenter. enter stores the scene and its id and attaches
 * to a voice view presenter, whose view events are forwarded to the abstract onViewEvent. exit
 * marks the presenter exited and clears the scene. Subclasses handle actions and view events,
 * while the view presenter is held weakly and checked for release on each access.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.lang.ref.WeakReference;


/**
 * Base class of scene presenter.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseWakeScenePresenter {

    public static final String TAG = "WakeScenePresenter";

    public abstract void onAction(ActionResult action);

    public abstract void onViewEvent(voiceview.VoiceView view, int eventType);

    public WakeScene wakeScene;

    /**
     * Held weakly so this scene does not keep the view presenter alive; read it through
     * getPresenter.
     */
    public WeakReference<voiceview.VoiceViewPresenter> presenterRef;

    public voiceview.HostCallback hostCallback;

    public boolean exited;

    public int getSceneType() {
        return 0;
    }

    /**
     * Overrides must call this so the scene, id and presenter binding are recorded; context and
     * hostFactory are not used in this base method.
     */
    @CallSuper
    public void enter(Context context, String sceneId, WakeScene current,
              host.SceneHost.Factory hostFactory, voiceview.VoiceViewPresenter presenter) {
        log("enterScene " + current);
        this.wakeScene = current;
        this.sceneId = sceneId;
        bindPresenter(presenter);
    }

    public WakeScene getWakeScene() {
        // Once exit has run, this reports no scene.
        if (exited) {
            return null;
        }
        return wakeScene;
    }

    public String sceneId;
    public String getSceneId() { return sceneId; }

    public void bindPresenter(voiceview.VoiceViewPresenter presenter) {
        // With a null presenter nothing is bound, and any earlier presenterRef stays in place.
        if (presenter == null) {
            log("bindDidiVoiceViewPresenter failed for presenter is null");
            return;
        }
        presenterRef = new WeakReference<>(presenter);
        // Replaces whatever listener the presenter had; only onEvent is forwarded, while the
        // create, show and hide callbacks do nothing.
        presenter.setViewListener(new voiceview.VoiceViewPresenter.ViewListener() {
            @Override
            public void onViewShow(voiceview.VoiceView view) {

            }

            @Override
            public void onEvent(voiceview.VoiceView view, int event) {
                onViewEvent(view, event);
            }

            @Override
            public void onViewCreate(voiceview.VoiceView view) {

            }

            @Override
            public void onViewHide(voiceview.VoiceView view) {

            }
        });
    }

    public voiceview.VoiceViewPresenter getPresenter() {
        if (presenterRef != null) {
            voiceview.VoiceViewPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // A released presenter counts as absent, so callers get null both after garbage
                // collection and after release.
                if (presenter.isReleased()) {
                    return null;
                }
                return presenter;
            }
        }
        return null;
    }

    public void setHostCallback(voiceview.HostCallback hostCallback) {
        this.hostCallback = hostCallback;
    }

    @CallSuper
    public void exit() {
        exited = true;
        wakeScene = null;
    }

    public WakeScene getCurrentWakeScene() {
        return wakeScene;
    }

    public String getSceneName() {
        return null;
    }

    public void log(String message) {
        t5.Logger.getInstance().log(TAG, message);
    }

    /**
     * @return remaining time reported by the host, or -1 when there is no scene or no host callback
     */
    public long getWakeSceneRetainTime() {
        if (wakeScene != null && hostCallback != null) {
            long hostRemainTime = hostCallback.getRemainTime();
            log("getWakeSceneRetainTime hostRemainTime=" + hostRemainTime);
            return hostRemainTime;
        }
        return -1;
    }

}
