// Stand-in for the map SDK's view root (com.didi.hawaii.mapsdkv2, an outside GL renderer): the life of what a GL view
// draws.
package com.didi.hawaii.mapsdkv2;

public class ViewRoot {
    public interface LifecycleCallback {
        void onSizeChanged(int width, int height);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }
}
