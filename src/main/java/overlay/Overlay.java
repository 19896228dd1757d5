/*
 * Map overlay element that mirrors its state into two objects: an OverlayController delegate and
 * an OverlayOptions. Setters write to whichever of the two is non-null. Z-index, clickability and
 * visibility are read back from options, while id, position, rotation, bounds and type come from
 * the delegate. When the object a getter needs is null, the getter returns a default (null, 0 or
 * false) rather than failing, and setters skip it. Options only change through setOptions, which
 * ignores anything that is not an OverlayOptions.
 */
package overlay;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

import element.ElementOptions;
import element.MapElement;

public class Overlay implements MapElement {

    /**
     * Public and possibly null. Every call on it is null-guarded.
     */
    public OverlayController delegate;
    public OverlayOptions options;
    /**
     * getType falls back to this value only when there is no delegate.
     */
    public final int type = 256;

    public Overlay(OverlayController delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getId() {
        return delegate != null ? delegate.getId() : null;
    }

    @Override
    public int getZIndex() {
        // Read from options, not the delegate, so this stays 0 until setOptions has been called.
        return options != null ? options.getZIndex() : 0;
    }

    /**
     * 获取优先级
     * @return  优先级值
     */
    public int getPriority() {
        return delegate != null ? delegate.getPriority() : 0;
    }

    @Override
    public void setVisible(boolean visible) {
        // Both sides are updated so isVisible, which reads options, agrees with what the delegate
        // shows.
        if (delegate != null) {
            delegate.setVisible(visible);
        }
        if (options != null) {
            options.setVisible(visible);
        }
    }

    /**
     * 設置優先級
     * @param priority  優先級值
     */
    public void setPriority(int priority) {
        if (options != null) {
            options.setPriority(priority);
        }
        if (delegate != null) {
            delegate.setPriority(priority);
        }
    }

    @Override
    public void setZIndex(int zIndex) {
        if (delegate != null) {
            delegate.setZIndex(zIndex);
        }
        if (options != null) {
            options.setZIndex(zIndex);
        }
    }

    /**
     * 設置點
     * @param point GPS坐標
     */
    public void setPosition(LatLng point) {
        // The position is written to both sides, but getPosition reads it back only from the
        // delegate.
        if (options != null) {
            options.setPosition(point);
        }
        if (delegate != null) {
            delegate.setPosition(point);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        return null;
    }

    @Override
    public void setOptions(ElementOptions overlayOptions) {
        // Null or any other ElementOptions type is ignored, and the previous options are kept.
        if (!(overlayOptions instanceof OverlayOptions)) {
            return;
        }
        this.options = (OverlayOptions) overlayOptions;
        if (delegate != null) {
            delegate.setOptions((OverlayOptions) overlayOptions);
        }
    }

    @Override
    public boolean isClickable() {
        return options != null ? options.isClickable() : false;
    }

    /**
     * 設置旋轉的角度
     * @param rotation  旋轉角度
     */
    public void setRotation(float rotation) {
        if (options != null) {
            options.setRotation(rotation);
        }
        if (delegate != null) {
            delegate.setRotation(rotation);
        }
    }

    @Override
    public boolean isVisible() {
        return options != null ? options.isVisible() : false;
    }

    /**
     * 獲取物理尺寸的大小
     * @param context 上下文context
     * @return  物理尺寸的大小
     */
    public int getPixelSize (Context context) {
        return delegate != null ? delegate.getPixelSize(context) : 0;
    }

    @Override
    public OverlayOptions getOptions() {
        return options;
    }

    @Override
    public Object getObject() {
        return delegate != null ? delegate.getObject() : null;
    }

    /**
     * 获取锚点偏移的值
     * @param context 上下文context
     * @return  偏移值
     */
    public int getAnchorOffset(Context context) {
        return delegate != null ? delegate.getAnchorOffset(context) : 0;
    }

    /**
     * 設置點擊回調的監聽器
     * @param listener 監聽器
     */
    public void setClickListener(OnTapListener listener) {
        // The listener is held only by the delegate, so without one it is dropped.
        if (delegate != null) {
            delegate.setClickListener(listener);
        }
    }

    /**
     * 设置线
     * @param points 点集
     */
    public void setPoints(List<OverlayPoint> points) {
        // Points go only to the delegate and are not recorded in options.
        if (delegate != null) {
            delegate.setPoints(points);
        }
    }

    /**
     * 获取边界
     * @return  界限
     */
    public Rect getBounds() {
        return delegate != null ? delegate.getBounds() : null;
    }

    /**
     * rotation旋轉角度
     * @return 旋轉角度
     */
    public float getRotation() {
        // Returns 0 without a delegate, even if setRotation stored a value in options.
        return delegate != null ? delegate.getRotation() : 0;
    }

    /**
     * 獲取點坐標
     * @return  GPS 點
     */
    public LatLng getPosition() {
        return delegate != null ? delegate.getPosition() : null;
    }

    /**
     * 获取类型
     * @return 类型值
     */
    public int getType() {
        return delegate != null ? delegate.getType() : type;
    }

    /**
     * 设置等級
     * @param level  等级
     */
    public void setLevel(int level) {
        if (options != null) {
            options.setLevel(level);
        }
        if (delegate != null) {
            delegate.setLevel(level);
        }
    }

    /**
     * 刪除圖標
     */
    public void removeMarker() {
        // Only the delegate is told to remove. Options stay attached, so isVisible still reports
        // their last value.
        if (delegate != null) {
            delegate.remove();
        }
    }

    /**
     * 點擊回調的監聽器
     */
    public interface OnTapListener {

        /**
         * 點擊事件
         * @param x 點擊坐標 X
         * @param y 點擊坐標 Y
         */
        boolean onTap(float x, float y);

        /**
         * 长按事件
         * @return 消息是否被处理
         */
        boolean onLongPress();
    }
}
