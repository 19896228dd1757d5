/*
 * Decodes images from the app's assets on demand and keeps them in a memory-bounded LRU cache
 * keyed by asset path. A get on an absent path makes LruCache call create, which loads the bitmap
 * through loadBitmap and stores it.
 */
package rensaro;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmapCache extends LruCache<String, Bitmap> {
    public final AssetManager assets;

    public AssetBitmapCache(Context context) {
        // Example: a 256 MiB heap gives 268435456 / 1034 = 259608, then / 64 = 4056 as the cache's
        // maximum size, in the units sizeOf returns.
        super((int) (Runtime.getRuntime().maxMemory() / 1034 / 64));
        this.assets = context.getAssets();
    }

    @Override
    public int sizeOf(String path, Bitmap bitmap) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 toward the limit.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    @Override
    public Bitmap create(String path) {
        // A null from loadBitmap is not cached, so the next get for that path tries the asset
        // again.
        return loadBitmap(path);
    }

    public final Bitmap loadBitmap(String path) {
        InputStream inputStream = null;
        try {
            inputStream = this.assets.open(path);
            // decodeStream returns null when the data cannot be decoded, and that null is returned
            // as is.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
