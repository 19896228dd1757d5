/*
 * An immutable pair of an Android context and a model type. Both are exposed as public final
 * fields and through getters that return the same values.
 */
package yy;

import android.content.Context;

/** What the vision SDK is set up for: the context and the model type (AlphaJalnovelHelper.DETECT_TYPE_*). */
public class SdkConfig {
    public final Context context;
    public final int modelType;

    public SdkConfig(Context context, int modelType) {
        this.context = context;
        this.modelType = modelType;
    }

    public Context getContext() {
        return context;
    }

    public int getModelType() {
        return modelType;
    }
}
