/*
 * A plain holder with public fields; either may be null until set.
 */
package o4;

import android.content.Context;

/** What a map communicate card is shown in: the screen's context and the search scene. */
public class SceneParams {
    public Context context;
    public SceneInfo sceneInfo;
}
