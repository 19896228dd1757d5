/*
 * Keeps a voice package file present and intact on local storage. The constructor gets the URL,
 * file name and expected MD5 from navigation config, passing each field's default to the getter,
 * and builds paths under the storage root. checkPkg hashes the file and starts a download and
 * unzip when the file is missing or its hash differs. The absolute package path is static, so the
 * most recently constructed loader sets it for every instance.
 */
package i3;

import android.content.Context;

import com.didi.hawaii.log.HWLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

public class VoicePkgLoader {

    public final String TAG = "BriefVoicePkgProc";
    public boolean downloading = false;
    public boolean extracted = false;

    public String pkgUrl = "https://brief-pkg.example/voice?suffix=.zip";
    public String pkgFileName = "brief_pkg.dat";
    public String pkgMd5 = "9ac33d190780d6fad98f9a2adaf4837a";
    public static String BRIEFPKGFILEABSPATH;

    public navi.session.StorageManager session;
    public final String briefPkgData =  "pkgDat";

    public String briefDataDir;
    public String infoDir;

    public VoicePkgLoader(Context context) {
        pkgUrl = com.didi.hawiinav.common.utils.NaviConfigUtils.getBriefPkgUrl(pkgUrl);
        pkgFileName = com.didi.hawiinav.common.utils.NaviConfigUtils.getBriefPkgFileName(pkgFileName);
        pkgMd5 = com.didi.hawiinav.common.utils.NaviConfigUtils.getBriefPkgMd5(pkgMd5);

        session = new navi.session.StorageManager();
        session.init(null,context.getApplicationContext());

        this.infoDir = session.getRootPath() + File.separator + "briefInfo";
        this.briefDataDir = this.infoDir + File.separator + briefPkgData;

        BRIEFPKGFILEABSPATH = briefDataDir + File.separator + pkgFileName;
    }

    public void checkPkg() {
        //判断file是否存在
        boolean isExist = true;
        File file = new File(BRIEFPKGFILEABSPATH);
        if (!file.exists()) {
            isExist = false;
            HWLog.i(TAG, BRIEFPKGFILEABSPATH + "briefVoicePkg not exist");
        } else {
            //判断md5
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // md5Hex yields lowercase hex and the comparison is case-sensitive, so the
                // configured hash must be lowercase to match.
                String md5 = DigestUtils.md5Hex(fileInputStream);
                if (!md5.equals(pkgMd5)) {
                    isExist = false;
                    HWLog.i(TAG, "downloadBriefVoicePkg md5 not equal start download");
                } else {
                    HWLog.i(TAG, "briefVoicePkg exist");
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A read failure while hashing ends the check without starting a download.
                return;
            }
        }

        if (!isExist) {
            PkgDownloader s = new PkgDownloader();
            // Each callback only logs its outcome, so callers learn nothing from checkPkg itself.
            PkgDownloader.Callback callback = new PkgDownloader.Callback() {
                @Override
                public void onDecompressSuccess(String destPath) {
                    HWLog.i(TAG, "briefvocie onDecompressSuccess");
                }

                @Override
                public void onDecompressFailed(Exception e) {
                    HWLog.i(TAG, "briefvocie onDecompress failed" + e);
                }

                @Override
                public void onDownloadFailed() {
                    HWLog.i(TAG, "briefvocie downLoad failed");
                }

                @Override
                public void onDownloadSuccess() {
                    HWLog.i(TAG, "briefvocie downLoad success");
                }
            };
            s.downloadAndUnzip(pkgUrl, this.infoDir, briefDataDir, callback);
        }
    }
}
