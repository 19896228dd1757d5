/*
 * Collects the settings of a rounded, bordered gradient through a fluent Builder and freezes them
 * into final fields on build. Radius and stroke width are kept in dp exactly as given, with no
 * conversion to pixels here.
 */
package eu;

import android.graphics.drawable.GradientDrawable;

/** A rounded gradient with a border: radius and stroke width in dp, colours as ints. */
public final class GradientConfig {
    public final int radius;
    public final int strokeColor;
    public final int strokeWidth;
    public final int startColor;
    public final int endColor;
    public final GradientDrawable.Orientation orientation;

    private GradientConfig(Builder b) {
        this.radius = b.radius;
        this.strokeColor = b.strokeColor;
        this.strokeWidth = b.strokeWidth;
        this.startColor = b.startColor;
        this.endColor = b.endColor;
        this.orientation = b.orientation;
    }

    public static final class Builder {
        private int radius;
        private int strokeColor;
        private int strokeWidth;
        private int startColor;
        private int endColor;
        /**
         * Left-to-right is the only non-zero default; every other field starts at 0, so unset
         * colours are fully transparent and an unset radius or stroke width means none.
         */
        private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

        public Builder setRadius(int radiusDp) {
            this.radius = radiusDp;
            return this;
        }

        public Builder setStrokeColor(int color) {
            this.strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(int widthDp) {
            this.strokeWidth = widthDp;
            return this;
        }

        public Builder setStartColor(int color) {
            this.startColor = color;
            return this;
        }

        public Builder setEndColor(int color) {
            this.endColor = color;
            return this;
        }

        public Builder setOrientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each build copies the current values, so one Builder can make several configs, and later
         * setter calls leave configs already built unchanged.
         */
        public GradientConfig build() {
            return new GradientConfig(this);
        }
    }
}
