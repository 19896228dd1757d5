/*
 * Passes the background value through unchanged, so callers get exactly the config
 * ModelTaskStarter builds for it.
 */
package of;

import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;

import modelresource.ModelTaskStarter;

/** The Face++ V5 download's settings: the same request ModelTaskStarter builds. */
public final class ModelConfigProvider {
    private ModelConfigProvider() {
    }

    public static AlgoModelTask.ModelConfig getConfig(int background) {
        return ModelTaskStarter.buildRequest(background);
    }
}
