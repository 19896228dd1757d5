/*
 * Initialization hook that receives an Android Context.
 */
package xm;

import android.content.Context;

public interface Initializer {
    void init(Context context);
}
