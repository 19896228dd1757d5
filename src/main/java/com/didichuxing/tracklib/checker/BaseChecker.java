/*
 * Implements the shared parts of Checker; subclasses supply getScene, getDataType, check, reset
 * and getConfigType. Findings go out through reportRisk or reportWarn, which drop them when no
 * callback was given. onStop only calls reset, and run does nothing unless overridden.
 */
package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;

import e50.ExecutorProvider;

/** Base of the risk checkers: runs their work off the caller's thread and hands findings to the callback. */
public abstract class BaseChecker<T> implements Checker<T>, Runnable {
    private final CheckerCallback<T> callback;
    private volatile boolean running;
    private volatile boolean enabled = true;
    private CheckerListener listener;

    public BaseChecker(CheckerCallback<T> callback) {
        this.callback = callback;
    }

    public abstract ConfigType getConfigType();

    @Override
    public boolean isSceneSupported(int pkType) {
        // A bitwise test: pkType 2 against scene 3 gives 2, so the scene is supported; against
        // scene 1 it gives 0, so it is not.
        return (pkType & getScene()) != 0;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The listener hears every call, including one that leaves the flag unchanged.
        if (listener != null) listener.onEnabledChanged(this, enabled);
    }

    @Override
    public void setListener(CheckerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStop() {
        reset();
    }

    @Override
    public void run() {
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    protected void runAsync(Runnable task) {
        ExecutorProvider.getExecutor().execute(task);
    }

    protected void reportRisk(RiskBehavior behavior, List<T> data) {
        if (callback != null) callback.onRiskFound(this, behavior, data);
    }

    protected void reportWarn(String geo, String dataVersion, int cityId, int warnType) {
        if (callback != null) callback.onWarnFound(this, geo, dataVersion, cityId, warnType);
    }
}
