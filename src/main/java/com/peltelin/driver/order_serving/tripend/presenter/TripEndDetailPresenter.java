package com.peltelin.driver.order_serving.tripend.presenter;

import android.os.Handler;
import android.os.Looper;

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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                view.setRightButtonText(null);
                onDoneClick();
                return;
            }
            view.setRightButtonText(secondsLeft + "s");
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public TripEndDetailPresenter(TripEndContract.TripEndPresenter parent, TripEndContract.CancelView view) {
        this.parent = parent;
        this.view = view;
        view.setPresenter(this);
    }

    public static boolean isForceOnline() {
        return forceOnline;
    }

    public static void clearForceOnline() {
        forceOnline = false;
    }

    private TripEndDetail detail() {
        return parent.getTripEndInfo().getDetail();
    }

    @Override
    public void onCreate() {
        view.onBindData();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
    }

    @Override
    public TripEndContract.TripEndPresenter getParent() {
        return parent;
    }

    @Override
    public void onViewPause() {
        handler.removeCallbacks(tick);
    }

    @Override
    public void openSerialOrder() {
        TripEndDetail detail = detail();
        if (detail != null && detail.serialOid != null) {
            ServingApiFactory.getInstance().getApi().getRouter().openWithCallback(detail.serialOid, true, null);
            view.getActivity().finish();
        }
    }

    @Override
    public void onDoneDiscardShow() {
        handler.removeCallbacks(tick);
    }

    @Override
    public void onDoneClick() {
        handler.removeCallbacks(tick);
        view.getActivity().finish();
    }

    @Override
    public void onDiscardClick() {
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
        onDoneClick();
    }

    /** Counts the detail's countdown seconds down on the right button, then acts as "Done". */
    @Override
    public void startDoneCountDown() {
        TripEndDetail detail = detail();
        if (detail != null && detail.countdownSeconds > 0) {
            secondsLeft = detail.countdownSeconds;
            tick.run();
        }
    }

    @Override
    public void handleOnlineStatusConflict() {
        view.showErrorMessage(view.getActivity().getString(R.string.hh_main_trip_end_force_online));
        OnlineStateBusinessService.getInstance().requestStatus();
    }

    @Override
    public void onRefreshClick() {
        view.onBindData();
    }

    @Override
    public void onBackClick() {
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
