/*
 * Connects a CommonAddressView to a CommonAddressModel for the common-address screen. Each network
 * operation shows a progress dialog and hands the request to the model with an anonymous
 * ResultCallback. When the callback returns, it dismisses the dialog and then either renders the
 * RpcCommon result or shows a toast chosen by NetworkErrorUtil. The callbacks reach the view
 * through the static getView helper, which reads the view field when the callback runs. The cached
 * path reads from the model directly, by the user's uid, with no dialog.
 */
package app.poi;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.view.CommonAddressView;
import com.sdk.address.util.NetworkErrorUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;

import te0.ResultCallback;
import model.CommonAddressModel;

public class CommonAddressPresenter implements CommonAddressApi {

    public CommonAddressView view;
    public CommonAddressModel model = null;

    /**
     * isCacheRequiredIfUnselected is only passed on to the model; the presenter itself never reads
     * it.
     */
    public CommonAddressPresenter(Context context, CommonAddressView view, boolean isCacheRequiredIfUnselected) {
        model = new CommonAddressModel(context, isCacheRequiredIfUnselected);
        this.view = view;
    }

    @Override
    public void saveCommonAddress(PoiSelectParam param, String id) {
        // A null param returns before the progress dialog is shown, so the view is left as it was.
        if (param == null) return;
        view.showProgressDialog(true);
        model.saveCommonAddress(param, id, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon rpcCommon) {
                getView(CommonAddressPresenter.this).dismissProgressDialog();
                getView(CommonAddressPresenter.this).showContentView();
                // A null RpcCommon is passed on as a null list rather than skipped, so the view
                // decides how an absent result is rendered.
                getView(CommonAddressPresenter.this).showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
            }

            @Override
            public void onFailure(IOException e) {
                getView(CommonAddressPresenter.this).dismissProgressDialog();
                // Network errors get the network message and any other IOException gets the
                // generic message. A failed save keeps the current content, whereas a failed load
                // switches to the empty view.
                if (NetworkErrorUtil.isNetworkError(e)) {
                    getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.poi_one_address_error_net));
                } else {
                    getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }

    /**
     * param为null时直接显示空白页面
     */
    @Override
    public void loadCommonAddresses(PoiSelectParam param) {
        // A null param shows the empty view at once, with no dialog and no model call.
        if (param == null) {
            view.showEmptyView();
        } else {
            view.showProgressDialog(true);
            model.loadCommonAddresses(param, new ResultCallback<RpcCommon>() {
                @Override
                public void onSuccess(RpcCommon rpcCommon) {
                    getView(CommonAddressPresenter.this).dismissProgressDialog();
                    getView(CommonAddressPresenter.this).showContentView();
                    // The switch is shown on only when homeCompanySwitch equals 1, so 0 or any
                    // other value shows it off.
                    getView(CommonAddressPresenter.this).setHomeCompanySwitchChecked(rpcCommon.homeCompanySwitch == 1);
                    getView(CommonAddressPresenter.this).showCommonAddresses(rpcCommon.commonAddresses);
                }

                @Override
                public void onFailure(IOException e) {
                    getView(CommonAddressPresenter.this).dismissProgressDialog();
                    getView(CommonAddressPresenter.this).showEmptyView();
                    if (NetworkErrorUtil.isNetworkError(e)) {
                        getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.poi_one_address_error_net));
                    } else {
                        getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.poi_one_address_error_message));
                    }
                }
            });
        }
    }

    @Override
    public void updateHomeCompanySwitch(PoiSelectParam param, final boolean showHomeCompanySwitch) {
        if (param == null) {
            return;
        }
        view.showProgressDialog(true);
        // The switch ends at the requested value only on a non-null result with errno 0. A null
        // result, a nonzero errno or an IOException sets it to the opposite value with a failure
        // toast. For example, requesting true and getting errno 5 leaves it unchecked.
        model.updateHomeCompanySwitch(param, showHomeCompanySwitch, new ResultCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase rpcMix) {
                getView(CommonAddressPresenter.this).dismissProgressDialog();
                // A null response is handled like a failure.
                if (rpcMix == null) {
                    getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.backup_server_home_company_fail));
                    getView(CommonAddressPresenter.this).setHomeCompanySwitchChecked(!showHomeCompanySwitch);
                    return;
                }
                if (rpcMix.errno == 0) {
                    getView(CommonAddressPresenter.this).setHomeCompanySwitchChecked(showHomeCompanySwitch);
                } else {
                    getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.backup_server_home_company_fail));
                    getView(CommonAddressPresenter.this).setHomeCompanySwitchChecked(!showHomeCompanySwitch);
                }

            }

            @Override
            public void onFailure(IOException e) {
                getView(CommonAddressPresenter.this).dismissProgressDialog();
                getView(CommonAddressPresenter.this).showToastError(getView(CommonAddressPresenter.this).getString(R.string.backup_server_home_company_fail));
                getView(CommonAddressPresenter.this).setHomeCompanySwitchChecked(!showHomeCompanySwitch);
            }
        });
    }

    @Override
    public void loadCachedCommonAddresses(PoiSelectParam param) {
        // Runs at once on the calling thread, with no progress dialog. The cache lookup uses the
        // uid from param.getUserInfoCallback, and a missing entry is shown as a null list.
        RpcCommon rpcCommon = model.getCachedCommonAddresses(param.getUserInfoCallback.getUid());
        view.showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
    }

    /**
     * The anonymous callbacks use this accessor. It returns the field's value when it is called,
     * not the view that was set when the request started.
     */
    public static CommonAddressView getView(CommonAddressPresenter presenter) {
        return presenter.view;
    }

}
