package overlay;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * Methods for removing, refreshing and adding overlays and replacing their point list.
 */
public interface OverlayDelegate {

    /**
     * 关闭Overlay
     */
    void remove();

    /**
     * 更新Overlay
     */
    void update();

    /**
     * 为地图添加Overlay
     * @param options   Overlay样式数据
     * @return Overlay实例
     */
    Overlay addOverlay(OverlayOptions options);

    /**
     * 设置线
     * @param points 点集
     */
    void setPoints(List<LatLng> points);
}
