/*
 * Lets the presenter switch the screen between progress, content, empty and error states, fill the
 * list, set the home/company switch and read string resources.
 */
package com.sdk.address.address.view;

import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

/** The common-address screen as its presenter (app.poi.CommonAddressPresenter) drives it. */
public interface CommonAddressView {
    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void showContentView();

    void showEmptyView();

    void showCommonAddresses(ArrayList<RpcCommonPoi> addresses);

    void setHomeCompanySwitchChecked(boolean checked);

    void showToastError(String message);

    String getString(int resId);
}
