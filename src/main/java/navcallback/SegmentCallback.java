package navcallback;

import navmodel.RouteSegment;

import java.util.ArrayList;

/**
 * 路线段回调接口
 * 
 * 该接口定义了路线段操作的各种回调方法，用于在路线段相关操作过程中通知状态变化
 * 包括路线段加载、更新、完成等事件的通知机制
 */
public interface SegmentCallback {

    /**
     * 路线开始加载回调
     * 在开始加载路线数据时调用
     */
    void onStart();

    /**
     * 路线加载进度回调
     * @param progress 加载进度
     */
    void onProgress(int progress);

    /**
     * 路线加载完成回调
     */
    void onFinish();

    /**
     * 路线加载取消回调
     */
    void onCancel();

    /**
     * 路线段数据就绪回调
     * @param segments 路线段列表
     * @param routeId 路线ID
     */
    void onSegmentsReady(ArrayList<RouteSegment> segments, String routeId);

    /**
     * 路线段数据更新回调
     * @param segments 路线段列表
     * @param routeId 路线ID
     * @param uploadLocal 附加标志
     */
    void onSegmentsUpdated(ArrayList<RouteSegment> segments, String routeId, boolean uploadLocal);

}
