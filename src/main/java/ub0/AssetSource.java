/*
 * Reads a file from the app's assets by its path inside the assets folder.
 */
package ub0;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Bytes of a file in the app's assets. */
public class AssetSource implements DataSource {
    private final Context context;
    private final String assetPath;

    public AssetSource(Context context, String assetPath) {
        // Keeps the application context instead of the one passed in, so holding this source does
        // not hold an activity.
        this.context = context.getApplicationContext();
        this.assetPath = assetPath;
    }

    @Override
    public InputStream open() throws IOException {
        // Each call opens a new stream from the start, and the caller must close it.
        return context.getAssets().open(assetPath);
    }
}
