/*
 * The field is volatile, so a model set on one thread is seen by reader threads.
 */
package q40;

import gc0.PredictModel;

/** The installed sensor risk model; null until one is installed. */
public final class SensorDetectHolder {
    public static volatile PredictModel sensorDetectModel;

    private SensorDetectHolder() {
    }
}
