/*
 * UpgradeDownloadManager calls onDownloadStart, onProgress, then onDownloadSuccess or
 * onDownloadFailed. After a success it calls onPatchStart (for patches only), then onPatchSuccess
 * or onPatchFailed with 6, 7 or 8.
 */
package com.didichuxing.upgrade.sdk;

import i50.UpgradeInfo;

import java.io.File;

/** Steps of one upgrade: the check's answer, then the download and the patch, on the main thread. */
public interface IUpgradeCallback {

    void onRequestSuccess(boolean isManual, UpgradeInfo response);

    void onRequestFailed(int errorCode);

    void onDownloadStart();

    void onProgress(int progress);

    void onDownloadSuccess();

    void onDownloadFailed(int errorCode, String errorReason);

    void onPatchStart();

    /** The installable apk, whole or patched, checked against its MD5. */
    void onPatchSuccess(File file);

    void onPatchFailed(int errorCode);
}
