/*
 * Click callbacks for map lines, traffic icons, traffic events and extension icons; implementers
 * must handle these four, while the icon-bubble, bubble and park-content callbacks do nothing by
 * default.
 */
package traffic;

import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.core.element.VioParkContent;

public interface MapTrafficListener {
  void onLineClick(String lineId);
  void onTrafficIconClick(MapTrafficIcon icon);
  void onTrafficEventClick(TrafficEventInfo event);

  void onExtendIconClick(MapExtendIcon icon);

  default void onTrafficIconBubbleClick(MapTrafficIcon icon) {

  };

  default void onBubbleClick(BaseClickBubbleParam param) {

  };

  default void onParkContentClick(VioParkContent content) {
    
  }
}
