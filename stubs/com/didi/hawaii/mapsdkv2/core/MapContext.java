// Stand-in for the map SDK's context (com.didi.hawaii.mapsdkv2.core, an outside GL renderer): the app context and its
// resource manager, whose font folder and images lie under the options' resource folder in the app's files.
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class MapContext {
    private final Context context;
    private final ResourceManager resources;

    private MapContext(Context context, MapContextOptions options) {
        this.context = context;
        this.resources = new ResourceManager(new File(context.getFilesDir(), options.resourceDir));
    }

    public static MapContext obtain(Context context, MapContextOptions options) {
        return new MapContext(context.getApplicationContext(), options);
    }

    public Context getContext() {
        return context;
    }

    public ResourceManager getResourceManager() {
        return resources;
    }

    public static class ResourceManager {
        private final File root;

        ResourceManager(File root) {
            this.root = root;
        }

        public Paths getPaths() {
            return new Paths(root);
        }

        /** The image at {@code path} under the resource folder; null when there is none. */
        public Bitmap loadBitmap(String path) {
            return BitmapFactory.decodeFile(new File(root, path).getPath());
        }
    }

    public static class Paths {
        private final File root;

        Paths(File root) {
            this.root = root;
        }

        public String getFontDir() {
            return new File(root, "font").getPath();
        }
    }
}
