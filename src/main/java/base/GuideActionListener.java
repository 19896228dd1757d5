/*
 * The two album entries differ: onAlbumUpload receives the activity to work from, onAlbumCapture
 * nothing.
 */
package base;

import android.app.Activity;
import android.net.Uri;

/** What a guide page's taps ask of its flow. */
public interface GuideActionListener {
    void onStartCapture();

    void onVolumeClick();

    void onClose();

    void onAlbumCapture();

    void onAlbumUpload(Activity activity);

    void onAlbumImageResult(Uri uri, int code);
}
