/*
 * Starts and stops the plugins as one group: start loads the list and starts each plugin in order,
 * and stop stops each one and drops the list. Both methods are synchronized, so a start and a stop
 * never interleave.
 */
package com.didi.flp.v3;

import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;

import java.util.List;

/** Runs the location plugins registered through the lookup (the VDR engine and the default one) while the unified GPS/FLP locating runs. */
public class FlpEngine {
    public static final FlpEngine INSTANCE = new FlpEngine();
    private List<DLocationPlugin> plugins;

    public synchronized void start() {
        // A list already held means the plugins are running, so repeated starts do nothing until
        // stop clears it and the next start reloads.
        if (plugins != null) {
            return;
        }
        plugins = spi.ServiceLoader.load(DLocationPlugin.class).list();
        for (DLocationPlugin plugin : plugins) {
            plugin.start();
        }
    }

    public synchronized void stop() {
        if (plugins == null) {
            return;
        }
        for (DLocationPlugin plugin : plugins) {
            plugin.stop();
        }
        plugins = null;
    }
}
