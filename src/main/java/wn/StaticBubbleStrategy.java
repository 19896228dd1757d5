/*
 * Shows a bubble that is only text. The first setModel creates the BubbleView and binds it to the
 * listener's marker; later models only replace its text. release destroys the view, so the next
 * setModel builds and binds a new one.
 */
package wn;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.MapBase;

import vn.BubbleView;
import xn.StaticBubbleModel;

/**
 * 只有文案的气泡绘制策略
 **/
public class StaticBubbleStrategy extends BaseBubbleStrategy<StaticBubbleModel> {
    public BubbleView bubbleView;

    public StaticBubbleStrategy(Context context, MapBase.MarkerListener listener) {
        super(context, listener);
    }

    @Override
    public void release() {
        // Calling release twice does nothing the second time.
        if (bubbleView != null) {
            bubbleView.destroy();
            bubbleView = null;
        }
    }

    @Override
    public void setModel(StaticBubbleModel model) {
        super.setModel(model);
        // The bubble is created and bound only once per life; each later model goes straight to
        // update.
        if (bubbleView == null) {
            bubbleView = new BubbleView(context);
            bubbleView.bindMarker(listener);
        }
        bubbleView.update(model.getDirections(), false);
    }
}
