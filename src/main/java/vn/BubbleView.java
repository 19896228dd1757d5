/*
 * Keeps one TextView as a bubble and hangs it on a map marker. bindMarker takes the marker from
 * the listener and installs an info window adapter that returns that TextView, update changes its
 * text, and destroy takes the window down again. Taps on the text go to whatever listener is set
 * at that moment.
 */
package vn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.MapMarker;
import com.didichuxing.map.maprouter.sdk.base.MapBase;

/** The bubble's text, shown as the info window of the marker the listener hands on. */
public class BubbleView {
    public final TextView textView;
    public MapMarker marker;
    public OnBubbleClickListener clickListener;

    public BubbleView(Context context) {
        textView = new TextView(context);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after construction still hears
                // taps; with none set, a tap does nothing.
                if (clickListener != null) {
                    clickListener.onBubbleClick();
                }
            }
        });
    }

    public void bindMarker(MapBase.MarkerListener listener) {
        // A null listener, or one with no marker, leaves marker null, so nothing is bound and a
        // later destroy has nothing to undo.
        marker = listener == null ? null : listener.getMarker();
        if (marker == null) {
            return;
        }
        // Both adapter methods return the same TextView, so text set through update shows in
        // whichever form the map asks for.
        marker.setInfoWindowAdapter(new Map.InfoWindowAdapter() {
            @Override
            public View getInfoContents(MapMarker m, Map.InfoWindowAdapter.Position position) {
                return textView;
            }

            @Override
            public View[] getInfoWindow(MapMarker m, Map.InfoWindowAdapter.Position position) {
                return new View[]{textView};
            }
        });
        marker.setInfoWindowEnable(true);
        marker.showInfoWindow();
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        clickListener = listener;
    }

    public void update(String text, boolean animate) {
        textView.setText(text);
    }

    public void destroy() {
        if (marker != null) {
            marker.hideInfoWindow();
            marker.setInfoWindowAdapter(null);
            // Clearing the marker makes a second destroy do nothing.
            marker = null;
        }
    }

    public interface OnBubbleClickListener {
        void onBubbleClick();
    }
}
