/*
 * Gson-bound answer of the upgrade check. needUpdate and isForce decide whether to ask and how
 * firmly. The download is either the whole apk or a patch, each with its own URL, MD5 and size.
 * The title, the button text and the '|'-joined description feed the dialog. oldApk is transient,
 * so Gson neither reads nor writes it.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * The upgrade server's answer for the app's version: whether to upgrade, the package (whole apk or
 * patch) and the dialog's texts.
 */
public class UpgradeResponse {
    @SerializedName("need_update")
    public boolean needUpdate;
    /**
     * Read together with needUpdate; it only matters when an update is offered.
     */
    @SerializedName("is_force")
    public boolean isForce;
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("version_id")
    public int versionId;
    /** 2: grey upgrade. */
    @SerializedName("update_type")
    public int updateType;
    @SerializedName("apk_url")
    public String apkUrl;
    @SerializedName("apk_md5")
    public String apkMD5;
    @SerializedName("apk_size")
    public long apkSize;
    @SerializedName("patch_url")
    public String patchUrl;
    @SerializedName("patch_md5")
    public String patchMd5;
    @SerializedName("patch_size")
    public long patchSize;
    @SerializedName("update_title")
    public String updateTitle;
    /** Message lines separated by '|'. */
    @SerializedName("update_desc")
    public String updateDesc;
    @SerializedName("update_btn")
    public String updateBtn;
    /** A package of this version already downloaded, set on this side. */
    public transient File oldApk;
}
