/*
 * TrackManager.onLocation feeds a checker only when getDataType matches, isEnabled holds and
 * isSceneSupported accepts the scene; clearCheckers calls onStop.
 */
package com.didichuxing.tracklib.checker;

import androidx.annotation.NonNull;

/**
 * Checks the data of one kind (getDataType; 4 is GPS fixes) in the scenes of its bitmask
 * (getScene) for a risk.
 */
public interface Checker<T> {
    boolean isSceneSupported(int pkType);

    boolean isEnabled();

    void reset();

    void check(@NonNull T data);

    int getDataType();

    void setListener(CheckerListener listener);

    void onStop();

    int getScene();
}
