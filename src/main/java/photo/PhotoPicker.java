/*
 * Lets an activity get a photo from the camera or a system image picker, decode it downsampled to
 * a pixel budget, and hand the bitmap to a listener. The flow starts at showMenu or
 * checkPermission, which ask for the camera permission when needed and then launch the camera or
 * picker. The host activity must forward onActivityResult and onRequestPermissionsResult here so
 * that results reach handleImageUri. Decoding reads the bounds first, picks a sample size from
 * width times height, then decodes and removes the camera target through clearPhotoUri. photoUri
 * carries the camera output target from openCamera to the result callback, and photoPath holds the
 * latest compressed copy written by saveCompressedImage.
 */
package photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportLogger;

import appinfo.AppInfoUtil;
import permission.PermissionHook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {
    /**
     * Request codes passed to startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult switch on them, so they must stay distinct.
     */
    public static final int REQ_ALBUM_ACTIVITY = 100;
    public static final int REQ_CAMERA_ACTIVITY = 101;
    public static final String IMAGE_TYPE = "image/*";
    public static final int REQ_ALBUM_ACTIVITY_PERMISSION = 102;
    public static final int REQ_CAMERA_PERMISSION = 103;

    /**
     * Target size and JPEG quality stay 0 until setCompressOptions accepts valid values;
     * resizeImageIfNecessary multiplies width by height to get its pixel budget.
     */
    public int width;
    public int height;
    public int quality;
    /**
     * Path of the compressed copy, written by saveCompressedImage's worker thread or setPhotoPath
     * and deleted by discardImage.
     */
    public String photoPath;
    public Activity activity;
    /**
     * Camera output target set in openCamera; clearPhotoUri deletes what it points to and resets
     * it once the capture is decoded, cancelled or cannot be launched.
     */
    public Uri photoUri;

    public OnImageListener listener;
    /**
     * Created on the first showAvatarMenu call and reused afterwards.
     */
    public AvatarMenu avatarMenu;

    public boolean inDidiApp = false;

    /**
     * A null activity is rejected because every launch, resolver and toast call goes through it;
     * the listener may be null and is checked before each callback.
     */
    public PhotoPicker(Activity context, OnImageListener listener, boolean inDIdi) {
        if (context == null) {
            throw new InvalidParameterException("the param should not be null");
        }
        this.inDidiApp = inDIdi;
        this.activity = context;
        this.listener = listener;
    }

    /**
     * Returns a downsampling factor from the decoded bounds in options: image_height acts as a
     * pixel budget and image_width as a minimum side length, and -1 turns either off. For a
     * 4000x3000 image with a budget of 786432 pixels and image_width -1, sqrt(12000000 / 786432)
     * is about 3.91, ceil gives 4, sideSize is 128, and the image_width == -1 branch returns 4.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int image_width, int image_height) {
        int inSampleSize = 1;
        double width = options.outWidth;
        double height = options.outHeight;
        if (image_height == -1) {
            inSampleSize = 1;
        } else {
            double R = width * height;
            inSampleSize = (int) Math.ceil(Math.sqrt(R / image_height));
        }

        int sideSize;
        if (image_width == -1) {
            sideSize = 128;
        } else {
            // Counts how many whole side-length units fit each dimension; 3000/1000 and 4000/1000
            // give 3 and 4, so sideSize is 3.
            int h = (int) Math.floor(height / image_width);
            int w = (int) Math.floor(width / image_width);
            sideSize = Math.min(h, w);
        }

        // Whenever image_width is set the result is the larger of the two factors; with only the
        // pixel budget set it is inSampleSize, and with neither it is 1.
        if (sideSize < inSampleSize) {
            return inSampleSize;
        } else if (image_height == -1 && image_width == -1) {
            return 1;
        } else if (image_width == -1) {
            return inSampleSize;
        } else {
            return sideSize;
        }
    }

    public PhotoPicker setPhotoUri(Uri uri) {
        this.photoUri = uri;
        return this;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Notifies the listener even when decoding fails, passing null, and then shows a toast.
     * Decoding also clears photoUri as a side effect.
     */
    public final void handleImageUri(Uri uri) {

        Bitmap bitmap = resizeImageIfNecessary(uri);
        if (null != listener) {
            listener.onImageResult(bitmap);
        }
        if (bitmap == null)
            Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_sdcard_write), Toast.LENGTH_LONG).show();
    }

    /**
     * Request codes other than the album and camera ones are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ALBUM_ACTIVITY:
                onAlbumResult(requestCode, resultCode, data);
                break;
            case REQ_CAMERA_ACTIVITY:
                onCameraResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Only an OK result with data, a uri and a MIME type starting with image/ gets decoded;
     * anything else returns without notifying the listener.
     */
    public void onAlbumResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            } else {
                String fileType = CommonUtil.getMimeType(activity, uri);
                if (fileType == null || !fileType.startsWith("image/")) {
                    ReportLogger.warn("ReportSdk", "No Choosing a image uri:%s", uri);
                    return;
                }
                handleImageUri(uri);
            }
        }
    }

    /**
     * Returns an empty string for null or empty input or when encoding throws; NO_WRAP keeps the
     * output free of line breaks.
     */
    public String encodeToBase64(byte[] imageByteArray) {
        String base64 = "";
        if (imageByteArray != null && imageByteArray.length > 0) {
            try {
                base64 = Base64.encodeToString(imageByteArray, Base64.NO_WRAP);
            } catch (Exception e) {
            }
        }
        return base64;
    }

    /**
     * Content uris, such as the FileProvider ones made by openCamera, are deleted through the
     * content resolver; other uris are deleted as files by their path. Resetting photoUri
     * afterwards makes repeated calls do nothing.
     */
    public final void clearPhotoUri() {
        if (photoUri != null) {
            if (ContentResolver.SCHEME_CONTENT.equals(photoUri.getScheme())) {
                activity.getContentResolver().delete(photoUri, null, null);
            } else {
                File file = new File(photoUri.getPath());
                deleteFile(file);
            }
            photoUri = null;
        }
    }

    /**
     * The camera writes into photoUri, which was passed as EXTRA_OUTPUT, so the intent data is not
     * read; any result other than OK removes the unused target.
     */
    public void onCameraResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (photoUri != null) {
                    handleImageUri(photoUri);
                } else {
                    clearPhotoUri();
                }
                break;
            case Activity.RESULT_CANCELED:
            default:
                clearPhotoUri();
                break;
        }
    }

    /**
     * Invalid input is ignored as a whole and the earlier values stay. For example, (800, 600, 0)
     * or a quality of 101 change nothing, while (800, 600, 80) sets a 480000-pixel budget at
     * quality 80.
     */
    public PhotoPicker setCompressOptions(int expectWidth, int expectHeight, int expectQuality) {
        if (expectWidth <= 0 || expectHeight <= 0 || expectQuality <= 0 || expectQuality > 100) {
            return this;
        }
        this.width = expectWidth;
        this.height = expectHeight;
        this.quality = expectQuality;
        return this;
    }

    public void showMenu() {
        showAvatarMenu();
    }

    /**
     * The listener gets null, the compressed copy at photoPath is deleted and any pending camera
     * target is removed; the method always returns true.
     */
    public boolean discardImage() {
        if (null != listener) {
            listener.onImageResult(null);
        }

        CommonUtil.deleteFile(photoPath);
        photoPath = null;
        clearPhotoUri();
        return true;
    }

    /**
     * Compresses to JPEG at the current quality field, which is 0 unless setCompressOptions set
     * it, then Base64-encodes the bytes; a null bitmap gives an empty string.
     */
    public final String bitmapToBase64(Bitmap bitmap) {
        String base64 = "";
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            bitmap.compress(compressFormat, quality, bos);
            byte[] imageByteArray = bos.toByteArray();
            base64 = encodeToBase64(imageByteArray);
        }
        return base64;
    }

    /**
     * Without the camera permission it either requests it again, when a rationale is due, or shows
     * a toast, and returns without launching. Otherwise it creates an image file, wraps it in a
     * FileProvider uri and starts the capture with REQ_CAMERA_ACTIVITY.
     */
    public final void openCamera(Activity context) {
        if (!CommonUtil.hasPermission(context, Manifest.permission.CAMERA)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1024);
            } else {
                Toast.makeText(context, context.getString(R.string.report_more_address_permission_camera), Toast.LENGTH_LONG).show();
            }
            return;
        }
        File tempFile = CommonUtil.createImageFile(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String provider = "";
        // The authority depends on the host: the matching hard-coded package gets a shared image
        // file and a fixed authority, a getMccFor match gets another fixed authority, and other
        // non-host cases use the package name plus a suffix. If no branch matches, provider stays
        // empty.
        if (inDidiApp && AppInfoUtil.getPackageNameFor(activity.getApplicationContext()).equalsIgnoreCase("com.sdu.didi.gsui")) {
            tempFile = CommonUtil.createSharedImageFile(activity);
            provider = "com.sdu.didi.gsui.fileprovider";
        } else if (AppInfoUtil.getMccFor(activity.getApplicationContext()).equalsIgnoreCase("com.didi.sdk.onekey_report")) {
            provider = "com.didi.sdk.keyreport.fileprovider";
        } else if (!inDidiApp) {
            provider = AppInfoUtil.getPackageNameFor(activity.getApplicationContext()) + ".com.didi.sdk.fileprovider";
        }
        // If building the uri throws, the camera is not launched and photoUri keeps its previous
        // value.
        try {
            photoUri = FileProvider.getUriForFile(activity.getApplicationContext(), provider, tempFile);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // If no app can handle the capture intent, the target just created is removed again.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                activity.startActivityForResult(intent, REQ_CAMERA_ACTIVITY);
            }
        } else {
            clearPhotoUri();
        }
    }

    /**
     * Opens a picker for openable image content, and the result comes back through
     * onActivityResult with REQ_ALBUM_ACTIVITY. Nothing happens if no app can handle the intent.
     */
    public final void openAlbum() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType(IMAGE_TYPE);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQ_ALBUM_ACTIVITY);
        }
    }

    /**
     * Menu labels come from the avatar_menu array; item 0 leads to the camera and item 1 to the
     * picker through checkPermission, and other indices are ignored.
     */
    public final void showAvatarMenu() {
        if (avatarMenu == null) {
            String[] menu = activity.getResources().getStringArray(R.array.avatar_menu);
            avatarMenu = new AvatarMenu(activity, activity.findViewById(android.R.id.content), menu, inDidiApp);
            avatarMenu.setOnItemClickListener(new AvatarMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (index == 0) {
                        checkPermission(0);
                    } else if (index == 1) {
                        checkPermission(1);
                    }
                }
            });
        }
        avatarMenu.show();
    }

    /**
     * Type 0 means camera and type 1 means the picker, and only the camera path needs a runtime
     * permission here. When that permission is missing, the request goes out with
     * REQ_CAMERA_PERMISSION and onRequestPermissionsResult opens the camera once it is granted;
     * otherwise the chosen source opens at once.
     */
    public final void checkPermission(int type) {
        if (activity == null) {
            return;
        }

        boolean hasCameraAccess = ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        List<String> reqPermissions = new ArrayList<>();
        if (type == 0 && !hasCameraAccess) {
            reqPermissions.add(Manifest.permission.CAMERA);
        }
        String[] mustPermissions = null;
        if (reqPermissions.size() > 0) {
            mustPermissions = reqPermissions.toArray(new String[reqPermissions.size()]);
        }
        if (mustPermissions != null && mustPermissions.length > 0) {
            ActivityCompat.requestPermissions(activity, mustPermissions, REQ_CAMERA_PERMISSION);
        }else {
            if (type == 0) {
                openCamera(activity);
            } else if (type == 1) {
                openAlbum();
            }
        }
    }

    /**
     * Receives the decoded bitmap, or null when decoding failed or the image was discarded.
     */
    public interface OnImageListener {
        void onImageResult(Bitmap bitmap);

        void onSelected(int type);

        int RESULT_CODE_ERROR = 1;
    }

    /**
     * For each handled request code, the matching source opens only when every entry is granted;
     * an empty result array does nothing.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The hook is notified for every request code before any filtering.
        PermissionHook.INSTANCE.onPermissionResult();

        boolean hasAllPermissionGranted = false;
        switch (requestCode) {
            case REQ_CAMERA_PERMISSION:
                if (grantResults.length > 0) {
                    hasAllPermissionGranted = true;
                    List<String> denyPermission = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            hasAllPermissionGranted = false;
                            denyPermission.add(permissions[i]);
                        }
                    }

                    if (hasAllPermissionGranted) {

                        openCamera(activity);

                    }
                }
                break;
            case REQ_ALBUM_ACTIVITY_PERMISSION:
                if (grantResults.length > 0) {
                    hasAllPermissionGranted = true;
                    List<String> denyPermission = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            hasAllPermissionGranted = false;
                            denyPermission.add(permissions[i]);
                        }
                    }
                    if (hasAllPermissionGranted) {
                        openAlbum();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts null and already-recycled bitmaps, so calling it more than once is harmless.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    /**
     * Rounds the factor from calculateInSampleSize up to a power of two up to 8, and above 8 up to
     * a multiple of 8, so 3 becomes 4, 5 becomes 8 and 10 becomes 16. minSideLength and
     * maxNumOfPixels become image_width and image_height there.
     */
    public final int computePowerOfTwoSampleSize(BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Writes a compressed copy, named after the source file, on a background thread and copies the
     * source's GPS tags onto it. photoPath is set only when that thread finishes, so getPhotoPath
     * called right after this method may still return the old value.
     */
    public final void saveCompressedImage(final Uri uri, final Bitmap bitmap) {
        if (uri == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = uri.getPath();
                String compressFileName = "";
                String scheme = uri.getScheme();
                if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

                    compressFileName = CommonUtil.getFileName(uri, activity.getContentResolver());
                } else {
                    // For non-content uris the name is the last path segment, so /a/b/IMG_1.jpg
                    // gives IMG_1.jpg.
                    compressFileName = path.substring(path.lastIndexOf(File.separator) + 1);
                }
                if (TextUtils.isEmpty(compressFileName)) {
                    ReportLogger.warn("ReportSdk", "fileNameWithExtension empty!");
                    return;
                }
                String compressFilePath = CommonUtil.saveCompressedBitmap(activity, compressFileName, bitmap);
                ReportLogger.info("ReportSdk", "Compress Image, compressFilePath:%s", compressFilePath);
                try {
                    // carry the GPS position of the original image over to the compressed copy
                    String originPathName = CommonUtil.getPathFromUri(uri, activity.getContentResolver());
                    ExifInterface originExifInterface = new ExifInterface(originPathName);
                    String location_greg_temp = originExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String location_greg_long = originExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    // Both coordinates must be present for either to be copied. Any EXIF failure
                    // is swallowed, which leaves the copy without a location but still stored in
                    // photoPath.
                    if (location_greg_long != null && location_greg_temp != null) {
                        ExifInterface compressExifInterface = new ExifInterface(compressFilePath);
                        compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, location_greg_long);
                        compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, location_greg_temp);
                        compressExifInterface.saveAttributes();
                    }
                } catch (Exception e) {
                }
                photoPath = compressFilePath;
            }
        }).start();
    }

    public final void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Decodes in two passes over the same uri: bounds only first, then pixels with the chosen
     * inSampleSize. Returns null when the stream cannot be read or decoding fails, and the finally
     * block clears photoUri on every path, early return included.
     */
    public final Bitmap resizeImageIfNecessary(Uri uri) {
        Bitmap bitmap = null;
        try {


            //         load bounds, no loading bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is reopened for the second pass because the bounds pass has already
            // consumed this one.
            try (InputStream boundsStream = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            if (options.outHeight <= 0 || options.outWidth <= 0) {
                // bounds unknown: derive the sample size from the file length
                if (uri != null) {
                    String fileName = uri.getPath();
                    String scheme = uri.getScheme();
                    if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        fileName = CommonUtil.getPathFromUri(uri, activity.getContentResolver());
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        ReportLogger.warn("ReportSdk", "resizeImageIfNecessary null bitmap.");
                        return null;
                    }
                    // One sample step per 200 KiB of file size: a 1048576-byte file gives 5, and a
                    // file under 204800 bytes gives 0, which BitmapFactory treats as 1.
                    options.inSampleSize = (int) (new File(fileName).length() / (200 * 1024));
                }
            } else {
                // With -1 as the side length, only this pixel budget from setCompressOptions
                // drives the factor.
                int maxNumOfPixels = height * width;
                options.inSampleSize = computePowerOfTwoSampleSize(options, -1, maxNumOfPixels);
            }

            options.inJustDecodeBounds = false;
            try (InputStream decodeStream = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
            }


        } catch (Exception ex) {
            recycleBitmap(null);
            ReportLogger.error("ReportSdk", ex, "resizeImageIfNecessary.");
        } finally {
            clearPhotoUri();
        }
        return bitmap;
    }

    /**
     * Static forwarders that reach a given picker's permission flow, activity and photoPath;
     * setPhotoPath returns the value it stored.
     */
    public static void checkPermissionFor(PhotoPicker picker, int type) {
        picker.checkPermission(type);
    }

    public static Activity getActivity(PhotoPicker picker) {
        return picker.activity;
    }

    public static String setPhotoPath(PhotoPicker picker, String photoPath) {
        picker.photoPath = photoPath;
        return photoPath;
    }
}
