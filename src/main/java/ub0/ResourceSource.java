/*
 * Opens a resource id as a raw stream, keeping the application context rather than the caller's
 * context.
 */
package ub0;

import android.content.Context;

import java.io.InputStream;

/** Bytes of a raw or drawable resource. */
public class ResourceSource implements DataSource {
    private final Context context;
    private final int resId;

    public ResourceSource(Context context, int resId) {
        this.context = context.getApplicationContext();
        this.resId = resId;
    }

    @Override
    public InputStream open() {
        // An unknown id throws the unchecked Resources.NotFoundException.
        return context.getResources().openRawResource(resId);
    }
}
