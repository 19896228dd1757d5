/*
 * Engine callback interface whose two hooks do nothing by default, so implementers override only
 * what they need.
 */
package i3;

import com.didi.hawiinav.core.engine.car.EngineData;

/**
 * 引擎的监听器
 */
public interface EngineResultListener {
    default void onResult(EngineData.EnginePackage enginePackage) {
    }

    default void onOffRoute(com.didi.hawiinav.core.engine.car.NaviEvents.OffRouteEvent offRouteEvent) {
    }
}
