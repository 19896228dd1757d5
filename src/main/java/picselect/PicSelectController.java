/*
 * Lets an activity get a picture from the gallery or the camera, shrink it, and return the result
 * through a Callback. Each flow registers a one-shot ActivityResultLauncher under a fixed key and
 * launches it. Its result handler unregisters that launcher first, then passes any usable image
 * path to compressImage. Compression runs one job at a time on a background thread in
 * CompressTask, which writes a new temp file and posts ResultRunnable to the main thread. That
 * step deletes the shot and select temp files, stores the result file and calls onCompressed with
 * a FileProvider Uri.
 */
package picselect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.supply.pic.PicDisplayActivity;
import com.didi.sdk.keyreport.tools.CommonUtil;

import app.calsatia.AppInfoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import permission.PermissionTipHelper;

import logging.ReportLogger;

import prefs.RequestCountStore;

import static android.app.Activity.RESULT_OK;

/**
 * 图片选择 及 拍照 结果的处理
 */
public class PicSelectController {

    /**
     * onCompressed is called from ResultRunnable on the main thread once a compressed file exists.
     * onFinished is called only after the display page returns RESULT_OK.
     */
    public interface Callback {

        void onCompressed(@Nullable File compressedResultFile, @Nullable Uri fileUri);

        void onFinished();
    }

    public static final String TAG = "PicSelectController";
    /**
     * Every name built by createTmpFile starts with this prefix, for example
     * "supply_tmp_<timestamp>_shot.jpg".
     */
    public static final String TMP_PREFIX = "supply_tmp_";

    /**
     * Subdirectory placed under the app's external "images" files directory, which holds all temp
     * and compressed files.
     */
    public static final String REPORT_DIR = "didi_report/";

    /**
     * Set to null by release, so a compression that finishes later stores its file but calls
     * nothing; ResultRunnable and onDisplayPicResult both check for null.
     */
    public Callback mCallback;
    /** 拍照 图片临时存放地址 */
    public File mTakeShotTmpFile;
    /** 图片选择 文件临时存放地址 */
    public File mSelectPhotoTmpFile;
    /** 压缩后的结果文件 */
    public File mCompressedResultFile;
    /** 拍照 图片临时存放Uri */
    public Uri mTakeShotTmpUri;

    /**
     * Stays null when the constructor is given a null owner; the public launch methods then return
     * at once.
     */
    public FragmentActivity mOwner;

    /**
     * These three values are read on the executor thread through the static getters and passed as
     * is to CommonUtil.compressImage; they stay 0 until setCompressParams is called.
     */
    public long compressSize;
    public int maxWidth;
    public int maxHeight;
    /**
     * Chooses between the two provider authority suffixes in getAuthority.
     */
    public boolean mIsUseSimpleAuthority = true;

    /**
     * A single thread, so compressions run one at a time in submit order; mainHandler brings each
     * result back to the UI thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When owner is null, neither owner nor callback is stored, so every flow later does nothing.
     */
    public PicSelectController(@NonNull FragmentActivity owner,
                               Callback callback) {
        if (owner != null) {
            this.mOwner = owner;
            this.mCallback = callback;
        }
        log("Create  SDK_INT: " + Build.VERSION.SDK_INT + ", owner: " + owner);
    }

    public final void log(String log) {
        ReportLogger.log(TAG, log);
        if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
            new StringBuilder().append(TAG).append("  ").append(log);
        }
    }

    /**
     * authority: fileProvider
     */
    public final String getAuthority() {
        // Returns the FileProvider authority used both for the camera's output Uri and for the Uri
        // handed to onCompressed. For one fixed package name the longer suffix is added to the
        // activity's own package name. Otherwise the flag picks ".fileprovider" or the longer
        // suffix. FileProvider rejects an authority that does not match a declared provider.
        String authority;
        if ("com.didi.sdk.onekey_report".equalsIgnoreCase(AppInfoUtil.getPackageNameFor(mOwner))) {
            authority = mOwner.getPackageName() + ".com.didi.sdk.fileprovider";
        } else {
            authority = mIsUseSimpleAuthority ?
                    AppInfoUtil.getPackageNameFor(mOwner) + ".fileprovider" :
                    !mIsUseSimpleAuthority ?
                            AppInfoUtil.getPackageNameFor(mOwner) + ".com.didi.sdk.fileprovider" :
                            "";

        }
        return authority;
    }

    /**
     * Shows a tip, then asks for CAMERA. The one-element array lets the callback reach the
     * launcher it belongs to, so onCameraPermissionResult can unregister it and the key can be
     * registered again next time.
     */
    public final void requestCameraPermission() {
        PermissionTipHelper.INSTANCE.show(mOwner,
                mOwner.getString(R.string.map_permission_camera_title),
                mOwner.getString(R.string.report_supply_request_camera_desc));
        ActivityResultLauncher<String>[] req = new ActivityResultLauncher[]{null};
        req[0] = mOwner.getActivityResultRegistry()
                .register("PicSelectControllerCamPermission", new ActivityResultContracts.RequestPermission(), it -> {
                    onCameraPermissionResult(req, it);
                });
        req[0].launch(Manifest.permission.CAMERA);
    }

    /**
     * Drops the callback and deletes the shot and select temp files. The compressed result file is
     * kept.
     */
    public void release() {
        mCallback = null;
        clearTmpFiles();
    }

    /**
     * The launcher is unregistered before anything else, so the same key can be reused. Only a
     * RESULT_OK return clears the temp files and reports onFinished.
     */
    public final void onDisplayPicResult(ActivityResultLauncher<Intent>[] req, ActivityResult result) {
        if (req[0] != null)
            req[0].unregister();
        log("displayPic  result: " + result);
        if (result == null || result.getResultCode() != RESULT_OK)
            return;
        clearTmpFiles();
        if (mCallback != null)
            mCallback.onFinished();
    }

    /**
     * 图片尺寸压缩
     */
    public final void compressImage(Context context, String path) {
        // With a null context or path the request is dropped without notice and no callback fires.
        if (context == null || path == null) {
            return;
        }
        executor.submit(new CompressTask(this, path, context));
    }

    /**
     * Copies the picked content Uri into a fresh "select" temp file, so compression can work on a
     * plain file path. A cancelled pick or an empty result Intent ends the flow with no callback.
     */
    public final void onSelectPhotoResult(ActivityResultLauncher<Intent>[] req, ActivityResult result) {
        if (req[0] != null)
            req[0].unregister();
        log("handleSelectPhoto  result: " + result);
        if (result == null || result.getResultCode() != RESULT_OK || result.getData() == null)
            return;

        Uri selectedPhotoUri = result.getData().getData();
        try {
            mSelectPhotoTmpFile = createTmpFile("select");
            log("handleSelectPhoto  selected photo uri: " + selectedPhotoUri + ", mSelectPhotoTmpFile: " + mSelectPhotoTmpFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            log("handleSelectPhoto   newTmpFile, err: " + e);
        }

        String path = CommonUtil.copyUriToFile(mOwner, selectedPhotoUri, mSelectPhotoTmpFile);
        compressImage(mOwner, path);
    }

    public void selectPhoto() {
        if (mOwner == null) {
            return;
        }

        // The array holds the launcher so the callback it registers can unregister it.
        ActivityResultLauncher<Intent>[] req = new ActivityResultLauncher[]{null};
        // 注册 activityResult
        req[0] = mOwner.getActivityResultRegistry()
                .register("PicSelectControllerSelectPhoto",
                        new ActivityResultContracts.StartActivityForResult(),
                        it -> {
                            onSelectPhotoResult(req, it);
                        });

        //新建Intent，在startActivityForResult，会跳转到手机相册
        Intent intentSelectPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // 启动
        req[0].launch(intentSelectPhoto);
    }

    /**
     * Clears the pending camera Uri and deletes both source temp files. mCompressedResultFile is
     * left alone because it is the caller's output.
     */
    public final void clearTmpFiles() {
        mTakeShotTmpUri = null;
        if (mTakeShotTmpFile != null && mTakeShotTmpFile.exists())
            mTakeShotTmpFile.delete();
        if (mSelectPhotoTmpFile != null && mSelectPhotoTmpFile.exists())
            mSelectPhotoTmpFile.delete();
    }

    /**
     * Opens PicDisplayActivity with the Uri under the "key_image_url" extra. The result is handled
     * by onDisplayPicResult.
     */
    public void displayPic(Uri picUri) {
        if (mOwner == null) {
            return;
        }
        if (picUri == null) {
            return;
        }

        ActivityResultLauncher<Intent>[] req = new ActivityResultLauncher[]{null};
        // 注册 activityResult
        req[0] = mOwner.getActivityResultRegistry()
                .register("PicSelectControllerDisplayPic",
                        new ActivityResultContracts.StartActivityForResult(),
                        it -> {
                            onDisplayPicResult(req, it);
                        });

        //新建Intent，跳转到图片展示页
        Intent intentDisplayPic = new Intent(mOwner, PicDisplayActivity.class)
                .putExtra("key_image_url", picUri);
        // 启动
        req[0].launch(intentDisplayPic);
    }

    /**
     * Builds a path such as <external files>/images/didi_report/supply_tmp_<timestamp>_shot.jpg
     * for the prefix "shot". Only the parent directories are created; the file itself is not.
     */
    public final File createTmpFile(String prefix) {
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.getDefault())
                .format(new Date());
        String imageFileName = TMP_PREFIX + timeStamp + "_" + prefix + ".jpg";
        File tmpFile = new File(mOwner.getExternalFilesDir("images"), REPORT_DIR + imageFileName);
        if (tmpFile.getParentFile() != null) {
            tmpFile.getParentFile().mkdirs();
        }
        return tmpFile;
    }

    /**
     * The TakePicture contract reports whether the camera wrote to mTakeShotTmpUri. On success the
     * file behind that Uri is compressed; otherwise the pending Uri is cleared.
     */
    public final void onTakeShotResult(ActivityResultLauncher<Uri>[] req, Boolean succeed) {
        if (req[0] != null)
            req[0].unregister();
        log("handleTakeShot  result: " + succeed + ", origin picture uri: " + mTakeShotTmpUri);
        if (succeed)
            compressImage(mOwner, mTakeShotTmpFile != null ? mTakeShotTmpFile.getAbsolutePath() : null);
        else
            mTakeShotTmpUri = null;
    }

    /**
     * With showRequestPermission true, a missing permission stops the flow here.
     * hasCameraPermission may start a request, and a grant comes back as takeShot(false), which
     * skips this check so it cannot loop.
     */
    public void takeShot(boolean showRequestPermission) {
        if (mOwner == null) {
            return;
        }

        if (showRequestPermission && !hasCameraPermission()) {
            log("handleTakeShot  handle permission");
            return;
        }

        // 回调注册
        @SuppressWarnings("unchecked") ActivityResultLauncher<Uri>[] req = new ActivityResultLauncher[]{null};
        // The launcher is registered before the capture Intent is checked.
        req[0] = mOwner.getActivityResultRegistry()
                .register("PicSelectControllerTakeShot",
                        new ActivityResultContracts.TakePicture(),
                        it -> onTakeShotResult(req, it));

        //新建Intent，检查系统拍照功能是否可用
        Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no installed app handles image capture.
        if (intentTakePhoto.resolveActivity(mOwner.getPackageManager()) == null) {
            log("handleTakeShot  Err, resolve intent(ACTION_IMAGE_CAPTURE) as null");
            return;
        }

        // The camera app writes into mTakeShotTmpFile through a content Uri from FileProvider,
        // since it cannot use the file path directly.
        try {
            mTakeShotTmpFile = createTmpFile("shot");
            if (mTakeShotTmpFile.exists())
                mTakeShotTmpFile.delete();
            else mTakeShotTmpFile.createNewFile();
            // 获取文件Uri
            mTakeShotTmpUri = FileProvider.getUriForFile(
                    mOwner.getApplicationContext(),
                    getAuthority(),
                    mTakeShotTmpFile);
        } catch (Exception e) {
            e.printStackTrace();
            log("handleTakeShot  err: " + e + ", mTakeShotTmpFile: " + mTakeShotTmpFile.getAbsolutePath());
            return;
        }
        log("handleTakeShot  to launch uri: " + mTakeShotTmpUri + ", mTakeShotTmpFile: " + mTakeShotTmpFile.getAbsolutePath());
        req[0].launch(mTakeShotTmpUri);
    }

    // 图片尺寸压缩参数
    public void setCompressParams(long compressSize, int maxWidth, int maxHeight) {
        this.compressSize = compressSize;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * 是否已经选择图片
     */
    public String getResultFilePath() {
        // Returns null until the first compression has finished; afterwards it returns the latest
        // result.
        if (mCompressedResultFile != null) {
            return mCompressedResultFile.getAbsolutePath();
        } else return null;
    }

    public void setUseSimpleAuthority(boolean isUse) {
        mIsUseSimpleAuthority = isUse;
    }

    /**
     * Dismisses the tip whatever the outcome. A grant goes straight to the capture with the
     * permission check skipped, and the launcher is unregistered after that call.
     */
    public final void onCameraPermissionResult(ActivityResultLauncher<String>[] req, Boolean isGranted) {
        log("showCameraPermissionRationale  isGranted: " + isGranted);
        PermissionTipHelper.INSTANCE.dismiss();
        if (isGranted) {
            takeShot(false);
        }
        if (req[0] != null)
            req[0].unregister();
    }

    /**
     * Returns true only when CAMERA is already granted; otherwise it returns false and may start a
     * request. When the system says a rationale should be shown, it always asks. Otherwise it asks
     * only while the stored count is 0 and then stores 1. So the first call asks, and later calls
     * without a rationale just return false.
     */
    public final boolean hasCameraPermission() {
        PermissionTipHelper.INSTANCE.dismiss();
        if (CommonUtil.hasPermission(mOwner, Manifest.permission.CAMERA)) {
            log("checkCameraPermission  is granted");
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mOwner, Manifest.permission.CAMERA)) {
                log("checkCameraPermission  should showCameraPermissionRationale");
                requestCameraPermission();
            } else {
                long requestCount = RequestCountStore.getRequestCount(mOwner);
                log("checkCameraPermission  requestCount: " + requestCount);
                // 仅在首次时主动申请权限
                if (requestCount == 0) {
                    requestCameraPermission();
                    RequestCountStore.setRequestCount(mOwner, requestCount + 1);
                }
            }
        }
        return false;
    }

    /**
     * These static accessors are how CompressTask and ResultRunnable read and write the
     * controller's fields.
     */
    public static void logWith(PicSelectController controller, String log) {
        controller.log(log);
    }

    public static String getFileProviderAuthority(PicSelectController controller) {
        return controller.getAuthority();
    }

    public static Callback getCallback(PicSelectController controller) {
        return controller.mCallback;
    }

    public static int getMaxHeight(PicSelectController controller) {
        return controller.maxHeight;
    }

    public static File createTmpFileFor(PicSelectController controller, String fix) {
        return controller.createTmpFile(fix);
    }

    public static File setResultFile(PicSelectController controller, File resultFile) {
        controller.mCompressedResultFile = resultFile;
        return controller.mCompressedResultFile;
    }

    public static Uri setShotUri(PicSelectController controller, Uri uri) {
        controller.mTakeShotTmpUri = uri;
        return controller.mTakeShotTmpUri;
    }

    public static Handler getMainHandler(PicSelectController controller) {
        return controller.mainHandler;
    }

    public static File getShotTmpFile(PicSelectController controller) {
        return controller.mTakeShotTmpFile;
    }

    public static File getSelectTmpFile(PicSelectController controller) {
        return controller.mSelectPhotoTmpFile;
    }

    public static long getCompressSize(PicSelectController controller) {
        return controller.compressSize;
    }

    public static int getMaxWidth(PicSelectController controller) {
        return controller.maxWidth;
    }

    /**
     * Runs on the executor thread. It compresses path into a new "compress" temp file, using the
     * controller's size limits. Any exception is only logged, so no callback fires for that image.
     */
    public static class CompressTask implements Runnable {
        public final Context context;
        public final PicSelectController controller;
        public final String path;

        public CompressTask(PicSelectController controller, String path, Context context) {
            this.controller = controller;
            this.path = path;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                File tmp = PicSelectController.createTmpFileFor(this.controller, "compress");
                CommonUtil.compressImage(this.path, PicSelectController.getCompressSize(this.controller), PicSelectController.getMaxWidth(this.controller), PicSelectController.getMaxHeight(this.controller), tmp);
                // Posting to the main handler makes the cleanup, the field writes and the callback
                // run on the UI thread.
                PicSelectController.getMainHandler(this.controller).post(new ResultRunnable(this, tmp));
            } catch (Exception e) {
                e.printStackTrace();
                PicSelectController.logWith(this.controller, "compressImageFile  err: " + e);
            }
        }

        /**
         * Runs on the main thread once compression has succeeded and publishes the result.
         */
        public static class ResultRunnable implements Runnable {
            public final File file;
            public final CompressTask compressTask;

            public ResultRunnable(CompressTask compressTask, File file) {
                this.compressTask = compressTask;
                this.file = file;
            }

            @Override
            public void run() {
                // The sources are deleted only now, after the compressed copy exists.
                if (PicSelectController.getShotTmpFile(this.compressTask.controller) != null && PicSelectController.getShotTmpFile(this.compressTask.controller).exists()) {
                    PicSelectController.getShotTmpFile(this.compressTask.controller).delete();
                }
                if (PicSelectController.getSelectTmpFile(this.compressTask.controller) != null && PicSelectController.getSelectTmpFile(this.compressTask.controller).exists()) {
                    PicSelectController.getSelectTmpFile(this.compressTask.controller).delete();
                }
                // The result file is stored before the callback check, so getResultFilePath
                // reports it even after release.
                PicSelectController.setShotUri(this.compressTask.controller, null);
                PicSelectController.setResultFile(this.compressTask.controller, this.file);
                if (PicSelectController.getCallback(this.compressTask.controller) != null) {
                    try {
                        // Builds the Uri with the same authority used for the camera. If that
                        // throws, the error is logged and onCompressed is skipped, though the
                        // result file stays set.
                        Uri uri = CommonUtil.getUriFromFile(this.compressTask.context, PicSelectController.getFileProviderAuthority(this.compressTask.controller), this.file);
                        PicSelectController.logWith(this.compressTask.controller, "compressImageFile  uri: " + uri + ", file: " + this.file.getAbsolutePath());
                        PicSelectController.getCallback(this.compressTask.controller).onCompressed(this.file, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PicSelectController.logWith(this.compressTask.controller, "compressImageFile  getUriFromFile err: " + e);
                    }
                }
            }
        }
    }
}
