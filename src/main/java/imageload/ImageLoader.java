/*
 * Static entry point returning Glide's RequestManager for the context, so loads follow that
 * context's lifecycle.
 */
package imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Image loading through Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
