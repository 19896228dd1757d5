/*
 * Lays out the card as a vertical column of message, countdown, accept and refuse, and sends the
 * two button clicks to the presenter's accept and reject. showCard, updateCountDown, dismissCard
 * and clearCard only change texts and visibility.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/** The destination change card: the request's text, the seconds left, and accept/refuse buttons. */
class ModifyDestinationCardView extends LinearLayout implements IModifyDestinationCardView {
    final ModifyDestinationPresenter presenter;
    final TextView messageView;
    final TextView countDownView;

    ModifyDestinationCardView(Context context, ModifyDestinationPresenter presenter) {
        super(context);
        this.presenter = presenter;
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        countDownView = new TextView(context);
        Button accept = new Button(context);
        // The buttons use the platform's own ok and cancel strings.
        accept.setText(android.R.string.ok);
        accept.setOnClickListener(v -> presenter.accept());
        Button reject = new Button(context);
        reject.setText(android.R.string.cancel);
        reject.setOnClickListener(v -> presenter.reject());
        addView(messageView);
        addView(countDownView);
        addView(accept);
        addView(reject);
    }

    @Override
    public void showCard(RequestModifyDestinationModel reqModifyModel) {
        // The message shown is the request's tts text.
        messageView.setText(reqModifyModel.tts);
        setVisibility(VISIBLE);
    }

    @Override
    public void updateCountDown(int restTime) {
        // A value of 12 shows as "12s", and 0 shows "0s".
        countDownView.setText(restTime + "s");
    }

    @Override
    public void dismissCard() {
        // GONE also frees the card's space in the layout.
        setVisibility(GONE);
    }

    @Override
    public void clearCard() {
        // Visibility is left as it is.
        messageView.setText(null);
        countDownView.setText(null);
    }

    @Override
    public View getView() {
        return this;
    }
}
