/*
 * Pairs the home and company block's view with its presenter. The view receives the stored places,
 * the backup switch state and loading. The view calls the presenter for activity results, saves,
 * deletes, the backup switch and back presses.
 */
package com.sdk.address.commute.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sdk.poibase.model.common.RpcCommonPoi;

/** The home and company block: its view and presenter. */
public interface CommonAddressContract {
    interface View {
        void updateBackupServerSwitch(boolean on);

        void updateHomeView(RpcCommonPoi homePoi);

        void updateCompanyView(RpcCommonPoi companyPoi);

        void showLoading(boolean cancelable);

        void onStart();

        void onStop();

        /**
         * The presenter passes false when the store's backup update failed and true otherwise,
         * including after saving a place.
         */
        void onBackupSwitchChanged(boolean success);
    }

    interface Presenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void updateBackupServer(boolean backup);

        /** Opens the address page for the item type (3 home, 4 company); the message is shown once a place comes back. */
        void saveAddress(Activity activity, int itemType, boolean isModify, int successMessage);

        void deleteAddress(int itemType);

        void onBackPressed();
    }
}
