package vn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.hundredfortythreedfyboji_2;
import com.didichuxing.map.maprouter.sdk.base.MapBase;

/** The bubble's text, shown as the info window of the marker the listener hands on. */
public class BubbleView {
    public final TextView textView;
    public hundredfortythreedfyboji_2 marker;
    public OnBubbleClickListener clickListener;

    public BubbleView(Context context) {
        textView = new TextView(context);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBubbleClick();
                }
            }
        });
    }

    public void bindMarker(MapBase.MarkerListener listener) {
        marker = listener == null ? null : listener.getMarker();
        if (marker == null) {
            return;
        }
        marker.hundredfortythreezexamo(new Map.InfoWindowAdapter() {
            @Override
            public View hundredfortythreehccduy(hundredfortythreedfyboji_2 m, Map.InfoWindowAdapter.Position position) {
                return textView;
            }

            @Override
            public View[] hundredfortythreelmoqjru(hundredfortythreedfyboji_2 m, Map.InfoWindowAdapter.Position position) {
                return new View[]{textView};
            }
        });
        marker.hundredfortythreedzudt(true);
        marker.m();
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        clickListener = listener;
    }

    public void update(String text, boolean animate) {
        textView.setText(text);
    }

    public void destroy() {
        if (marker != null) {
            marker.hundredfortythreegetbfmqgv();
            marker.hundredfortythreezexamo(null);
            marker = null;
        }
    }

    public interface OnBubbleClickListener {
        void onBubbleClick();
    }
}
