/*
 * Pairs a PredictModel with an int predictType; both are set by the constructor and stay publicly
 * mutable.
 */
package ec0;

import gc0.PredictModel;

public class PredictRequest {
    public PredictModel model;
    public int predictType;

    public PredictRequest(PredictModel model, int predictType) {
        this.model = model;
        this.predictType = predictType;
    }
}
