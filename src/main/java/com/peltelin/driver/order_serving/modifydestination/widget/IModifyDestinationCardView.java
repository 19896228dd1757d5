/*
 * The calls that put a destination request on the card, refresh its seconds, and hide or empty it.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.view.base.IBaseView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/** The card that asks the driver to accept or refuse a passenger's new destination in time. */
public interface IModifyDestinationCardView extends IBaseView {

    void showCard(RequestModifyDestinationModel reqModifyModel);

    /** Seconds left to answer; 0 once the time is up. */
    void updateCountDown(int restTime);

    void dismissCard();

    /**
     * In ModifyDestinationCardView this empties the texts but leaves the card's visibility.
     */
    void clearCard();
}
