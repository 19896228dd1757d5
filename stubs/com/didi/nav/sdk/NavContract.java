// Stand-in for the navigation SDK's contract (com.didi.nav.sdk, an outside navigation SDK): the host view its
// widgets are put in and take their views from.
package com.didi.nav.sdk;

import android.content.Context;
import android.view.View;

import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

public interface NavContract {

    interface NavView {
        Context getMapContext();

        WidgetViewOptions getWidgetViewOptions();

        View getBottomView();

        View getPassengerInfoView();

        View getTitleView();

        View getMsgView();

        List<PassengerInfo> getPassengerInfoList();

        void addWaitWidget(WaitWidget widget);

        void removeWaitWidget();
    }
}
