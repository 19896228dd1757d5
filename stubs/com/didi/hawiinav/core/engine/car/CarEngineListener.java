// Stand-in for the native car engine's event listener (com.didi.hawiinav.core.engine.car, an outside engine): the app only passes it on.
package com.didi.hawiinav.core.engine.car;

public interface CarEngineListener {
}
