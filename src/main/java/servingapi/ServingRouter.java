/*
 * The open methods take a non-null order id, with an optional travel id, a loading flag, an extras
 * Bundle and an OpenCallback in various mixes. openOrder takes an IMOrder itself, with or without
 * extras. closeScene takes the id of the order whose scene to close.
 */
package servingapi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import orderapi.IMOrder;

/** Opens the serving screen of an order. */
public interface ServingRouter {

    /** Told whether the order could be loaded and its screen opened. */
    interface OpenCallback {
        void onOpened();

        void onFailed();
    }

    void closeScene(@NonNull String oid);

    void openWithCallback(@NonNull String oid, boolean showLoading, @Nullable OpenCallback callback);

    void openWithTravel(@NonNull String oid, @Nullable String travelId);

    /**
     * extras is handed along with the order id; it and the callback may each be null, while oid
     * may not.
     */
    void openWithExtras(@NonNull String oid, boolean showLoading, @Nullable Bundle extras,
                        @Nullable OpenCallback callback);

    void openWithTravelAndCallback(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                                   @Nullable OpenCallback callback);

    void openWithBundle(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                        @Nullable Bundle extras, @Nullable OpenCallback callback);

    void openOrder(IMOrder order, @Nullable Bundle extras);

    void onCanceled(String orderStatus);

    void reportError(String error);

    void openOrder(IMOrder order);
}
