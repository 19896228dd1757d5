/*
 * A frame view whose visibility follows the status of its presenter; the bundle it is built with
 * is kept as given in a public field.
 */
package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.map.sdk.assistant.orange.OrangePresenter;
import com.didi.map.sdk.assistant.orange.OrangeStatusView;

/** The assistant's icon over the keyboard: shown while its presenter's status allows the assistant. */
public class FloatOrangeView extends FrameLayout implements OrangeStatusView {
    public final Bundle bundle;
    public OrangePresenter presenter;

    public FloatOrangeView(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
    }

    @Override
    public void attachPresenter(OrangePresenter presenter) {
        // Stores the presenter and then applies its current status at once, so the view is correct
        // before any later setStatus; a null presenter throws.
        this.presenter = presenter;
        setStatus(presenter.getStatus());
    }

    /** 400: the assistant is not allowed. */
    @Override
    public void setStatus(int status) {
        // Every other value, 0 included, makes the view visible.
        setVisibility(status == 400 ? GONE : VISIBLE);
    }
}
