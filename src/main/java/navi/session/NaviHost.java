/*
 * A session owner supplies its engine callback, its settings source and whether it is configured.
 */
package navi.session;

/**
 * 引擎回调和设置的提供者: what NaviConfig asks of the object that owns a navigation session.
 */
public interface NaviHost {
    com.didi.hawiinav.core.engine.car.EngineCallback getEngineCallback();

    y2.NaviSettings.Source getSettingsSource();

    boolean isConfigured();
}
