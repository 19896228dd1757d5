/*
 * Each test builds a plain Activity under a bare Application and creates a new PhotoPicker on it;
 * only the last test passes a listener. Robolectric's package manager is given a made-up gallery
 * or camera activity with a matching intent filter, so the picker's intent has somewhere to
 * resolve. The test then reads the started intent or the permission request from the activity's
 * shadow. The last test writes a small PNG to the cache and hands its file URI to the picker,
 * expecting a bitmap in the listener and no toast.
 */
package photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The report photo picker: album choice opens the picker, camera choice asks for the camera first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPickerTest {

    @Test
    public void albumChoiceOpensTheContentPicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Matches a GET_CONTENT intent for openable images, so the picker's intent has an activity
        // to resolve to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The MIME type is fixed, so this catch exists only to satisfy the checked exception.
            throw new AssertionError(e);
        }
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);

        PhotoPicker picker = new PhotoPicker(activity, null, false);
        // Choice 1 is the album path; choice 0 in the next test is the camera path.
        picker.checkPermission(1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
    }

    @Test
    public void cameraChoiceWithoutPermissionAsksForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoPicker(activity, null, false).checkPermission(0);
        // No camera permission was granted, so the picker asks for it instead of opening the
        // camera.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    }

    @Test
    public void cameraChoiceWithPermissionHandsTheCameraAFileProviderUri() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting CAMERA first lets openCamera go ahead and start the capture intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);

        // openCamera is called directly, bypassing checkPermission.
        new PhotoPicker(activity, null, false).openCamera(activity);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority is the package name plus a fixed suffix, so the camera writes
        // through the app's FileProvider and not to a file path.
        assertEquals(activity.getPackageName() + ".com.didi.sdk.fileprovider", output.getAuthority());
    }

    @Test
    public void aSuccessfulPickShowsNoPermissionToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4x4 ARGB image saved as PNG is enough for the picker to decode into a bitmap.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Bitmap[] result = new Bitmap[1];
        PhotoPicker picker = new PhotoPicker(activity, new PhotoPicker.OnImageListener() {
            @Override
            public void onImageResult(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onSelected(int type) {
            }
        }, false);
        picker.setCompressOptions(100, 100, 80);
        picker.handleImageUri(Uri.fromFile(png));
        assertNotNull(result[0]);
        // A null latest toast means the pick showed no toast at all, including the permission one.
        assertNull(ShadowToast.getLatestToast());
    }
}
