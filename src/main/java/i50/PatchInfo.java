package i50;

import android.text.TextUtils;

/**
 * UpgradeInfo with patch
 * <p>
 */
public class PatchInfo {

    /**
     * patch or whole apk download url
     */
    public String downloadUrl;

    public long apkSize;

    /**
     * apk file md5
     */
    public String apkMD5;

    /**
     * patch file size
     */
    public long patchSize;

    /**
     * patch file md5
     */
    public String patchMD5;

    /**
     * if download whole apk not patch
     */
    public boolean isApk;

    /**
     * convert from upgrade info
     *
     * @param info {@link UpgradeInfo}
     * @return PatchInfo. return null if info is null
     */
    public static PatchInfo from(UpgradeInfo info) {
        // A null input gives a null result rather than an empty PatchInfo, so callers must check
        // for null.
        if (info == null) {
            return null;
        }
        // An empty or null patch URL means no patch is offered, so the whole apk is downloaded
        // instead.
        boolean isApk = TextUtils.isEmpty(info.patchUrl);
        String downloadUrl = isApk ? info.apkUrl : info.patchUrl;
        String patchMD5 = info.patchMd5;
        String apkMD5 = info.apkMD5;
        long patchSize = info.patchSize;
        long apkSize = info.apkSize;
        Builder builder = new Builder();
        // Both md5 and size pairs are copied whatever isApk is, so callers pick the pair matching
        // isApk.
        builder.setApk(isApk).setApkMd5(apkMD5).setApkSize(apkSize).
                setPatchMd5(patchMD5).setPatchSize(patchSize).setDownloadUrl(downloadUrl);
        return builder.build();
    }

    /**
     * Fills one shared PatchInfo, so build returns that same instance each time and later setters
     * still change it.
     */
    public static class Builder {

        public PatchInfo info;

        public Builder() {
            info = new PatchInfo();
        }

        public Builder setDownloadUrl(String downloadUrl) {
            info.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setApkMd5(String apkMd5) {
            info.apkMD5 = apkMd5;
            return this;
        }

        public Builder setApk(boolean apk) {
            info.isApk = apk;
            return this;
        }

        public Builder setApkSize(long apkSize) {
            info.apkSize = apkSize;
            return this;
        }

        public Builder setPatchMd5(String patchMd5) {
            info.patchMD5 = patchMd5;
            return this;
        }

        public Builder setPatchSize(long patchSize) {
            info.patchSize = patchSize;
            return this;
        }

        public PatchInfo build() {
            return info;
        }
    }
}
