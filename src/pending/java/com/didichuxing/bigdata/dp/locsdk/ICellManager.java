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

    boolean setCellEnabled(boolean flag);

    int getCellCount();

    List<Cgi> getCgiList();
}
