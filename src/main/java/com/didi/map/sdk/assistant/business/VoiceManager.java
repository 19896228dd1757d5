package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import d6.VoicePresenter;
import o5.AssistantBuildConfig;

/** The voice assistant of the process: its presenters by scene, whether it records, the last words heard. */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    private final Map<String, VoicePresenter> presenters = new ConcurrentHashMap<>();
    private volatile boolean recording;
    private volatile String lastText;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public String getProduct() {
        return AssistantBuildConfig.BUILD_APP_TYPE;
    }

    public VoicePresenter createPresenter(String scene, DidiVoiceView view) {
        VoicePresenter presenter = view.getPresenter();
        presenters.put(scene == null ? "" : scene, presenter);
        return presenter;
    }

    public void releasePresenter(VoicePresenter presenter) {
        presenters.values().remove(presenter);
        presenter.release();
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
