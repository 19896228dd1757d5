// Stand-in for the map router SDK's contract (an outside map/navigation SDK): only the
// presenter calls the app makes.
package com.didichuxing.map.maprouter.sdk.base;

public interface MapRouterContract {

    interface Presenter {
        /** A page covers the map: the map stops drawing. */
        void onCovered();

        /** The map is seen again. */
        void onUncovered();
    }
}
