/*
 * Its one callback takes i3.NaviInfo, not this package's NaviInfo.
 */
package ba;

/**
 * Listener of the engine's navigation state that a session may give the engine.
 */
public interface NaviListener {
    void onNaviInfo(i3.NaviInfo info);
}
