/*
 * Only declares calls: the host hands out its FragmentActivity and fragment manager, shows
 * loading, has onStart and onStop, and takes the outcome of a container's backup-switch change.
 */
package de0;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sdk.address.commute.container.BaseAddressContainer;

/** What an address page gives the containers it hosts. */
public interface HostContract {
    interface HostActivity {
        FragmentActivity getActivity();

        FragmentManager getSupportFragmentManager();

        void showLoading(boolean cancelable);

        void onStart();

        void onStop();

        /** A container's backup-server switch was (success) or was not changed on the server. */
        void updateBackupSwitch(BaseAddressContainer container, boolean success);
    }
}
