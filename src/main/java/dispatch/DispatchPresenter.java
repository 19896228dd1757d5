/*
 * Shows or hides the dispatch-order section of a view for each listen-mode response. When the
 * response holds a dispatch order with a card or setting items, the view is made visible and gets
 * the group title, card and switch list. Otherwise the view is hidden and a log line is written.
 */
package dispatch;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.DispatchOrder;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

public class DispatchPresenter extends base.BasePresenter<DispatchView> {

    public static final String TAG = "DispatchPresenter";

    public DispatchPresenter(Context context, DispatchView view) {
        super(context, view);
    }

    @Override
    public void onDataChanged(ListenModeResponse model) {
        // The section shows if cardInfo or settingItems exists. A dispatch order with both null is
        // treated like a missing one and hides the view.
        if (model != null && model.data != null && model.data.dispatchOrder != null && (model.data.dispatchOrder.cardInfo != null || model.data.dispatchOrder.settingItems != null)) {
            view.setVisible(true);
            DispatchOrder dispatchOrder = model.data.dispatchOrder;
            view.setGroupTitle(dispatchOrder.groupTitle);
            // cardInfo may be null here when only settingItems exist, and it is passed on as it
            // is.
            view.setCardInfo(dispatchOrder.cardInfo);
            // settingItems may be absent when only cardInfo is present
            if (dispatchOrder.settingItems != null) {
                // Only the button list of the setting items reaches the view.
                view.setSettingItems(dispatchOrder.settingItems.buttonList);
            }
        } else {
            view.setVisible(false);
            SpiDepsApi.log(TAG + ":dispatch order is null,view gone!");
        }
    }

}
