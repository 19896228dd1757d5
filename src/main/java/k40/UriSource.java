package k40;

import android.net.Uri;

/**
 * Represents a uri source, which produces a uri for a given key when requested.
 */
public interface UriSource {

    /**
     * Requests the uri of the given key and delivers it to the listener.
     */
    void requestUri(int objectKey, UriListener listener);

    /**
     * Cancels requests associated with the listener.
     */
    void cancelRequest(UriListener listener);

    /**
     * Receives the uri requested through requestUri; cancelRequest takes the same listener
     * instance.
     */
    interface UriListener {

        /**
         * Callback when the uri is available.
         */
        void onUri(Uri uri);
    }
}
