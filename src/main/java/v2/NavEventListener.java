/*
 * Callback interface for navigation events. Implementers receive text and image prompts, timing
 * and debug data, errors, status, phase and event codes, arrival updates, route clearing and match
 * results, and resolvePointState returns an int for a debug match record.
 */
package v2;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

public interface NavEventListener {
    void onText(String utf8, String image);

    int resolvePointState(matching.MatchDebugInfo matchDebugInfo);

    void onTimedDebug(long time, String text);

    void onTimes(String tag, int type, long mTmMapMatchCostIndex[]);

    void onError(String tag, String info);

    void onStatus(String tag, int status);

    void onPhase(String tag, int index);

    void onEvent(String tag, int event);

    void onCode(String tag, int errorCode);

    void onArrival(String tag, NavArrivedEventBackInfo s);

    void onRefresh();

    void onArrivalUpdate(String tag, NavArrivedEventBackInfo navArriveInfo);

    void onRouteCleared(String tag);

    void onMatchResult(String tag, MatchPoint matchDebugInfo, ShapeMatchInfo shapeMatchInfo, boolean isGpsSrc);
}
