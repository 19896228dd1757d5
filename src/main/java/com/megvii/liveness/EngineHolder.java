/*
 * Gives each holder its own FlashEngine, created together with the holder.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.lib.jni.FlashEngine;

/** The engine a detection runs on. */
public class EngineHolder {
    public final FlashEngine engine = new FlashEngine();
}
