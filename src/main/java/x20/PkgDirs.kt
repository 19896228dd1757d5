package x20

import android.content.Context
import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import java.io.File

object PkgDirs {
    private var sCacheDir: String = ""
    private var sTempCacheDir: String = ""

    /**
     * Resolved once and cached for the process, using app external storage, or the internal files
     * dir when getExternalFilesDir returns null.
     */
    fun cacheDir(context: Context): String {
        if (TextUtils.isEmpty(sCacheDir)) {
            sCacheDir = context.getExternalFilesDir("pkgdownload")?.absolutePath
                ?: File(context.filesDir, "pkgdownload").absolutePath
        }
        return sCacheDir
    }

    /**
     * Same caching and fallback as cacheDir, but in a separate temp folder.
     */
    fun tempCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sTempCacheDir)) {
            sTempCacheDir = context.getExternalFilesDir("pkgsdownload_temp")?.absolutePath
                ?: File(context.filesDir, "pkgsdownload_temp").absolutePath
        }
        return sTempCacheDir
    }

    private fun getCacheFile(path: String): File {
        val dir = cacheDir(DownloadMgr.getAppContext())
        return File(dir, path)
    }

    private fun getTempFile(path: String): File {
        val dir = tempCacheDir(DownloadMgr.getAppContext())
        return File(dir, path)
    }

    /**
     * Example: type "web" and key "a" give <cacheDir>/web/a, while an empty type gives
     * <cacheDir>/a.
     */
    fun getPkgFile(dataBean: UpdateBean.PkgsBean): File {
        return if (!TextUtils.isEmpty(dataBean.type)) {
            getCacheFile(dataBean.type + File.separator + dataBean.key)
        } else {
            getCacheFile(dataBean.key)
        }
    }

    /**
     * Same layout as getPkgFile, but under the temp dir.
     */
    fun getTempPkgFile(dataBean: UpdateBean.PkgsBean): File {
        return if (!TextUtils.isEmpty(dataBean.type)) {
            getTempFile(dataBean.type + File.separator + dataBean.key)
        } else {
            getTempFile(dataBean.key)
        }
    }

    /**
     * The zip sits inside the package's temp path, such as <tempDir>/web/a/pkgs.zip, so that path
     * serves as a directory.
     */
    fun getPkgsZip(pkgsBean: UpdateBean.PkgsBean): File {
        val pkgDir = getTempPkgFile(pkgsBean)
        return File(pkgDir, "pkgs.zip")
    }
}
