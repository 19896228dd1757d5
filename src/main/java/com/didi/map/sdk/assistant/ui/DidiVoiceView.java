/*
 * Inflates its layout into itself, creates its own VoicePresenter and wires the microphone button
 * to start it. The flags, scene and wake scene are stored as public fields for other code to read.
 * The show methods only replace the bar's text.
 */
package com.didi.map.sdk.assistant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.map.sdk.assistant.R;

import d6.VoicePresenter;

/**
 * The voice assistant's bar: a microphone button and the text of what it hears. A tap on the
 * microphone listens; an automatic view listens as soon as it is made.
 */
public class DidiVoiceView extends FrameLayout implements voiceview.VoiceView {
    private final VoicePresenter presenter;
    private final TextView text;
    public final boolean isEnableWake;
    public final boolean isEnableDialog;
    public final boolean isEnablePlay;
    public final String scene;
    public final WakeScene wakeScene;

    public DidiVoiceView(Context context, boolean isEnableWake, boolean isEnableDialog, boolean isEnablePlay,
                         String scene, WakeScene wakeScene, boolean isAuto) {
        super(context);
        this.isEnableWake = isEnableWake;
        this.isEnableDialog = isEnableDialog;
        this.isEnablePlay = isEnablePlay;
        this.scene = scene;
        this.wakeScene = wakeScene;
        // Attaching the layout to this view lets the findViewById calls below find the text and
        // the microphone.
        LayoutInflater.from(context).inflate(R.layout.ddvoice_view, this, true);
        text = findViewById(R.id.ddvoice_text);
        // Created once here with this view, so getPresenter always returns this same instance.
        presenter = new VoicePresenter(context, this);
        findViewById(R.id.ddvoice_mic).setOnClickListener(v -> presenter.start());
        // An automatic view starts listening inside the constructor, before it is attached to any
        // window.
        if (isAuto) {
            presenter.start();
        }
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    public void showHint() {
        text.setText(R.string.ddvoice_hint);
    }

    public void showListening() {
        text.setText(R.string.ddvoice_listening);
    }

    public void showText(String words) {
        text.setText(words);
    }
}
