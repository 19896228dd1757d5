/*
 * Runs the card that asks the driver to accept or reject a destination change. A registered
 * receiver takes each incoming request, shows the card, starts a countdown and shows the
 * container, and any later result resets all of that. Accept, reject, or the countdown reaching
 * zero sends one reply through ModifyDestinationBiz, and mPendingRequest blocks further replies
 * until the callback clears it. The countdown pauses while a reply is in flight and resumes after
 * a failed tap reply. onCreate registers the receiver, and onDestroy unregisters it, cancels any
 * reply in flight and stops the timer.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.DriverEventTracker;

class ModifyDestinationPresenter extends IPresenter<IModifyDestinationCardView> implements PauseEnableLocalCountDownTimer.OnTimeTickCallback {
    public static final String LOG_PREFIX = "ModifyDestinationPresenter -> ";

    /**
     * Created anew for each request by startCountDown and nulled by cancelCountDown; while null,
     * pause and resume do nothing.
     */
    public PauseEnableLocalCountDownTimer mCountDownTimer;

    /**
     * Assigned only when a valid request is shown and never cleared in this class; sendReply does
     * nothing while it is null.
     */
    public RequestModifyDestinationModel mReqModifyModel;

    /**
     * Handle returned by replyModifyDestination; non-null while a reply is in flight, which makes
     * sendReply return early and lets cancelPendingRequest abort it.
     */
    public Object mPendingRequest;

    public final ModifyDestinationMsgReceiver mNewModifyMsgReceiver = new ModifyDestinationMsgReceiver();

    /**
     * Shows or hides the card's container, separately from the view's own showCard and
     * dismissCard.
     */
    public final ModifyDestinationCardComponent.VisibleController visibleController;

    public ModifyDestinationPresenter(Context context, ModifyDestinationCardComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows 2, and anything under 1000 ms counts
        // as expired and sends the timeout reply.
        int restTime = (int) (millisUntilFinished / 1000);
        if (restTime > 0) {
            mView.updateCountDown(restTime);
        } else {
            mView.updateCountDown(0);
            // source 2 marks a reply sent because the countdown ran out
            sendReply(1, 2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ModifyDestinationHelper.registerReceiver(mNewModifyMsgReceiver);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before cleanup so no message can arrive after the pending reply
        // and timer are dropped.
        ModifyDestinationHelper.unregisterReceiver(mNewModifyMsgReceiver);
        cancelPendingRequest();
        cancelCountDown();
        super.onDestroy();
    }

    public class ModifyDestinationMsgReceiver extends ModifyDestinationHelper.ModifyDestinationReceiver {
        @Override
        public void onModifyRequest(@NonNull RequestModifyDestinationModel reqModifyModel) {
            if (mView == null) {
                Logger2.getInstance().log(LOG_PREFIX + "Failed to handle onRequestModify. (mView is null)");
                return;
            }

            // A display time of zero or less, or a model failing isValid, removes any card already
            // showing instead of leaving it up.
            if (reqModifyModel.showTimeInSeconds <= 0 || !reqModifyModel.isValid()) {
                resetCard();
                return;
            }

            // Stored before the countdown starts because its expiry calls sendReply, which reads
            // this field.
            mReqModifyModel = reqModifyModel;
            DriverEventTracker.trackChangeDestPopupShow(reqModifyModel.oid);
            mView.showCard(reqModifyModel);
            // startCountDown cancels any previous timer, so a newer request replaces the old
            // countdown.
            startCountDown(reqModifyModel.showTimeInSeconds);
            visibleController.show();
        }

        /**
         * Used for invalid requests and for every result, so the pending reply, view, timer and
         * container are all reset together.
         */
        public final void resetCard() {
            cancelPendingRequest();
            dismissCard();
            cancelCountDown();
            visibleController.hide();
        }

        @Override
        public void onModifyResult(@NonNull ModifyDestinationResultModel modifyResultModel) {
            if (mView == null) {
                Logger2.getInstance().log(LOG_PREFIX + "Failed to handle onGetModifyResult. (mView is null)");
                return;
            }

            // The result's content is not read; any result closes the card.
            resetCard();
        }
    }

    /**
     * ifAgree is 1 to agree and 2 to reject; taps pass sourceType 1.
     */
    public void accept() {
        sendReply(1, 1);
        // When no request has been shown, the tracker receives a null oid.
        DriverEventTracker.trackChangeDestAgreeClick(mReqModifyModel != null ? mReqModifyModel.oid : null);
    }

    public void reject() {
        sendReply(2, 1);
        DriverEventTracker.trackChangeDestRejectClick(mReqModifyModel != null ? mReqModifyModel.oid : null);
    }

    public void sendReply(final int ifAgree, final int sourceType) {
        if (mPendingRequest != null) {
            Logger2.getInstance().log(LOG_PREFIX + "Cancel sendReply. (requesting)");
            return;
        }

        if (mReqModifyModel == null) {
            Logger2.getInstance().log(LOG_PREFIX + "Cancel sendReply. (empty mReqModifyModel)");
            return;
        }

        NOrderInfo curOrderInfo = OrderCache.getInstance().getCurrentOrder();
        // A reply goes out only when the request's oid equals the cached current order's id and
        // that order is valid, so a request from another order is never answered.
        if (curOrderInfo == null || !(TextUtils.equals(mReqModifyModel.oid, curOrderInfo.mOrderId) && curOrderInfo.isValid())) {
            Logger2.getInstance().log(LOG_PREFIX + "Cancel sendReply. (illegal order)");
            return;
        }

        // Clearing the card and pausing the timer before sending keeps the countdown from expiring
        // and firing a second reply during the request.
        clearCard();
        pauseCountDown();
        mPendingRequest = new ModifyDestinationBiz().replyModifyDestination(mReqModifyModel.oid, mReqModifyModel.updateId,
                ifAgree, sourceType, new SendReplyCallback() {
                    @Override
                    public void onReplySuccess(@NonNull ModifyDestinationReplyResponse response) {
                        Logger2.getInstance().log(LOG_PREFIX + "onUpdateDestinationReplySuccess " + response);
                        // Clearing the handle first lets later requests send replies again.
                        mPendingRequest = null;
                        dismissCard();
                        ModifyDestinationHelper.dispatchReplyToParser(response);
                    }

                    @Override
                    public void onReplyFail(@Nullable ModifyDestinationReplyResponse response) {
                        Logger2.getInstance().log(LOG_PREFIX + "onUpdateDestinationReplyFail " + response);
                        mPendingRequest = null;
                        dismissCard();
                        // The toast shows the server's errmsg when present, otherwise the local
                        // network-error string; a transport error passes null and so always gets
                        // the local string.
                        ToastHelper.getInstance().showError(response != null && !TextUtil.isEmpty(response.errmsg) ? response.errmsg : mContext.getString(R.string.hh_main_driver_sdk_local_err_network));
                        // a reply sent by the expired countdown hides the card, otherwise the countdown goes on
                        if (sourceType == 2) {
                            visibleController.hide();
                        } else {
                            resumeCountDown();
                        }
                    }
                });
    }

    /**
     * Turns the raw network result into success or failure for the reply callbacks.
     */
    public abstract static class SendReplyCallback implements NetRequestCallback<ModifyDestinationReplyResponse> {
        @Override
        public void onReceiveResponse(String requestId, ModifyDestinationReplyResponse response) {
            // A response counts as success only with errno 0 and non-null data; a null response, a
            // nonzero errno or missing data go to onReplyFail with the response.
            if (response == null || response.errno != 0 || response.data == null) {
                onReplyFail(response);
            } else {
                onReplySuccess(response);
            }
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
            onReplyFail(null);
        }

        public abstract void onReplySuccess(@NonNull ModifyDestinationReplyResponse response);

        public abstract void onReplyFail(@Nullable ModifyDestinationReplyResponse response);
    }

    /**
     * Takes the display time in seconds and reports each tick back through onTimeTick.
     */
    private void startCountDown(int secondTime) {
        cancelCountDown();
        mCountDownTimer = new PauseEnableLocalCountDownTimer(secondTime, this);
        mCountDownTimer.start();
    }

    private void pauseCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
        }
    }

    private void resumeCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.resume();
        }
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            // Nulling the timer after cancelling makes later pause and resume calls do nothing.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Aborts the reply in flight and clears the handle so sendReply is no longer blocked.
     */
    public final void cancelPendingRequest() {
        if (mPendingRequest != null) {
            new ModifyDestinationBiz().cancelRequest(mPendingRequest);
            mPendingRequest = null;
        }
    }

    public final void dismissCard() {
        if (mView != null) {
            mView.dismissCard();
        }
    }

    /**
     * Used when a reply is sent, while dismissCard runs once the reply finishes or the card is
     * reset.
     */
    private void clearCard() {
        if (mView != null) {
            mView.clearCard();
        }
    }
}
