/*
 * A FrameLayout holding one TextView that shows an order, a loading line or nothing. The presenter
 * drives it, and both onDestroy and dismissOrder clear the text.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;

/** The serial-order grab card: shows the offered order's text, or a loading line for a booking. */
public class SerialOrderView extends FrameLayout implements ISerialOrderView {
    public SerialOrderPresenter presenter;
    /**
     * Created in the constructor and added as the only child, so every state of the card is just
     * the content of this text.
     */
    public final TextView orderText;

    public SerialOrderView(Context context) {
        super(context);
        orderText = new TextView(context);
        addView(orderText);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        orderText.setText(null);
    }

    @Override
    public void setPresenter(SerialOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOrder(BroadOrder broadOrder) {
        // String.valueOf gives the order's toString, or the text "null" for a null order instead
        // of throwing.
        orderText.setText(String.valueOf(broadOrder));
    }

    @Override
    public void showLoading() {
        orderText.setText("...");
    }

    @Override
    public void updateOrder(BroadOrder broadOrder) {
        // An update redraws the whole text, just as a first show does.
        showOrder(broadOrder);
    }

    @Override
    public void dismissOrder() {
        orderText.setText(null);
    }

    @Override
    public View getView() {
        return this;
    }
}
