/*
 * Interface listing the screen operations an implementing class must supply: toasts, messages and
 * a progress dialog, display of POI, POI base info and common-POI data, loading and confirm-button
 * state, search and recommendation results, address text, and tips; it holds no state and sets no
 * order of calls.
 */
package com.sdk.address.address.confirm.departure;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

public interface DepartureView {

    void showToastComplete(String s);

    void showToastError(String s);

    /**
     * Overload of the two-argument-less form that adds a boolean flag whose effect is left to the
     * implementing class.
     */
    void showToastError(String s, boolean b);

    void showMessage(String message);

    void showToastErrorV2(String errorTip);

    void showProgressDialogV2(String loading, boolean success);

    void dismissProgressDialogV2();

    void showPoi(RpcPoi data);

    void showPoiInfo(int type, RpcPoiBaseInfo poiBaseInfo);

    void showCommonPoi(RpcCommonPoi commonPoi);

    void setLoadingVisible(boolean b);

    void setConfirmEnabled(boolean b);

    void onAddressCleared();

    void onEmptySearch();

    void updateState(boolean loading, String input, boolean showLoading);

    void showNoResult();

    void showRecSug(boolean success, RpcRecSug recSug);

    void setAddressText(String address);

    void showTips(TipsInfo tips);

    void showTipsBar(TipsBarInfo tips, String input);

    void setTipsVisible(boolean visible);

    void showCommonPoiDetail(RpcCommonPoi commonPoi);

    /**
     * The message may be null, as the annotation allows, so implementations must handle a missing
     * message.
     */
    void showResult(boolean success, @Nullable String message);

    boolean isFragmentDetached();

    void hideLoading();

    void onRetry();

    /**
     * Returns a string for an integer resource id, resolved by the implementing class.
     */
    String getString(int resId);
}
