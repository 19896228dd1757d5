package navcallback;

import navmodel.RouteSegment;

/**
 * 路线回调接口
 * 
 * 该接口定义了路线变更事件的回调机制，用于在路线发生变化时通知相关监听器
 */
public interface RouteCallback {

    /**
     * 路线变化回调方法
     * 当路线发生变化时调用此方法，通知监听器路线更新信息
     * @param newRoute 包含新路线信息的RouteSegment对象
     */
    void onRouteChanged(RouteSegment newRoute);

}
