/*
 * Declares the MVP contracts for the trip-end screen, with no behaviour of their own. A top-level
 * TripEndPresenter owns the scene, the order info and the lifecycle, and a TripEndView renders
 * that info and shows dialogs. Sub-presenters reach the top presenter through getParent.
 * DetailPresenter gathers the screen's click and countdown handlers. The DetailView and CancelView
 * sub-views both bind to DetailPresenter and build their own layout into a container supplied by
 * the caller.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.BaseView;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public interface TripEndContract {
    /**
     * Top-level presenter: scene checks, title, order info and end state are read through it, and
     * handleAction is its single entry for actions identified by a string plus a code and value.
     */
    interface TripEndPresenter {
        /**
         * 是否能显示此场景
         */
        boolean canShowScene(int scene);

        /**
         * 此场景的标题
         */
        String getTitle();

        /**
         * 进入场景
         *
         * @param scene 场景key
         */
        void onSceneChanged(final int scene);

        /**
         * 获取订单信息
         */
        @NonNull
        TripEndInfo getTripEndInfo();

        /**
         * 订单是否完成
         */
        boolean isOrderFinished();

        int getEndState();

        int getScene();

        /** Why the trip ended: 1 the passenger cancelled, else the driver's side. */
        int getReason();

        /**
         * The meaning of code and value depends on the action string; the contract fixes only that
         * action is non-null.
         */
        void handleAction(@NonNull String action, final int code, String value);

        void onCreate();

        void onDestroy();
    }

    /**
     * Screen-level view bound to TripEndPresenter through BaseView; it is handed the scene
     * together with the info so it can choose how to render.
     */
    interface TripEndView extends BaseView<TripEndPresenter> {
        /**
         * 展示详情
         *
         * @param scene       场景
         * @param tripEndInfo 详情
         */
        void showTripEndInfo(int scene, @NonNull TripEndInfo tripEndInfo);

        /**
         * Either listener may be passed for the confirm and cancel buttons; the contract does not
         * say whether null is accepted.
         */
        void showDialog(String message, View.OnClickListener clkConfirm, View.OnClickListener clkCancel);
    }

    /**
     * Base for presenters that serve part of the screen; they share the lifecycle pair with the
     * top presenter and reach it through getParent instead of holding their own order state.
     */
    interface TripEndSubPresenter {
        void onCreate();

        void onDestroy();

        TripEndPresenter getParent();

    }

    interface DetailPresenter extends TripEndSubPresenter {
        void onDetailClick();

        void onBackClick();

        void onCloseClick();

        void onRefreshClick();

        void onConfirmClick();

        void onCallClick();

        void onPayClick();

        void onItemClick();

        void onSubmitClick();

        void onViewPause();

        void openSerialOrder();

        void onDoneDiscardShow();

        void onDoneClick();

        void onDiscardClick();

        void startDoneCountDown();

        void handleOnlineStatusConflict();
    }

    /**
     * Generic sub-view: the caller supplies the inflater and a non-null container, and getActivity
     * exposes the hosting RawActivity.
     */
    interface SubView<T> extends BaseView<T> {
        void createView(LayoutInflater inflater, @NonNull ViewGroup container);

        void onPause();

        void onBindData();

        RawActivity getActivity();
    }

    /**
     * Sub-view for the detail and pay layout; showOrderDetail requires a non-null detail, while
     * showPayDetail carries no such annotation.
     */
    interface DetailView extends SubView<DetailPresenter> {
        void showErrorMessage(String toast);

        void showTitle(String title);

        void showTitleAndMessage(String title, String message);

        void setScene(int scene);

        void showPayDetail(TripEndDetail detail);

        void showOrderDetail(@NonNull TripEndDetail detail);

    }

    /**
     * Sub-view for the cancelled layout, driven by the same DetailPresenter type as DetailView and
     * given its own order ids, customer link and right-button text.
     */
    interface CancelView extends SubView<DetailPresenter> {
        void showErrorMessage(String toast);

        void showTitleAndMessage(String title, String message);

        void showTitle(String title);

        void showTripDetail(@NonNull TripEndDetail detail);

        void showDetailWithScene(TripEndDetail tripEndDetail, int scene);

        void onDestroyView();

        void setOrderIds(String orderId, String travelId);

        void setCustomerLink(String customerLink);

        void setRightButtonText(String rightBtnText);
    }
}
