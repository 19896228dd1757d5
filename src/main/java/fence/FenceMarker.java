package fence;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

/**
 * The label of a fence at its centre, in a normal and a selected look; each look is put on the map when asked for
 * (the fence shows one at a time) and hidden below the fence zoom.
 */
public class FenceMarker {
    private final Builder b;
    private Marker normal;
    private Marker selected;

    private FenceMarker(Builder builder) {
        b = builder;
    }

    public Marker getNormalMarker() {
        if (normal == null || normal.removed) {
            normal = create(Color.parseColor("#FF7A2E"));
        }
        return normal;
    }

    public Marker getSelectedMarker() {
        if (selected == null || selected.removed) {
            selected = create(Color.parseColor("#F62E2B"));
        }
        return selected;
    }

    private Marker create(int color) {
        TextView label = new TextView(b.context);
        label.setText(b.description);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(color);
        Marker marker = new Marker(b.map.map, BitmapUtil.convertViewToBitmap(label), b.position);
        marker.setAnchor(0.5f, 0.5f);
        marker.setVisible(b.zoomScale);
        marker.setOnClickListener(b.clickListener);
        return marker;
    }

    public static class Builder {
        private Context context;
        private DidiMap map;
        private boolean zoomScale;
        private LatLng position;
        private String description;
        private DidiMap.OnMarkerClickListener clickListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder map(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder zoomScale(boolean zoomScale) {
            this.zoomScale = zoomScale;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder clickListener(DidiMap.OnMarkerClickListener listener) {
            clickListener = listener;
            return this;
        }

        public FenceMarker build() {
            return new FenceMarker(this);
        }
    }
}
