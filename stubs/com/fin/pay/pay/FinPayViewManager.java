// Stand-in for the finance pay SDK's cashier-view holder (com.fin.pay, outside pay SDK): keeps the view parameters it was given.
package com.fin.pay.pay;

import com.fin.pay.pay.model.pay.FinPayViewParams;

public final class FinPayViewManager {
    private static final FinPayViewManager INSTANCE = new FinPayViewManager();
    private FinPayViewParams viewParams;

    public static FinPayViewManager getInstance() {
        return INSTANCE;
    }

    public void setViewParams(FinPayViewParams params) {
        viewParams = params;
    }

    public FinPayViewParams getViewParams() {
        return viewParams;
    }
}
