/*
 * On construction it makes sure the param has a user callback, reads the stored home and company
 * for that uid, and pushes both to the view. Saving is a round trip. saveAddress remembers the
 * request code and the message and opens the address page. onActivityResult, when that code
 * matches, stores the returned place on a new thread and reports back on the main thread.
 * pendingRequest is the state the two share; it is cleared on a match or a back press.
 */
package com.sdk.address.commute.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didi.unifylogin.api.OneLoginFacade;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.address.util.PoiConverter;
import com.sdk.address.util.ToastUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.io.IOException;

import log.AddressLog;
import md0.AddressFactory;
import se0.AddressApi;
import se0.AddressApiImpl;
import se0.AddressRepositoryCallback;
import se0.AddressResult2;
import se0.HomeAndCompany;

/**
 * The home and company block's presenter over the home/company store (se0.AddressApiImpl): shows
 * the user's stored places, opens the address page to set one (request 10 home, 11 company) and
 * stores what it returns, deletes one, and switches the backup server. The store's changes reach
 * the view through SolmeLioManager's registry.
 */
public class CommonAddressPresenter implements CommonAddressContract.Presenter {
    public static final int REQUEST_HOME = 10;
    public static final int REQUEST_COMPANY = 11;

    private final CommonAddressContract.View view;
    private final Context context;
    private final AddressParam param;
    private final AddressApi store;
    /**
     * 0 means nothing is awaited; it is 10 or 11 while the address page is open.
     */
    private int pendingRequest;
    private int pendingMessage;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonAddressPresenter(CommonAddressContract.View view, Context context, AddressParam param) {
        this.view = view;
        this.context = context;
        this.param = param;
        if (param.getUserInfoCallback == null) {
            // the page was opened without a user: the signed-in driver's
            param.getUserInfoCallback = new PoiSelectParam.UserInfoCallback() {
                @Override
                public String getUid() {
                    return OneLoginFacade.getStoreApi().getUid();
                }

                @Override
                public String getToken() {
                    return OneLoginFacade.getStoreApi().getToken();
                }
            };
        }
        store = AddressApiImpl.getInstance(context);
        // The uid comes from the callback ensured just above, so a page opened without a user
        // reads the signed-in driver's places.
        HomeAndCompany hc = store.getHomeAndCompany(param.getUserInfoCallback.getUid());
        view.updateHomeView(PoiConverter.toRpcCommonPoi(hc.home));
        view.updateCompanyView(PoiConverter.toRpcCommonPoi(hc.company));
    }

    @Override
    public void saveAddress(Activity activity, int itemType, boolean isModify, int successMessage) {
        // Any type other than 3 counts as company: 4 gives 11, and so would 5.
        pendingRequest = itemType == 3 ? REQUEST_HOME : REQUEST_COMPANY;
        pendingMessage = successMessage;
        AddressParam page = (AddressParam) param.clone();
        page.addressType = itemType;
        try {
            AddressFactory.create(activity).openAddressActivity(activity, page, pendingRequest);
        } catch (AddressException e) {
            AddressLog.info("CommonAddressPresenter", "address page not opened " + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other codes, cancelled results and empty intents are ignored and leave the
        // pending request in place.
        if (requestCode != pendingRequest || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Cleared before the result is read, so a repeat of the same result is ignored even when
        // it carries no place.
        pendingRequest = 0;
        AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
        RpcPoi poi = result == null ? null : result.address;
        if (poi == null) {
            return;
        }
        // Copied to locals before the thread starts, so a new saveAddress in the meantime cannot
        // change which message or which store call this save uses.
        int message = pendingMessage;
        boolean home = requestCode == REQUEST_HOME;
        view.showLoading(false);
        new Thread(() -> {
            // The store call runs off the main thread, and its boolean decides whether the success
            // toast appears.
            boolean stored = home ? store.updateHome(param.clone(), poi) : store.updateCompany(param.clone(), poi);
            mainHandler.post(() -> view.onBackupSwitchChanged(true)); // the host's one end of its spinner (true: no notice)
            if (stored) {
                mainHandler.post(() -> ToastUtil.show(context, context.getString(message)));
            }
        }).start();
    }

    @Override
    public void deleteAddress(int itemType) {
        new Thread(() -> {
            // Type 3 deletes home and any other type deletes company, on a fresh thread, with no
            // result reported back here.
            if (itemType == 3) {
                store.deleteHome(param.clone());
            } else {
                store.deleteCompany(param.clone());
            }
        }).start();
    }

    /** The switch asks for backup (off) or not (on): the store's switch is the opposite. */
    @Override
    public void updateBackupServer(boolean backup) {
        view.showLoading(false);
        // A tap asking for backup true sends false to the store; on success the switch shows
        // false, and on failure it is set back to true.
        store.batchUpdateHcInfoSync(param, !backup, new AddressRepositoryCallback() {
            @Override
            public void onSuccess(AddressResult2 result) {
                // Both outcomes are posted to the main thread before they touch the view.
                mainHandler.post(() -> {
                    view.updateBackupServerSwitch(!backup);
                    view.onBackupSwitchChanged(true);
                });
            }

            @Override
            public void onFailure(IOException e) {
                mainHandler.post(() -> {
                    view.updateBackupServerSwitch(backup);
                    view.onBackupSwitchChanged(false);
                });
            }
        });
    }

    /** Leaving the page: a place still to come back is no longer waited for. */
    @Override
    public void onBackPressed() {
        pendingRequest = 0;
    }
}
