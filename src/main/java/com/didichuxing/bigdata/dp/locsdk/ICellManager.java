package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

/**
 * Abstraction over cell tower scanning, from init through destroy.
 */
public interface ICellManager {
    void init(Context context);

    void refresh();

    void start();

    void reset();

    void clearCache();

    void destroy();

    String getDeviceId();

    /** Turns cell scanning on or off; true when the state changed. */
    boolean checkCellState(boolean enabled);

    /** checkCellState, under the name some callers use. */
    default boolean setCellEnabled(boolean flag) {
        return checkCellState(flag);
    }

    void pause();

    void resume();

    int getCellCount();

    List<Cgi> getCgiList();
}
