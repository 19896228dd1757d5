/*
 * Builds the order-serving screen and wires its parts together: a map component whose container
 * holds a placeholder layout, a stack of cards in a BarrierGroupLayout, and a bottom slide bar,
 * with each component's presenter registered on the supplied GoPickPresenter. initView must be
 * called first; it builds the map, then the cards, then the bottom bar, because the later two are
 * added into the container that initMapView creates. initView then registers a local broadcast
 * receiver, posts a delayed placement of the guard icon and registers fragment lifecycle
 * callbacks, and onDestroy undoes each of these. Order-status broadcasts refresh the slide text
 * and go to the overridable onActionReceived hook. A full slide of the bottom bar reads the
 * current serving order and dispatches on its status to overridable handlers.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessContextProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.StorageApi;
import com.didi.sdk.business.api.StorageManager;
import com.didi.sdk.business.core.safety.api.SafetyBusinessService;
import com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider;
import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.IMapRouter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.modifydestination.widget.IModifyDestinationCardView;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationCardComponent;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.component.map.FlowMapComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.RecommendPsgCardComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;
import com.peltelin.driver.order_serving.serving.component.serial.SerialOrderComponent;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.view.BarrierGroupLayout;
import com.peltelin.driver.util.ActivityStateUtil;
import com.peltelin.driver.util.DriverEventTracker;

import appcontext.AppContextHolder;

public class BaseViewController implements IViewController {
    /**
     * Delay before the guard icon is placed, so that barrierLayout has been laid out and
     * getLocationInWindow returns its real position.
     */
    public static final long RECORD_GUARD_DELAY = 500L;
    public static final int ENTER_ANIM = R.anim.hh_main_view_in_from_bottom;
    public static final int EXIT_ANIM = R.anim.hh_main_view_out_to_bottom;
    /**
     * Passed as the tag when initialising the map, bottom bar and passenger info components; the
     * other three cards are given "" instead.
     */
    public static final String EMPTY_TAG = null;

    /**
     * Static, so it is shared by every controller instance. The destination card's show sets it to
     * true, and its hide clears it only when the card is actually visible.
     */
    public static boolean isDestinationModifying = false;

    /**
     * Static and created once when the class loads, yet onDestroy calls release on it, so every
     * controller created later shares the same released instance.
     */
    public static PriorityViewManager mPriorityViewManager = new PriorityViewManager();

    public FragmentManager fragmentManager;

    public final Context context;
    /**
     * Set by the navigation callbacks in initMapView: true after onNavigationEnd, false after
     * onNavigationStart.
     */
    public boolean navigationEnded = false;
    public View rootView;

    public MapRouterView mapView;
    public IMapRouter.IContainer mapComponent;

    public BottomBarView bottomBarView;

    /**
     * 容器视图
     */
    public BarrierGroupLayout barrierLayout;
    /**
     * 乘客信息
     */
    public PassengerInfoPresenter passengerInfoPresenter;

    /**
     * Child positions inside barrierLayout, read with indexOfChild after all four cards are added
     * rather than assumed from the order of addView calls.
     */
    public int passengerInfoIndex;
    public int modifyDestinationIndex;
    public int serialOrderIndex;
    public int recommendPsgIndex;

    public int contentIndex;

    /**
     * MapView的占位布局
     */
    public LinearLayout placeholderLayout;

    /**
     * 底部操作层
     */
    public View bottomBarWrapper;

    /**
     * Kept in a field so onDestroy can remove it from rootView's queue if it has not run yet.
     */
    public Runnable guardIconRunnable;

    /**
     * context is cast to Activity, OrderServingActivity and FragmentActivity in other methods, so
     * it must be the hosting OrderServingActivity or those casts throw ClassCastException.
     */
    public BaseViewController(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public void initView(final View rootView, GoPickPresenter mTopPresenter) {
        // Stored so that onDestroy can cancel the guard-icon runnable posted on this view.
        this.rootView = rootView;
        initViews(rootView, mTopPresenter);
        registerOrderStatusReceiver();
        attachRecordGuardIcon(rootView);
        registerFragmentCallbacks();
    }

    /**
     * Registers on the activity's own support fragment manager, not on the fragmentManager field.
     * Passing false means fragments nested inside child managers are not reported.
     */
    public final void registerFragmentCallbacks() {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        }
    }

    /**
     * While an OrderBillFragment's view exists, the map presenter is told it is covered. These
     * callbacks dereference mapView, so they rely on initMapView having run first.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            if (f instanceof OrderBillFragment) {
                mapView.getPresenter().onCovered();
            }
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            if (f instanceof OrderBillFragment) {
                mapView.getPresenter().onUncovered();
            }
        }
    };

    /**
     * Registers on the app context's LocalBroadcastManager for two actions plus any that
     * subclasses add. It must be paired with unregisterBroadcastReceiver, which onDestroy calls.
     */
    public final void registerOrderStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_order_status_changed");
        intentFilter.addAction("action_walk_order_modify_by_service");
        addFilterActions(intentFilter);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(orderStatusReceiver, intentFilter);
    }

    /**
     * Hook for subclasses. It runs before registration, so any action added here is delivered to
     * onActionReceived.
     */
    public void addFilterActions(IntentFilter intentFilter) {
    }

    /**
     * The runnable runs on the main thread once the delay has passed. It places the icon just
     * above the card stack: y is the stack's top in the window, minus the icon size and the bottom
     * margin.
     */
    public final void attachRecordGuardIcon(View view) {
        guardIconRunnable = new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing, so no icon is attached to a closing
                // screen.
                if (ActivityStateUtil.isActivityFinished((Activity) context)) {
                    return;
                }
                int marginHori = context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_right);
                int marginVert = context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_bottom);
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_view_size);
                int[] viewLoc = new int[2];
                barrierLayout.getLocationInWindow(viewLoc);
                // Example: with the stack's top at 1200 px, an iconSize of 120 and a marginVert of
                // 30, y = 1200 - 120 - 30 = 1050.
                int y = viewLoc[1] - iconSize - marginVert;
                Logger2.getLogger().debug("BaseViewController attachRecordGuardIcon: marginHori=" + marginHori + ", marginVert" + marginVert + ", iconSize=" + iconSize + ", viewLoc[0]" + viewLoc[0] + ", viewLoc[1]" + viewLoc[1] + ", y=" + y);
                resetGuardIconLocation(y, marginHori);
            }
        };
        view.postDelayed(guardIconRunnable, RECORD_GUARD_DELAY);
    }

    /**
     * Creates the flow map, adds its router view under R.id.map_layout and registers its
     * presenter. It stores the container in mapComponent, which initContentViews and initBottomBar
     * both need.
     */
    public final void initMapView(View rootView, GoPickPresenter mTopPresenter) {
        BaseComponent mapComp = new FlowMapComponent();
        ViewGroup rootViewParent = rootView.findViewById(R.id.map_layout);
        mapComp.init(context, rootViewParent, EMPTY_TAG);
        mapView = (MapRouterView) ((FlowMapView)mapComp.getView()).getView();
        rootViewParent.addView(mapView);
        FlowMapPresenter mapPresenter = (FlowMapPresenter) mapComp.getPresenter();
        mTopPresenter.addPresenter(mapPresenter);
        mapComponent = mapPresenter.getMapContainer();
        mapPresenter.setNavCallback(new FlowMapPresenter.INavCallback() {
            @Override
            public void onNavigationStart() {
                // The flag is updated before the finished check, so it reflects the navigation
                // state even after the activity has begun finishing.
                navigationEnded = false;
                if (ActivityStateUtil.isActivityFinished((OrderServingActivity) context)) {
                    return;
                }
                if (passengerInfoPresenter != null) {
                    passengerInfoPresenter.onNavigationStateChanged(false);
                }
                ServingOmegaUtil.trackNavigationStart();
            }

            @Override
            public void onNavigationEnd() {
                navigationEnded = true;
                if (ActivityStateUtil.isActivityFinished((OrderServingActivity) context)) {
                    return;
                }
                if (passengerInfoPresenter != null) {
                    passengerInfoPresenter.onNavigationStateChanged(true);
                }
                ServingOmegaUtil.trackNavigationEnd();
            }
        });
        // Hands the container a plain empty view as its placeholder.
        View mapPlaceHolder = new View(context);
        mapComponent.setPlaceholderView(mapPlaceHolder);

        // A vertical full-width layout added to the container's content before barrierLayout,
        // which initContentViews adds afterwards.
        placeholderLayout = new LinearLayout(context);
        placeholderLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeholderLayout.setLayoutParams(layoutParams2);
        mapComponent.addContentView(placeholderLayout);
    }

    /**
     * Needs mapComponent from initMapView. addBottomView returns the wrapper view, which is kept
     * in bottomBarWrapper.
     */
    public final void initBottomBar(final GoPickPresenter mTopPresenter) {
        BaseComponent<IBottomBarView, BottomBarPresenter> bottomBarComponent = new BottomBarComponent();
        bottomBarComponent.init(context, null, EMPTY_TAG);
        bottomBarView = (BottomBarView) bottomBarComponent.getView().getView();
        // The slide text is set once here and again on every "action_order_status_changed"
        // broadcast.
        bottomBarView.refreshSlideText();
        bottomBarWrapper = mapComponent.addBottomView(bottomBarView);
        BottomBarPresenter bottomBarPresenter = bottomBarComponent.getPresenter();
        // A full slide forwards its bundle to handlerBottomBarSlideFull, which picks the action
        // from the current order's status.
        bottomBarPresenter.setBottomBarListener(new IBottomBar() {
            @Override
            public void onSlideFull(@NonNull final Bundle slideData) {
                handlerBottomBarSlideFull(slideData);
            }
        });
        mTopPresenter.addPresenter(bottomBarPresenter);
    }

    public final void initViews(View rootView, GoPickPresenter mTopPresenter) {
        initMapView(rootView, mTopPresenter);
        initContentViews(mTopPresenter);
        initBottomBar(mTopPresenter);
    }

    /**
     * Each card gets a visibility controller that toggles its own index in barrierLayout. The
     * controllers read barrierLayout and the index fields only when they are called, so they must
     * not be invoked before the end of this method, where both are assigned.
     */
    public final void initContentViews(GoPickPresenter mTopPresenter) {
        //乘客信息
        final PassengerInfoComponent passengerInfoComponent = new PassengerInfoComponent();
        passengerInfoComponent.init(context, null, EMPTY_TAG);
        View passengerInfoView = passengerInfoComponent.getView().getView();
        //修改目的地
        final ModifyDestinationCardComponent modifyDestinationCardComponent = new ModifyDestinationCardComponent(new ModifyDestinationCardComponent.VisibleController() {
            @Override
            public void show() {
                isDestinationModifying = true;
                barrierLayout.setViewVisible(modifyDestinationIndex);
            }

            @Override
            public void hide() {
                // Only a visible card is hidden, and only then is the flag cleared; calling hide
                // on a hidden card leaves isDestinationModifying as it was.
                if (barrierLayout.isViewVisible(modifyDestinationIndex)) {
                    isDestinationModifying = false;
                    barrierLayout.hideView(modifyDestinationIndex);
                }
            }
        });
        modifyDestinationCardComponent.init(context, null, "");
        IModifyDestinationCardView modifyDestinationView = modifyDestinationCardComponent.getView();
        View modifyDestinationCardView = modifyDestinationView.getView();
        mTopPresenter.addPresenter(modifyDestinationCardComponent.getPresenter());
        //连续订单
        final SerialOrderComponent serialOrderComponent = new SerialOrderComponent(new SerialOrderComponent.VisibleController() {
            @Override
            public boolean isVisible() {
                return barrierLayout.isViewVisible(serialOrderIndex);
            }

            @Override
            public void show() {
                barrierLayout.setViewVisible(serialOrderIndex);
            }

            @Override
            public void hide() {
                // Checked first, so hideView is called only for a card that is currently visible.
                if (barrierLayout.isViewVisible(serialOrderIndex)) {
                    barrierLayout.hideView(serialOrderIndex);
                }
            }
        });
        serialOrderComponent.init(context, null, "");
        SerialOrderView serialOrderView = serialOrderComponent.getView();
        View serialOrderResView = serialOrderView.getView();
        mTopPresenter.addPresenter(serialOrderComponent.getPresenter());
        //派单推荐
        final RecommendPsgCardComponent recommendPsgCardComponent = new RecommendPsgCardComponent(new RecommendPsgCardComponent.VisibleController() {
            @Override
            public boolean isVisible() {
                return barrierLayout.isViewVisible(recommendPsgIndex);
            }

            @Override
            public void show() {
                barrierLayout.setViewVisible(recommendPsgIndex);
            }

            @Override
            public void hide() {
                if (barrierLayout.isViewVisible(recommendPsgIndex)) {
                    barrierLayout.hideView(recommendPsgIndex);
                }
            }
        });
        recommendPsgCardComponent.init(context, null, "");
        IRecommendPsgCardView recommendPsgCardView = recommendPsgCardComponent.getView();
        View recommendPsgCard = recommendPsgCardView.getView();
        mTopPresenter.addPresenter(recommendPsgCardComponent.getPresenter());
        barrierLayout = new BarrierGroupLayout(context);
        barrierLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The destination card spans the full width with no margins. The serial and recommend
        // cards get margins from _15 and _10 through createMarginParams, and passenger info uses
        // the layout's default params.
        barrierLayout.addView(modifyDestinationCardView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        barrierLayout.addView(serialOrderResView,createMarginParams(R.dimen._15));
        barrierLayout.addView(recommendPsgCard, createMarginParams(R.dimen._10));
        barrierLayout.addView(passengerInfoView);
        passengerInfoIndex = barrierLayout.indexOfChild(passengerInfoView);
        modifyDestinationIndex = barrierLayout.indexOfChild(modifyDestinationCardView);
        serialOrderIndex = barrierLayout.indexOfChild(serialOrderResView);
        recommendPsgIndex = barrierLayout.indexOfChild(recommendPsgCard);
        passengerInfoPresenter = passengerInfoComponent.getPresenter();
        mTopPresenter.addPresenter(passengerInfoPresenter);
        // After resetViews, only passenger info is made visible here. The other cards appear when
        // their components call show on their controllers.
        barrierLayout.resetViews();
        barrierLayout.setViewVisible(passengerInfoIndex);
        mapComponent.addContentView(barrierLayout);
    }

    //接收action解析
    public final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onIntentReceived(intent);
            }
        }
    };

    /**
     * An empty or null action is dropped. "action_order_status_changed" refreshes the slide text
     * before the hook runs; every other action, including the walk-order one, goes straight to
     * onActionReceived.
     */
    public final void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger2.getLogger().info("BaseViewController onReceiveIntent() --> receiveIntent, action = " + action);
        switch (action) {
            case "action_order_status_changed":
                bottomBarView.refreshSlideText();
                onActionReceived(action);
                break;
            default:
                onActionReceived(action);
                break;
        }
    }

    /**
     * The default hook only logs the action; subclasses override it to react to their own filter
     * actions.
     */
    public void onActionReceived(String action) {
        Logger2.getLogger().info(getClass().getName() + " BroadcastReceiver -- onReceive() " + action);
    }

    public final void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()) .unregisterReceiver(orderStatusReceiver);
    }

    /**
     * It is final and returns false, so handleStatusOne always ends up broadcasting unless a
     * subclass overrides handleStatusOne itself.
     */
    public final boolean consumeStatusOne(NOrderInfo orderInfo, Bundle bundle) {
        return false;
    }

    /**
     * Shows or hides the passenger info card by the index captured in initContentViews.
     */
    public void setPassengerInfoVisible(boolean isVisible) {
        Logger2.getLogger().info("baseview--passengerview-"+isVisible);
        if (isVisible) {
            barrierLayout.setViewVisible(passengerInfoIndex);
        } else {
            barrierLayout.hideView(passengerInfoIndex);
        }
    }

    /**
     * Applies the same dimension to the left, right and bottom margins and leaves the top margin
     * at 0. Example: a resource of 45 px gives margins of 45, 45 and 45 with a top of 0.
     */
    public final FrameLayout.LayoutParams createMarginParams(int paddingResId) {
        FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources res = BusinessContextProvider.getInstance().getAppContext().getResources();
        par.leftMargin = res.getDimensionPixelSize(paddingResId);
        par.bottomMargin = res.getDimensionPixelSize(paddingResId);
        par.rightMargin = res.getDimensionPixelSize(paddingResId);
        return par;
    }

    /**
     * If fetching the current order throws, the slide is ignored entirely, with no tracking and no
     * dispatch. Status 1, 2 and 4 go to their handler hooks, and any other status broadcasts the
     * slide bundle directly.
     */
    public final void handlerBottomBarSlideFull(Bundle bundle) {
        NOrderInfo info;
        try {
            info = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            return;
        }

        // The slide is recorded with the text shown at the moment of the slide, before any status
        // handler runs.
        DriverEventTracker.trackTripStepSlide("order_serving", bottomBarView.getSlideText(), info.getOrderId());
        Logger2.getLogger().info("BaseViewController handlerBottomBarSlideFull status = " + info.mStatus);
        switch (info.mStatus) {
            case 1:
                handleStatusOne(info, bundle);
                break;
            case 2:
                handleStatusTwo(info, bundle);
                break;
            case 4:
                handleStatusFour(info, bundle);
                break;
            default:
                FragmentUtil.broadcastOrderBottomClick(bundle);
                break;
        }
    }

    /**
     * Broadcasts the slide bundle only when consumeStatusOne does not claim the event.
     */
    public void handleStatusOne(NOrderInfo order, final Bundle bundle) {
        if (!consumeStatusOne(order, bundle)) {
            FragmentUtil.broadcastOrderBottomClick(bundle);
        }
    }

    public void handleStatusTwo(NOrderInfo order, Bundle bundle) {
        FragmentUtil.broadcastOrderBottomClick(bundle);
    }

    /**
     * Does not broadcast the bundle; it opens the end-charge step with the hosting activity and
     * the current order.
     */
    public void handleStatusFour(NOrderInfo order, Bundle bundle) {
        FragmentUtil.goToEndCharge((OrderServingActivity) context, order);
    }

    /**
     * Returns false, so the key event is never consumed here and stays with the caller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // The pending runnable is removed before rootView is cleared, because removeCallbacks
        // needs the view it was posted on.
        if (rootView != null && guardIconRunnable != null) {
            rootView.removeCallbacks(guardIconRunnable);
        }
        rootView = null;
        guardIconRunnable = null;
        unregisterBroadcastReceiver();
        detachSafetyService();
        unregisterFragmentCallbacks();
        mPriorityViewManager.release();
    }

    /**
     * Mirrors registerFragmentCallbacks and uses the same callbacks object, so it removes exactly
     * what was registered.
     */
    public final void unregisterFragmentCallbacks() {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
    }

    /**
     * Detaches whatever resetGuardIconLocation attached to this activity.
     */
    public final void detachSafetyService() {
        SafetyBusinessService.getInstance().detach((Activity) context);
    }

    /**
     * Reads the stored icon position through Schedulers.runAsync and then attaches the icon on the
     * main looper. When the stored y is greater than the computed y, the stored x is reused with
     * mode -2; otherwise x is marginHori. Example: y=1050 with a stored pair of (40, 1300) gives
     * x=40 and mode -2.
     */
    public final void resetGuardIconLocation(final int y, final int marginHori) {
        Schedulers.runAsync(new Runnable() {
            @Override
            public void run() {
                if (ActivityStateUtil.isActivityFinished((Activity) context)) {
                    return;
                }
                StorageApi.Store kvStore = StorageManager.getInstance().getStore("fullRecordModule");
                // A missing key gives -1, which does not exceed any y of -1 or more, so a first
                // run keeps the default position.
                final int lastLocY = kvStore.getInt("latestLocY", -1);
                final int lastLocX = kvStore.getInt("latestLocX", -1);
                Logger2.getLogger().debug("BaseViewController resetGuardIconLocation: lastY=" + lastLocY + ", lastX=" + lastLocX);
                // The attach call is posted to the main looper, so the safety service is reached
                // from the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // mode -1 keeps the default position; -2 restores the last saved x
                        int x = marginHori, mode = -1;
                        if (lastLocY > y) {
                            mode = -2;
                            x = lastLocX;
                        }
                        Logger2.getLogger().debug("BaseViewController resetGuardIconLocation: x=" + x + ", y=" + y + ", mode=" + mode);
                        // Attaches the guard icon at the chosen point, with its active region set
                        // to the whole screen.
                        SafetyBusinessService.getInstance().attach((Activity) context, new SafetyBusinessServiceProvider.GuardIcon.LocationProvider.Builder()
                                .location(x, y, mode)
                                .activeRegionFullScreen()
                                .build());
                    }
                });
            }
        });
    }
}
