/*
 * Activity that builds the trip-end screen from its intent extras in two passes. The first pass
 * sets a page title from the requested scene right away; the second runs when the final-detail
 * query answers. A scene that is not a detail scene is treated as scene 2, both for the title and
 * for resolving the scene. When the resolved scene is 3, the route and the bottom buttons are
 * hidden and a cancel view with its own detail presenter fills the content area. A receiver
 * registered in onCreate and unregistered in onDestroy closes the page on the finish action.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPresenterImpl;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

import vg.OrderKeys;

/**
 * The trip-end screen of an order: the scene it was opened for, the order and the travel. It shows
 * the page title the scene gives (TripEndController), then the title and trip of the order's final
 * detail (TripEndBiz; all orders cancelled: the cancel scene, drawn by TripEndCancelView), and the bottom buttons; it
 * closes on "Done" and on the finish notice (action_finish_trip_end_page).
 */
public class TripEndActivity extends RawActivity {

    /**
     * Read with a default of 0; any scene that controller.isDetailScene rejects is replaced by 2.
     */
    public static final String PARAMS_SCENE = "params_scene";
    /** Why the trip ended (TripEndContract.TripEndPresenter.getReason); none given: 0. */
    public static final String PARAMS_REASON = "params_reason";
    public static final String ACTION_FINISH = "action_finish_trip_end_page";

    public final TripEndController controller = new TripEndController();
    public TripEndPresenterImpl presenter;
    public TripEndCancelView cancelView;

    /**
     * Any broadcast for ACTION_FINISH closes the page; the intent's contents are not read.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_trip_end_activity);
        // Missing extras default to 0. buildIntent never sets PARAMS_REASON, so every page it
        // opens gets reason 0.
        final int scene = getIntent().getIntExtra(PARAMS_SCENE, 0);
        presenter = new TripEndPresenterImpl(scene, getIntent().getIntExtra(PARAMS_REASON, 0));
        // No server title exists yet (null), so the title comes from the scene alone; the server's
        // title replaces it when the detail arrives.
        String title = controller.getPageTitle(this, null, controller.isDetailScene(scene) ? scene : 2);
        ((TextView) findViewById(R.id.trip_end_title)).setText(title);
        BottomButtonsView buttons = findViewById(R.id.trip_end_buttons);
        // Done finishes the page directly here; the countdown presenter exists only in the cancel
        // scene.
        buttons.setRightButton(R.string.hh_main_trip_end_order_done, v -> finish());
        // Registered before the order id check, so the finish broadcast still closes a page that
        // shows no order.
        BroadcastUtil.registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
        final String oid = getIntent().getStringExtra(OrderKeys.Extras.Params.ORDER_ID);
        // Without an order id the page keeps its first title and Done button and sends no query.
        if (oid == null) {
            return;
        }
        new TripEndBiz().queryOrderFinalDetail(oid, getIntent().getStringExtra(OrderKeys.Extras.Params.TRAVEL_ID),
                !controller.isDetailScene(scene), false, new NetRequestCallback<NTripDetailResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, NTripDetailResponse response) {
                        // The answer is dropped when the page is finishing, the reply is null,
                        // errno is not 0, or data is null; the page then keeps its first title.
                        if (isFinishing() || response == null || response.errno != 0 || response.data == null) {
                            return;
                        }
                        TripEndDetail detail = response.data;
                        // The same fallback to 2 is applied again, and resolveScene then uses the
                        // server's detail to pick the scene shown.
                        int shown = controller.resolveScene(controller.isDetailScene(scene) ? scene : 2, detail);
                        ((TextView) findViewById(R.id.trip_end_title)).setText(
                                controller.getPageTitle(TripEndActivity.this, detail.pageTitle, shown));
                        ((TextView) findViewById(R.id.trip_end_route)).setText(
                                detail.startPOIName + " → " + detail.endPOIName);
                        // Stored on the shared presenter before the cancel view is built, because
                        // its detail presenter reads the detail through this parent.
                        presenter.tripEndInfo.setOrderId(oid);
                        presenter.tripEndInfo.setDetail(detail);
                        presenter.onSceneChanged(shown);
                        // Only scene 3 builds the cancel view; every other scene keeps the route
                        // line and the Done button.
                        if (shown == 3) {
                            showCancel(oid, detail);
                        }
                    }

                    // Errors are ignored, so the page stays with its scene title and Done button.
                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                    }
                });
    }

    private void showCancel(String oid, TripEndDetail detail) {
        cancelView = new TripEndCancelView(this);
        // Not kept in a field; its constructor attaches it to cancelView through setPresenter.
        new TripEndDetailPresenter(presenter, cancelView);
        cancelView.setOrderIds(oid, getIntent().getStringExtra(OrderKeys.Extras.Params.TRAVEL_ID));
        cancelView.setCustomerLink(detail.customerLink);
        // The cancel view takes over the content area, so the route line and the bottom Done
        // button are hidden.
        findViewById(R.id.trip_end_route).setVisibility(android.view.View.GONE);
        findViewById(R.id.trip_end_buttons).setVisibility(android.view.View.GONE);
        cancelView.createView(getLayoutInflater(), findViewById(R.id.trip_end_content));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancelView != null) {
            // Only the cancel scene has a view to pause; in every other scene cancelView stays
            // null.
            cancelView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The cancel view is torn down before the receiver is unregistered and super runs.
        if (cancelView != null) {
            cancelView.onDestroyView();
        }
        BroadcastUtil.unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    public static Intent buildIntent(Context context, int scene, String orderId, String travelId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra(PARAMS_SCENE, scene);
        intent.putExtra(OrderKeys.Extras.Params.ORDER_ID, orderId);
        intent.putExtra(OrderKeys.Extras.Params.TRAVEL_ID, travelId);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, int scene, String orderId, String travelId) {
        context.startActivity(buildIntent(context, scene, orderId, travelId));
    }
}
