/*
 * Declares the route service: route requests by start and end points, by order ids, with
 * waypoints, or as a refresh of the current plan, each answered through a
 * RouteSearcher.RouteCallback. It also exposes waypoints, accepts pushed traffic bytes with a
 * listener for them, and returns matched route info and remaining distance and time for an int
 * progress value. It extends the navigation contract's ServiceListener, so implementations also
 * take that role.
 */
package route;

import androidx.annotation.NonNull;

import traffic.TrafficPushListener;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;
import routematch.MatchedRouteInfo;

import java.util.List;

public interface RouteService extends DiDiNavigationContract.ServiceListener {


  /**
   * Unlike requestRouteWithWaypoints, this variant also takes a search scene along with the
   * multi-destination parameters.
   */
  void requestRoute(@NonNull NaviPoi fromPoi, @NonNull NaviPoi toPoi,
      List<DriverRouteParamReq.RouteParam> multiDestParam,
      NavigationAdapter.SearchNavigationRouteScene scene,
      RouteSearcher.RouteCallback callback);

  /**
   * 根据订单号获取路线
   */
  void requestRouteWithIds(long orderId, long originId, String token,
      RouteSearcher.RouteCallback callback);

  /**
   * 请求规划路线
   */
  void requestPlannedRoute(@NonNull NaviPoi fromPoi, @NonNull NaviPoi toPoi,
      RouteSearcher.RouteCallback callback);

  //重新获取当前规划路线
  void requestRouteRefresh(RouteSearcher.RouteCallback callback);

  /**
   * 请求规划路线 - 带有途经点
   */
  void requestRouteWithWaypoints(@NonNull NaviPoi fromPoi, @NonNull NaviPoi toPoi,
      List<DriverRouteParamReq.RouteParam> multiDestParam,
      RouteSearcher.RouteCallback callback);

  /**
   * 获取途经点
   */
  List<LatLng> getWayPoints();

  /**
   * 设置推送的路况数据
   */
  void setTrafficDataForPush(byte[] traffic_data);

  void setTrafficForPushListener(TrafficPushListener listener);

  MatchedRouteInfo getMatchedRouteInfo();

  int getRemainingDistance(int progress);

  int getRemainingTime(int progress);
}
