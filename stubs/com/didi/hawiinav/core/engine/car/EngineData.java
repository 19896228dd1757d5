// Stand-in for the car navigation engine's output (com.didi.hawiinav.core.engine.car, an outside native engine): one
// package of guidance data per location the engine took.
package com.didi.hawiinav.core.engine.car;

public class EngineData {
    public static class EnginePackage {
        public final long routeId;
        public final i3.NaviInfo info;

        public EnginePackage(long routeId, i3.NaviInfo info) {
            this.routeId = routeId;
            this.info = info;
        }
    }
}
