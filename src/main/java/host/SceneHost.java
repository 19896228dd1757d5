/*
 * A Factory builds one host per scene id, and the host supplies its Context.
 */
package host;

import android.content.Context;

/** The page a wake scene runs on. */
public interface SceneHost {
    Context getContext();

    /** Makes the host of a scene. */
    interface Factory {
        SceneHost create(String sceneId);
    }
}
