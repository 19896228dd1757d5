package l6;

import android.graphics.Rect;

/** Receives a rectangle, e.g. the display cutout. */
public interface RectCallback {
    void onResult(Rect rect);
}
