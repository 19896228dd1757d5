// Stand-in for the map router SDK's router types (an outside map/navigation SDK): only the
// container that a page fills around the map.
package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

public interface IMapRouter {

    /** The page around the map: a placeholder over the map, content views, and bottom views. */
    interface IContainer {
        void setPlaceholderView(View view);

        void addContentView(View view);

        /** Adds {@code view} under the content and returns the wrapper it was put in. */
        View addBottomView(View view);
    }
}
