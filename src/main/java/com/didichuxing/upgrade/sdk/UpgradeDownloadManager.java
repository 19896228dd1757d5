/*
 * Runs one upgrade download at a time and then validates it. startDownload builds the FileManager
 * once, picks a store key, and on success hands the file to finish on a new thread. finish checks
 * the MD5s, merges a patch with the installed apk, and posts its answer to the main looper. The
 * downloading flag is cleared on success, failure or cancel.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import bspatch.BsPatch;
import db.DownloadDao;
import download.DownloadCallback;
import download.DownloadRequest;
import download.FileManager;
import download.FileStoreFactory;
import i50.PatchInfo;
import n50.FileUtils;
import n50.Logger2;

/**
 * Downloads the package of an upgrade with the segment downloader (download.FileManager): a whole
 * apk is stored under its MD5; a patch is merged with the installed apk into the apk of that MD5.
 * Patch errors: 6 apk MD5 wrong, 7 patch MD5 wrong, 8 merge failed.
 */
public class UpgradeDownloadManager {
    public static final String TAG = "UpgradeSDK_Download";
    private static final UpgradeDownloadManager INSTANCE = new UpgradeDownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    FileManager fileManager;
    private volatile boolean downloading;

    public static UpgradeDownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void startDownload(final Context context, final PatchInfo entity, final IUpgradeCallback callback) {
        // A call during a download, or with no entity, returns without any callback.
        if (downloading || entity == null) {
            return;
        }
        downloading = true;
        if (fileManager == null) {
            Context app = context.getApplicationContext();
            // Built once with the application context, so the singleton, which lives for the whole
            // process, holds no shorter-lived context.
            fileManager = new FileManager.Builder().setContext(app).setDownloadDao(new DownloadDao(app)).build();
        }
        callback.onDownloadStart();
        // + binds tighter than the ternary, so only a patch gets the suffix: patchMD5 abc gives
        // the key abc.patch, and apkMD5 def gives def.
        String key = entity.isApk ? entity.apkMD5 : entity.patchMD5 + ".patch";
        fileManager.download(new DownloadRequest(entity.downloadUrl, key, new DownloadCallback() {
            @Override
            public void onSuccess(final File file) {
                downloading = false;
                callback.onDownloadSuccess();
                // The flag is cleared before finish runs, so a new download may start while
                // hashing and patching go on in this thread.
                new Thread(() -> finish(context, entity, file, callback), "UpgradeSDK-patch").start();
            }

            @Override
            public void onFailure(Throwable throwable, int reason) {
                downloading = false;
                callback.onDownloadFailed(reason, String.valueOf(throwable));
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onCancel() {
                // A cancel tells the callback nothing.
                downloading = false;
            }
        }));
    }

    /** Checks the downloaded file and, for a patch, merges it; answers on the main thread. */
    final void finish(Context context, PatchInfo entity, File file, final IUpgradeCallback callback) {
        File apk = file;
        if (!entity.isApk) {
            if (!FileUtils.checkMd5(entity.patchMD5, file)) {
                file.delete();
                main.post(() -> callback.onPatchFailed(7));
                return;
            }
            main.post(callback::onPatchStart);
            apk = FileStoreFactory.getInstance().getCompletedFile(entity.apkMD5);
            // Reads the installed apk at sourceDir and applies the downloaded patch, writing into
            // the store's file for apkMD5; a result of 0 means success.
            int result = BsPatch.patch(context.getApplicationInfo().sourceDir, apk.getAbsolutePath(), file.getAbsolutePath());
            file.delete();
            if (result != 0) {
                Logger2.e(TAG, "patch failed: " + result);
                apk.delete();
                main.post(() -> callback.onPatchFailed(8));
                return;
            }
        }
        // Both paths end here: a whole apk is only hashed, and a merged one is hashed to confirm
        // the merge.
        if (!FileUtils.checkMd5(entity.apkMD5, apk)) {
            apk.delete();
            main.post(() -> callback.onPatchFailed(6));
            return;
        }
        final File done = apk;
        main.post(() -> callback.onPatchSuccess(done));
    }
}
