/*
 * Keeps download package records in MMKV stores, each saved as Gson JSON under the record's key.
 * init must run first: it sets up MMKV, opens the JSON store, moves entries from the older
 * Parcelable store into it, then opens a debug store. Until the JSON store is opened, reads return
 * null and writes do nothing, because each access goes through a safe call. putPkg writes the JSON
 * that getPkg parses back, and getAllPkg builds its map from getPkg.
 */
package x20

import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.HashMap
import v20.DownloadLogger

object MMKVUtils {
    private const val TAG = "MMKVUtils"

    /**
     * Main record store, null until init opens it.
     */
    private var mmkvPkgJson: MMKV? = null

    @Deprecated(
        "由于老的存储Parcelable方式MMKV存在兼容性问题",
        replaceWith = ReplaceWith("MMKVUtils#mmkvPkgJson")
    )
    private var mmkvPkg: MMKV? = null
    private var debugPkgStore: MMKV? = null

    /**
     * Returns null on success, or the failure message; a throw midway leaves later stores unset,
     * so a migration failure leaves debugPkgStore null.
     */
    fun init(): String? {
        try {
            MMKV.initialize(DownloadMgr.getAppContext())
            mmkvPkgJson = MMKV.mmkvWithID("downloadpkg-json")
            transferLegacyPkgs()
            debugPkgStore = MMKV.mmkvWithID("downloadpkg-debug")
        } catch (t: Throwable) {
            t.printStackTrace()
            return t.localizedMessage
        }
        return null
    }

    /**
     * The legacy store is cleared only if migration has opened it.
     */
    fun clearAll() {
        mmkvPkgJson?.clearAll()
        mmkvPkg?.clearAll()
    }

    // Moves entries of the old Parcelable store into the JSON store while the JSON store is still empty.
    private fun transferLegacyPkgs() {
        mmkvPkg = MMKV.mmkvWithID("downloadpkg")
        val pkgJsonKeys = mmkvPkgJson?.allKeys()
        val pkgKeys = mmkvPkg?.allKeys()
        // Migration runs only while the JSON store is empty, so records already saved as JSON are
        // never overwritten.
        if (pkgJsonKeys.isNullOrEmpty() && pkgKeys != null) {
            if (pkgKeys.isNotEmpty()) {
                for (key in pkgKeys) {
                    var parcelable: UpdateBean.PkgsBean? = null
                    // A record that fails to decode is skipped, and the loop goes on.
                    try {
                        parcelable = mmkvPkg?.decodeParcelable(key, UpdateBean.PkgsBean::class.java)
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                    if (parcelable != null) {
                        putPkg(parcelable)
                        DownloadLogger.info("transfer迁移成功：$parcelable")
                    }
                }
                // Emptied after the loop, so undecodable records are dropped too, and the next run
                // finds nothing to migrate.
                mmkvPkg?.clearAll()
            }
        }
    }

    fun getAllPkg(): HashMap<String, UpdateBean.PkgsBean>? {
        val pkgKeys = mmkvPkgJson?.allKeys()
        if (pkgKeys != null) {
            val pkgMap = HashMap<String, UpdateBean.PkgsBean>()
            try {
                // Keys whose JSON is missing or cannot be parsed are left out of the map.
                pkgKeys.forEach { key: String ->
                    val bean = getPkg(key)
                    if (bean != null) {
                        pkgMap.put(key, bean)
                    }
                }
            } catch (ex: java.lang.Exception) {
                DownloadLogger.error("MMKVUtils getAllPkg 失败：", ex)
            }
            return pkgMap
        }
        return null
    }

    private fun getPkg(key: String): UpdateBean.PkgsBean? {
        try {
            if (!TextUtils.isEmpty(key)) {
                return Gson().fromJson<UpdateBean.PkgsBean>(
                    mmkvPkgJson?.decodeString(key),
                    UpdateBean.PkgsBean::class.java
                )
            }
        } catch (ex: Exception) {
            DownloadLogger.error("MMKVUtils putPkg getPkg：", ex)
        }
        return null
    }

    /**
     * Replaces any record with the same key; a record whose key is empty is not stored.
     */
    fun putPkg(pkgsBean: UpdateBean.PkgsBean) {
        try {
            if (!TextUtils.isEmpty(pkgsBean.key)) {
                val json = Gson().toJson(pkgsBean) ?: ""
                mmkvPkgJson?.encode(pkgsBean.key, json)
            }
        } catch (ex: Exception) {
            DownloadLogger.error("MMKVUtils putPkg 失败：", ex)
        }
    }

    fun removePkg(pkgBean: UpdateBean.PkgsBean) {
        if (!TextUtils.isEmpty(pkgBean.key)) {
            mmkvPkgJson?.remove(pkgBean.key)
        }
    }

    fun getMmkvPkgDebug(): MMKV? {
        return debugPkgStore
    }

    fun setMmkvPkgDebug(mmkv: MMKV?) {
        debugPkgStore = mmkv
    }
}
