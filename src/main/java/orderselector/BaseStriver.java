/*
 * Runs one grab at a time. strive() stores the listeners, makes a fresh Answer, reports the start
 * and sends the grab. Every reply and retry goes through that Answer, which acts only while it is
 * still the one held in the answer field, so the polling loop ends only on a non-WAIT reply, on
 * stopStrive() or on a newer strive().
 */
package orderselector;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import strive.StriveInfo;
import strive.StriveListener;

/**
 * The grab of one order (dStriveOrder): while the server answers "wait" (or cannot be reached)
 * the grab status is asked again every 3 s; the final answer goes to the callback by its result.
 * Stopping drops the answers of the grab.
 */
public class BaseStriver {
    /**
     * Retries are posted to the main looper, so every status query after the first reply starts on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The answers of a grab. */
    public interface StriveCallback {
        void onStartOffIntercept(StriveInfo info, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse results);

        void onStriveSucceed(SelectableOrderGrabResult result);

        void onOrderStrived(SelectableOrderGrabResult result);

        void onDisallow(StriveInfo info, SelectableOrderGrabResult.Data dataResult);

        void onOrderCanceled(SelectableOrderGrabResult result);

        void onGetOtherStriveResult(SelectableOrderGrabResult result);
    }

    /**
     * The grab in progress; replies and retries compare themselves with it by identity, so
     * replacing or clearing it silences the old grab.
     */
    private Answer answer;
    private StriveStateListener stateListener;

    public void strive(BroadOrder order, StriveListener striveListener, StriveStateListener stateListener,
                       StriveCallback callback) {
        this.stateListener = stateListener;
        // Set before the request goes out, so even a reply that arrives at once finds answer ==
        // this. A second strive() replaces the previous Answer, and that Answer's later replies
        // are then ignored.
        answer = new Answer(order, callback);
        striveListener.onStriveStart(order);
        if (stateListener != null) {
            stateListener.onStriveStateChanged(true);
        }
        BroadOrderBiz.strive(order, null, answer);
    }

    public void stopStrive() {
        // False is reported only when a grab was started and a state listener was given; a second
        // stopStrive() reports nothing because answer is already null.
        if (answer != null && stateListener != null) {
            stateListener.onStriveStateChanged(false);
        }
        // A retry already posted is not removed; it still runs after its delay, finds answer
        // changed and sends nothing.
        answer = null;
    }

    private final class Answer implements NetRequestCallback<String> {
        private final BroadOrder order;
        private final StriveCallback callback;

        Answer(BroadOrder order, StriveCallback callback) {
            this.order = order;
            this.callback = callback;
        }

        @Override
        public void onReceiveResponse(String requestId, String response) {
            if (answer != this) {
                return;
            }
            BroadOrderStriveResult parsed = BroadOrderStriveResult.parse(order.oid, response);
            StriveOrderResultCode code = parsed.getStriveOrderResultCode();
            // WAIT is not final: nothing reaches the callback and the same Answer asks again. A
            // WAIT, WAIT, SUCCESS sequence therefore calls only onStriveSucceed, about 6 s plus
            // reply times after the first WAIT.
            if (code == StriveOrderResultCode.WAIT) {
                askAgain();
                return;
            }
            SelectableOrderGrabResult result = SelectableOrderGrabResult.parseFrom(parsed);
            if (code == StriveOrderResultCode.SUCCESS) {
                callback.onStriveSucceed(result);
            } else if (code == StriveOrderResultCode.STRIVED_ORDER) {
                callback.onOrderStrived(result.ensureTipsInfoNoEmptyForOrderStriven());
            } else if (code == StriveOrderResultCode.ORDER_CANCEL) {
                callback.onOrderCanceled(result.ensureTipsInfoNoEmptyForPsgCancel());
            } else {
                callback.onGetOtherStriveResult(result);
            }
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
            if (answer == this) {
                // Errors are retried with a status query, not with a new grab request.
                askAgain();
            }
        }

        private void askAgain() {
            MAIN.postDelayed(() -> {
                if (answer == this) {
                    BroadOrderBiz.queryStriveStatus(order, this);
                }
            }, 3000);
        }
    }
}
