/*
 * BaseChecker's reportRisk and reportWarn call these, passing the checker itself so one callback
 * can tell several checkers apart.
 */
package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;

/** Receives what the checkers find: a risky behaviour with its data, or a road-hazard warning. */
public interface CheckerCallback<T> {
    void onRiskFound(Checker<T> checker, RiskBehavior behavior, List<T> data);

    void onWarnFound(Checker<T> checker, String geo, String dataVersion, int cityId, int warnType);
}
