/*
 * Shows a bubble whose text is a running countdown followed by the model's message, and opens the
 * model's link when the bubble is tapped. setModel seeds remainingSeconds from the model, builds
 * the BubbleView on first use and restarts the timer. Each tick redraws the text and then
 * decrements remainingSeconds; at zero the text is drawn with a count of 0. release destroys the
 * view and stops the timer, so the next setModel builds a new view bound to the same listener.
 */
package wn;

import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.TickTimer;
import com.didichuxing.map.maprouter.sdk.base.MapBase;

import un.TimeFormatter;
import vn.BubbleView;
import xn.CountdownBubbleModel;

/**
 * 有倒计时 + 文案的气泡绘制策略
 **/
public class CountdownBubbleStrategy extends BaseBubbleStrategy<CountdownBubbleModel>
        implements BubbleView.OnBubbleClickListener {

    public BubbleView bubbleView;
    public long remainingSeconds;
    public TickTimer countDownTimer;


    public CountdownBubbleStrategy(Context context, MapBase.MarkerListener listener) {
        super(context, listener);
    }

    @Override
    public void release() {

        if (bubbleView != null) {
            bubbleView.destroy();
            bubbleView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setModel(CountdownBubbleModel model) {
        super.setModel(model);
        remainingSeconds = model.getLeftTime();
        if (bubbleView == null) {
            bubbleView = new BubbleView(context);
            bubbleView.bindMarker(listener);
            bubbleView.setOnBubbleClickListener(this);
        }
        startCountdown();
        Logger2.getInstance()
                .info("NoStopBubbleShowStrategy: bubble_msg = " + (model.getBubbleMessage() == null ? "" : model.getBubbleMessage()));
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Cancelling any running timer first prevents two timers from counting down the same
        // remainingSeconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (remainingSeconds > 0) {
            Logger2.getInstance()
                    .info("BaseBubbleShowStrategy timerStart() --> timer has start");
            // The total passed is Long.MAX_VALUE, so the countdown ends when onTick cancels the
            // timer at zero rather than when the timer runs out.
            countDownTimer = new TickTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onFinish() {
                    onCountdownFinish();
                }

                @Override
                public void onTick(long t) {
                    // Trace with remainingSeconds 3: the first three ticks draw 3, 2 and 1, each
                    // decrementing after the draw. The fourth tick sees 0, cancels the timer and
                    // draws the 0 text through onCountdownFinish.
                    if (remainingSeconds <= 0) {
                        countDownTimer.cancel();
                        onCountdownFinish();
                        return;
                    }
                    onCountdownTick(t);
                    remainingSeconds--;
                }
            }.start();
        } else {
            // A left time of zero or less skips the timer and draws the finished state at once.
            onCountdownFinish();
        }
    }

    /**
     * 更新view
     */
    public final void updateBubble(String bubbleMessage, boolean animate) {
        if (bubbleView != null) {
            bubbleView.update(bubbleMessage, animate);
        }
    }

    public final void onCountdownTick(long t) {
        // When the message is empty nothing is drawn, so the bubble keeps its previous text.
        if (TextUtil.isEmpty(model.getBubbleMessage())) {
            Logger2.getInstance()
                    .info("NoStopBubbleShowStrategy: Warning , when count down tick bubble_msg is null , will return");
            return;
        }
        // This formats the value before the decrement in onTick, so a model with 3 seconds first
        // shows 3.
        String runningTime = TimeFormatter.format(remainingSeconds);
        updateBubble("{" + runningTime + "}" + model.getBubbleMessage(), false);
    }

    public final void onCountdownFinish() {
        if (TextUtil.isEmpty(model.getBubbleMessage())) {
            Logger2.getInstance()
                    .info("NoStopBubbleShowStrategy: Warning , when count down finish bubble_msg is null , will return");
            return;
        }
        String runningTime = TimeFormatter.format(0);
        updateBubble("{" + runningTime + "}" + model.getBubbleMessage(), false);
    }

    @Override
    public void onBubbleClick() {
        // Only a non-empty link is opened, using the application context; the strategy's own
        // context is only checked for null.
        if (!TextUtil.isEmpty(model.getLink()) && context != null) {
            AppNavigator.getInstance().openUrl(AppContextProvider.getInstance().getAppContext(), model.getLink());
        }

    }



}
