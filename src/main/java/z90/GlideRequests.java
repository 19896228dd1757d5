/*
 * Subclasses Glide's RequestManager only to change the type its request builders return; the
 * superclass keeps all lifecycle handling.
 */
package z90;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's {@link RequestManager}: its requests are {@link GlideRequest}s. Glide creates it
 * through the app's generated module, so {@link GlideApp#with} hands it out.
 */
public class GlideRequests extends RequestManager {

    /**
     * Passes everything unchanged to RequestManager, which pauses and clears requests along the
     * given lifecycle.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Uses the superclass's protected glide and context fields. The typed builders such as
        // asDrawable go through as(), so they all yield GlideRequest.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
}
