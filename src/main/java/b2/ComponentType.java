package b2;

import android.content.Context;
import android.os.Bundle;

/**
 * A UI component of the verification chain, found through the lookup by its alias
 * (i00.ComponentMeta; listed in META-INF/services/b2.ComponentType).
 */
public interface ComponentType {
    /**
     * The callback passed here is how the component reports its result.
     */
    void onCreate(Context context, Bundle data, ComponentCallback callback);

    void onResume();

    void onDestroy();
}
