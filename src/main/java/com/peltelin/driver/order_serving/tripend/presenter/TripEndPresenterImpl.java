/*
 * Page-level presenter shared by the trip-end activity and its detail presenter, which reaches the
 * stored detail through getTripEndInfo. The activity fills the info object and moves the scene
 * once its detail query answers. Until then, isOrderFinished and getEndState reflect an empty info
 * object. The lifecycle hooks do nothing, and actions are only logged.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;

/** The trip-end page's state for its parts: the order's final detail, the scene shown, its title and the end reason. */
public class TripEndPresenterImpl implements TripEndContract.TripEndPresenter {

    /**
     * Created eagerly and final, so getTripEndInfo never returns null, even before any data
     * arrives.
     */
    public final TripEndInfo tripEndInfo = new TripEndInfo();
    public final int reason;
    /**
     * Null until a caller assigns it; getTitle returns it as it is.
     */
    public String title;
    private int scene;

    public TripEndPresenterImpl(int scene, int reason) {
        this.scene = scene;
        this.reason = reason;
    }

    /** Scenes 1 (detail), 2 (trip end) and 3 (cancel). */
    @Override
    public boolean canShowScene(int scene) {
        // Checks the argument, not the current scene, so 0 or 4 gives false.
        return scene >= 1 && scene <= 3;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onSceneChanged(int scene) {
        this.scene = scene;
    }

    @NonNull
    @Override
    public TripEndInfo getTripEndInfo() {
        return tripEndInfo;
    }

    @Override
    public boolean isOrderFinished() {
        // Finished here means a detail has been stored, not that the order has any particular
        // status.
        return tripEndInfo.hasDetail();
    }

    @Override
    public int getEndState() {
        return tripEndInfo.getStatus();
    }

    @Override
    public int getScene() {
        return scene;
    }

    @Override
    public int getReason() {
        return reason;
    }

    @Override
    public void handleAction(@NonNull String action, int code, String value) {
        // Action, code and value are joined by spaces into one log line; nothing is dispatched.
        Logger2.l().info("TripEndPresenter -> action " + action + " " + code + " " + value);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
