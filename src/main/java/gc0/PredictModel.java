package gc0;

import ec0.GpsSample;

/** An on-device risk model fed with GPS samples. */
public interface PredictModel {
    void onGpsData(GpsSample data);
}
