/*
 * Presenter for the cancel page's detail section. The activity builds it with the page-level
 * presenter as its parent, and the constructor registers it on the view. It reads the final detail
 * through the parent on every use rather than keeping a copy, so it sees whatever the activity
 * last stored. One timer field serves the auto-done countdown, and every path that leaves or
 * pauses the page cancels it first. Every close action ends in onDoneClick, which finishes the
 * host activity.
 */
package com.peltelin.driver.order_serving.tripend.presenter;


import com.didi.sdk.tools.utils.CountdownTimer;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

import ug.ServingApiFactory;

/**
 * The trip end's detail part on the cancel page: binds the final detail to its view, counts down to
 * "Done" and acts on the bottom buttons (done closes the page, take a break goes offline and closes,
 * the serial order opens its serving screen).
 */
public class TripEndDetailPresenter implements TripEndContract.DetailPresenter {

    /** Set while the server keeps the driver online; nothing in the tree sets it yet. */
    private static volatile boolean forceOnline;

    private final TripEndContract.TripEndPresenter parent;
    private final TripEndContract.CancelView view;
    /**
     * Null until startDoneCountDown runs with a positive count; it holds only the most recent
     * timer, which is the one stopCountDown cancels.
     */
    private CountdownTimer doneTimer;

    public TripEndDetailPresenter(TripEndContract.TripEndPresenter parent, TripEndContract.CancelView view) {
        this.parent = parent;
        this.view = view;
        // The view gets its presenter here, so building this object is all the wiring a caller
        // needs.
        view.setPresenter(this);
    }

    public static boolean isForceOnline() {
        return forceOnline;
    }

    public static void clearForceOnline() {
        forceOnline = false;
    }

    private TripEndDetail detail() {
        // Goes through the parent each time, and callers check the result for null before using
        // it.
        return parent.getTripEndInfo().getDetail();
    }

    @Override
    public void onCreate() {
        view.onBindData();
    }

    @Override
    public void onDestroy() {
        stopCountDown();
    }

    @Override
    public TripEndContract.TripEndPresenter getParent() {
        return parent;
    }

    @Override
    public void onViewPause() {
        stopCountDown();
    }

    @Override
    public void openSerialOrder() {
        TripEndDetail detail = detail();
        // Without a serial order id nothing happens and the page stays open.
        if (detail != null && detail.serialOid != null) {
            // The serving screen is opened first; only then is this page finished.
            ServingApiFactory.getInstance().getApi().getRouter().openWithCallback(detail.serialOid, true, null);
            view.getActivity().finish();
        }
    }

    @Override
    public void onDoneDiscardShow() {
        stopCountDown();
    }

    private void stopCountDown() {
        if (doneTimer != null) {
            // doneTimer stays set after cancel, so later calls cancel the same timer again.
            doneTimer.cancel();
        }
    }

    @Override
    public void onDoneClick() {
        // Stopping first keeps the timer from reaching onFinish, and so from calling this method a
        // second time, once the page is closing.
        stopCountDown();
        view.getActivity().finish();
    }

    @Override
    public void onDiscardClick() {
        // Goes offline with default end-off parameters, then reuses the done path, so the
        // countdown stops and the page closes.
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
        onDoneClick();
    }

    /** Counts the detail's countdown seconds down on the right button, then acts as "Done". */
    @Override
    public void startDoneCountDown() {
        TripEndDetail detail = detail();
        if (detail != null && detail.countdownSeconds > 0) {
            // Seconds are widened to long milliseconds by the 1000L factor before multiplying, so
            // 5 seconds gives 5000 ms, with a tick every 1000 ms.
            doneTimer = new CountdownTimer(detail.countdownSeconds * 1000L, 1000) {
                @Override
                public void onStart(long millisUntilFinished) {
                    // The start callback draws the first label at once, so the button shows the
                    // full count before the first tick.
                    onTick(millisUntilFinished);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up to whole seconds so the label never shows 0s while time remains.
                    // For 4001 ms, (4001 + 999) / 1000 = 5, so the label reads "5s"; exactly 4000
                    // ms gives "4s".
                    view.setRightButtonText((millisUntilFinished + 999) / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // The count text is cleared before the page finishes; null goes straight to
                    // the view.
                    view.setRightButtonText(null);
                    onDoneClick();
                }
            }.start();
        }
    }

    @Override
    public void handleOnlineStatusConflict() {
        // Shows the force-online message from resources, then asks for the current online status
        // again.
        view.showErrorMessage(view.getActivity().getString(R.string.hh_main_trip_end_force_online));
        OnlineStateBusinessService.getInstance().requestStatus();
    }

    @Override
    public void onRefreshClick() {
        // Refresh only redraws from data the parent already holds; no request is sent here.
        view.onBindData();
    }

    @Override
    public void onBackClick() {
        // Back, close and confirm all follow the done path, so each one stops the countdown and
        // finishes the page.
        onDoneClick();
    }

    @Override
    public void onCloseClick() {
        onDoneClick();
    }

    @Override
    public void onConfirmClick() {
        onDoneClick();
    }

    // The cancel page has no detail, call, pay, item or submit control.
    @Override
    public void onDetailClick() {
    }

    @Override
    public void onCallClick() {
    }

    @Override
    public void onPayClick() {
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public void onSubmitClick() {
    }
}
