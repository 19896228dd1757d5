/*
 * Holds, as a singleton, voice presenters keyed by scene, the recording flag, the last recognized
 * text and the current session id. createPresenter adds presenters and releasePresenter drops
 * them; stop and startMultiTurn apply to every presenter held. The instance registers with
 * EventBus when built, so a MultiTurnFinishEvent stops all presenters and clears the session.
 */
package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import android.content.Context;

import a6.PluginSpiLoader;
import a6.ResDownloadProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import d6.VoicePresenter;
import o5.AssistantBuildConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import s5.MultiTurnFinishEvent;

/** The voice assistant of the process: its presenters by scene, whether it records, the last words heard. */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    /**
     * A concurrent map, so scenes can be added or removed while stop or startMultiTurn iterate
     * over it.
     */
    private final Map<String, VoicePresenter> presenters = new ConcurrentHashMap<>();
    private volatile boolean recording;
    private volatile String lastText;
    /** The assistant server's session of the dialog now running. */
    public volatile String mCurSessionId;

    private VoiceManager() {
        EventBus.getDefault().register(this);
    }

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public String getProduct() {
        return AssistantBuildConfig.BUILD_APP_TYPE;
    }

    public VoicePresenter createPresenter(String scene, DidiVoiceView view) {
        VoicePresenter presenter = view.getPresenter();
        // A null scene is stored under the empty key; a second presenter for the same scene
        // replaces the first in the map.
        presenters.put(scene == null ? "" : scene, presenter);
        return presenter;
    }

    public void releasePresenter(VoicePresenter presenter) {
        // Removes one entry whose value is this presenter, then releases the presenter even if no
        // entry was found.
        presenters.values().remove(presenter);
        presenter.release();
    }

    /** Runs done once the assistant's resources are there, downloading them first if needed. */
    public void downloadResources(Context context, Runnable done) {
        ResDownloadProvider provider = PluginSpiLoader.getInstance().getDownloadProvider();
        // When the resources are present, done runs at once on the calling thread; otherwise when
        // and on which thread it runs is up to the provider's download callback.
        if (provider.isDownLoad(context)) {
            done.run();
        } else {
            provider.downloadRes(context, done::run);
        }
    }

    /** Stops every presenter's listening; reason says why (2: the page stopped the assistant). */
    public void stop(int reason) {
        for (VoicePresenter presenter : presenters.values()) {
            presenter.stop();
        }
        // The flag is cleared only after every presenter has been stopped.
        recording = false;
    }

    /** Listens again without the wake word, for the next turn of the dialog. */
    public void startMultiTurn() {
        for (VoicePresenter presenter : presenters.values()) {
            presenter.wakeUp();
        }
    }

    @Subscribe
    public void onMultiTurnFinishEvent(MultiTurnFinishEvent event) {
        // Stops with reason 1, and the session id is cleared only after the presenters have
        // stopped.
        stop(1);
        mCurSessionId = null;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String text) {
        this.lastText = text;
    }
}
