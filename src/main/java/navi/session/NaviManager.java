/*
 * Fronts one lazily built CarNaviEngine. init creates the NaviConfig, and startNav builds the
 * engine from it on first use, then re-applies the listener, the engine callback and fresh
 * settings before starting. Most other methods forward to the engine when it exists and otherwise
 * return a neutral default: null, false, -1, 0, an empty string, an empty list or a failure code.
 * The listener and route callback are cached here so an engine created later still receives them.
 * Route-changing and lifecycle calls are synchronized on this manager; plain getters and setters
 * are not.
 */
package navi.session;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import i3.EngineResultListener;
import i3.NaviInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航控制入口
 * <p>
 * 1. 配置通过NaviConfig
 * 2. 每个实例都有一个com.didi.hawiinav.core.engine.car.CarNaviEngine实例
 */
public class NaviManager {
    /**
     * Stays null until the first startNav; stopNav does not clear it, so a later startNav reuses
     * the same engine.
     */
    public com.didi.hawiinav.core.engine.car.CarNaviEngine engine;

    public navcallback.NaviEventListener listener;
    public NaviConfig config;
    /**
     * Cached so that an engine built later in startNav gets it at creation.
     */
    public com.didi.hawiinav.core.engine.car.RouteCallback routeCallback = null;



    public NaviInfo getNaviInfo() {
        if (engine != null) {
            return engine.getNaviInfo();
        } else {
            return null;
        }
    }

    /**
     * 对象初始化, 必须首先调用。
     * @param listener 提供引擎回调和设置的对象
     * @param appContext android Context
     */
    synchronized public void init(NaviHost listener, Context appContext) {
        // Each call builds a new NaviConfig; an engine that already exists keeps the config it was
        // constructed with.
        config = new NaviConfig();
        config.init(listener, appContext);
    }

    public void setEnlargeEnabled(boolean bEnlargeEnabled){
        if (engine != null) {
            engine.setEnlargeEnabled(bEnlargeEnabled);
        }
    }

    synchronized public void sendCommand(int id, Object arg) {
        if (engine != null) {
            engine.sendCommand(id, arg);
        }
    }

    public void setRouteListener(EngineResultListener engineResultListener) {
        if (engine != null) {
            engine.setRouteListener(engineResultListener);
        }


    }
    public void setSource(String source) {
        if (engine == null) return;
        engine.setSource(source);
    }

    synchronized public int refreshRoute(navigation.route.NavRoute Route){
        if ( engine != null) {
            return engine.refreshRoute(Route);
        }

        // Without an engine the call returns the swig failure constant and touches no route.
        return swig_hawiinav_didiConstants.NG_RET_FAIL;

    }

    synchronized public void updateRoute(navigation.route.NavRoute Route){
        if ( engine != null) {
            engine.updateRoute(Route);
        }
    }


    public void setNeedIncreasePlayPriority(boolean increasePriority) {
        if (engine != null) {
            engine.setNeedIncreasePlayPriority(increasePriority);
      }
    }

    synchronized public List<ReasonForUnreasonableRouteIconParam> getUnreasonableRouteIcons(String json) {
        if (engine == null) {
            // Returns an empty list rather than null, so callers can iterate without a null check.
            return new ArrayList<ReasonForUnreasonableRouteIconParam>();
        }
        return engine.getUnreasonableRouteIcons(json);
    }

    public void reset() {
        if (engine != null) {
            engine.resetState();
        }
    }

    public void switchToRoadType(int type, int segmentIndex) {
        if(engine != null) {
            engine.SwitchToRoadType(type, segmentIndex);
        }
    }

    synchronized public void feedData(String file, byte[] data, long routeKey) {
        if(engine != null) {
            engine.feedData(file, data, routeKey);
        }
    }


    synchronized public boolean applyRoute(navigation.route.NavRoute route, boolean isDegrade, int changeAlternativeReason){
        if (engine != null) {
            return engine.applyRoute(route, isDegrade, changeAlternativeReason);
        }
        return false;
    }

    public void clearCache() {
        // Any Exception thrown while clearing the engine cache is printed and swallowed, so it
        // never reaches the caller.
        try {
            if (engine != null) {
                engine.clearCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRouteTag(long key) {
        if (engine == null) {
            return null;
        }
        return engine.getRouteTag(key);
    }

    synchronized  public void startNav(navigation.route.NavRoute hwRoute, boolean supportLDM) {
       HWLog.info("cyrilor", "startNav ,this:" + this.toString());
        // 初始化engine
        if (engine == null) {

            // Requires init to have run first, because both the engine and the calls below read
            // config.
            engine = new com.didi.hawiinav.core.engine.car.CarNaviEngine(config);
            // The route callback is applied here only at creation; later changes go through
            // setRouteCallback.
            engine.setRouteCallback(this.routeCallback);
        }
        // The listener, the engine callback and a freshly built settings object are re-applied on
        // every start, before startNavi, so each run uses the current values.
        engine.setListener(listener);
        engine.setEngineCallback(this.config.getEngineCallback());
        // 下设置配置
        engine.applySettings(this.config.createSettings());
        engine.startNavi(hwRoute);

    }



    public void setPassPointNavMode(int passNavMode) {
        HWLog.info("hw", "setPassPointNavMode to " + passNavMode);
        // Written to a static field rather than to the engine, so it takes effect whether or not
        // an engine exists and is shared by every NaviManager.
        s2.NaviRuntimeConfig.passNavMode = passNavMode;
    }

    public v2.PassPoint getPassPoint(long key) {
        return engine != null ? engine.getPassPoint(key) : null;
    }
    /**
     * 结束导航， 如果这时调用 NaviManager.startNav 方法， 相当于重新startNav
     */
    synchronized public void stopNav() {
        if (engine != null) {
            HWLog.info("cyrilor", "stop nav ,this:" + this.toString());
            engine.stopNavi();
        }
    }

    public int getRecentlyPassedIndex() {
        return engine != null ? engine.getRecentlyPassedIndex() : -1;
    }


    public void setRouteCallback(com.didi.hawiinav.core.engine.car.RouteCallback routeCallback) {
        this.routeCallback = routeCallback;
        if (engine != null) {
            engine.setRouteCallback(routeCallback);
        }
    }
    public int getRouteIndex(long routeKey) {
        return engine != null ? engine.getRouteIndex(routeKey) : 0;
    }

    public boolean isRunning() {
        return this.engine != null ? engine.isRunning() : false;
    }

    public String getNaviContext() {
        return this.engine != null ? engine.getNaviContext() : "";
    }


    /**
     * config is null until init, so before then the listener is only stored here; startNav later
     * hands the stored listener to the engine.
     */
    public void setListener(@NonNull navcallback.NaviEventListener mListener) {
        this.listener = mListener;
        if (config != null) {
            config.setListener(mListener);
        }
    }


}
