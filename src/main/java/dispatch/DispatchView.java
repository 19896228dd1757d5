/*
 * Contract the dispatch presenter drives: the section's visibility, its group title, the order
 * card and the list of switch buttons.
 */
package dispatch;

import com.didi.sdk.business.core.modesettings.model.DispatchOrder;
import com.didi.sdk.business.core.modesettings.model.Switch;

import base.IBaseView;

import java.util.List;

//派单view
public interface DispatchView extends IBaseView {

    void setGroupTitle(String title);

    void setCardInfo(DispatchOrder.CardInfo cardInfo);

    void setSettingItems(List<Switch> settingItems);

    void setVisible(boolean visibility);
}
