/*
 * Gives one shared entry point to an Engine looked up from ServiceLocator at construction; init
 * and setCallback forward to it and do nothing when the lookup gave null.
 */
package ed;

import android.content.Context;

import gd.ServiceLocator;

public class DetectorManager {

    public Engine engine;

    public DetectorManager() {
        engine = ServiceLocator.getInstance().get(Engine.class);
    }

    // Lazily created singleton holder
    public static class Holder {
        /**
         * The JVM creates INSTANCE once, when getInstance first initializes Holder, and class
         * initialization is thread-safe.
         */
        public static final DetectorManager INSTANCE = new DetectorManager();

        public static DetectorManager getInstance() {
            return INSTANCE;
        }
    }


    public static DetectorManager getInstance() {
        return DetectorManager.Holder.getInstance();
    }

    public void init(Context context, String orderId, ResultCallback cb) {
        if (engine != null) {
            engine.start(context, orderId, cb);
        }
    }

    public void setCallback(ResultCallback cb) {
        if (engine != null) {
            engine.setCallback(cb);
        }
    }

}
