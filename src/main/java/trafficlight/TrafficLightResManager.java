/*
 * Downloads a zipped traffic-light resource over HTTP and unpacks it into a staging folder. It
 * then copies the contents into a resource folder under the app's files directory and records the
 * cache key and that folder's path in SharedPreferences. Two lazily created managers share this
 * logic but use separate preference files and folder names, so their caches never collide. init
 * must run first: until then context and prefs are null, so lookups return "" or false and
 * downloads fail at once. downloadAsync runs the work on TaskExecutor and uses the downloading set
 * to skip ids already in flight.
 */
package trafficlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.FileUtil;
import com.didi.hawaii.utils.IOUtil;
import com.didi.hawaii.utils.ZipUtil;

import executor.TaskExecutor;

import java.io.File;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TrafficLightResManager {
    @SuppressLint("StaticFieldLeak")
    public static TrafficLightResManager instance;
    @SuppressLint("StaticFieldLeak")
    private static TrafficLightResManager instanceV2;
    public static final String LOG_TAG = "TrafficLightResManager";
    public static final String RES_PATH_KEY = "res_path";
    public static final String ZIP_SUFFIX = ".zip";
    public static final String SP_NAME_V2 = "didi-map-trafficlightV2";
    public static final String UNZIP2_DIR = "/hwcf/trafficlight_unzip2/";
    public static final String ZIP_DIR = "/hwcf/trafficlight_zip/";
    public static final String NEW_RES_DIR = "/hwcf/trafficlight_new_res/";
    public final String resSuffix = "res";
    public String prefsName = "didi-map-trafficlight";
    public String unzipDir = "/hwcf/trafficlight_unzip/";
    public String resDir = "/hwcf/trafficlight_res/";
    public String zipDir = "/hwcf/trafficlight_zip/";
    public SharedPreferences prefs;
    public String resUrl;
    public boolean isV2 = false;
    public Context context;
    /**
     * Ids currently being fetched by downloadAsync; it is touched from executor threads, hence the
     * concurrent map behind it.
     */
    public final DownloadSet<Long> downloading = new DownloadSet<>();
    public TrafficLightResValue resValue;

    /**
     * Set backed by a ConcurrentHashMap, used to track ids whose download is in progress.
     */
    public static class DownloadSet<T> extends AbstractSet<T> {
        public final ConcurrentMap<T, Boolean> map;

        public DownloadSet() {
            this.map = new ConcurrentHashMap<>();
        }

        /**
         * Returns true only when the id was absent, as Set.add requires; contains is inherited and
         * walks this iterator.
         */
        @Override
        public boolean add(T t) {
            return this.map.put(t, Boolean.TRUE) == null;
        }

        @Override
        public Iterator<T> iterator() {
            return this.map.keySet().iterator();
        }

        @Override
        public boolean remove(Object obj) {
            return this.map.remove(obj) != null;
        }

        @Override
        public int size() {
            return this.map.size();
        }
    }

    /**
     * The V2 variant switches the preference name and the unzip and resource folders; its zip
     * folder keeps the same value as the default.
     */
    public TrafficLightResManager(boolean isV2) {
        this.isV2 = isV2;
        if (this.isV2) {
            this.prefsName = SP_NAME_V2;
            this.unzipDir = UNZIP2_DIR;
            this.resDir = NEW_RES_DIR;
            this.zipDir = ZIP_DIR;
        }
    }

    /**
     * Created on first call; the V2 accessor keeps a separate instance, so the two configurations
     * never share state.
     */
    public static TrafficLightResManager getInstance() {
        if (instance == null) {
            instance = new TrafficLightResManager(false);
        }
        return instance;
    }

    public static TrafficLightResManager getInstanceV2() {
        if (instanceV2 == null) {
            instanceV2 = new TrafficLightResManager(true);
        }
        return instanceV2;
    }

    /**
     * Uses resUrl, which is whatever the most recent downloadAsync call stored, or null if none
     * has run yet.
     */
    public final boolean downloadById(long id) {
        return downloadAndUnzip(makeCacheKey(id, this.resSuffix));
    }

    /**
     * For example, key "42_res" gives filesDir + "/hwcf/trafficlight_unzip/42_res/"; it returns ""
     * before init.
     */
    public final String getUnzipPath(String key) {
        if (this.context == null) {
            return "";
        }
        return this.context.getFilesDir().getAbsolutePath() + this.unzipDir + key + File.separator;
    }

    /**
     * If the version in resValue is marked cached, it returns the current resource folder;
     * otherwise it falls back to the last stored res_path, or "" when prefs is not yet set.
     */
    public String getResPath() {
        TrafficLightResValue trafficLightResValue = this.resValue;
        if (trafficLightResValue == null) {
            SharedPreferences sharedPreferences = this.prefs;
            return sharedPreferences != null ? sharedPreferences.getString(RES_PATH_KEY, "") : "";
        } else if (isCached(makeCacheKey(trafficLightResValue.mVersion, this.resSuffix))) {
            return getResDirPath();
        } else {
            SharedPreferences sharedPreferences = this.prefs;
            return sharedPreferences != null ? sharedPreferences.getString(RES_PATH_KEY, "") : "";
        }
    }

    /**
     * Version 7 with suffix "res" gives "7_res"; ids and versions share this key space because
     * both use resSuffix.
     */
    public final String makeCacheKey(long version, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(version);
        builder.append("_");
        builder.append(suffix);
        return builder.toString();
    }

    public final boolean isCached(String key) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences != null && sharedPreferences.getBoolean(key, false);
    }

    /**
     * Writes the cached flag and the current resource path together; apply commits asynchronously,
     * and nothing happens before init.
     */
    public final void markCached(String key, String resPath) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, true);
            editor.putString(RES_PATH_KEY, resPath);
            editor.apply();
        }
    }

    public final String getResDirPath() {
        if (this.context == null) {
            return "";
        }
        return this.context.getFilesDir().getAbsolutePath() + this.resDir;
    }

    /**
     * Must be called before any download or lookup; a null context throws here when
     * getSharedPreferences is called on it.
     */
    public void init(Context context, TrafficLightResValue trafficLightResValue) {
        this.context = context;
        this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        this.resValue = trafficLightResValue;
    }

    /**
     * Stores url in resUrl so that later downloadById calls reuse it. The id is removed from
     * downloading after every attempt because downloadAndUnzip reports failures inside its try as
     * false rather than throwing.
     */
    public void downloadAsync(final long id, final String url) {
        this.resUrl = url;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (TrafficLightResManager.this.downloading.contains(id)) {
                    HWLog.log(TrafficLightResManager.LOG_TAG, "id=" + id + " is downloading");
                    return;
                }
                TrafficLightResManager.this.downloading.add(id);
                boolean downloaded = TrafficLightResManager.this.downloadAndUnzip(TrafficLightResManager.this.makeCacheKey(id, TrafficLightResManager.this.resSuffix), url);
                TrafficLightResManager.this.downloading.remove(id);
                // getResKey simply yields resSuffix, so the log shows the same suffix used in the
                // cache key.
                HWLog.log(TrafficLightResManager.LOG_TAG, "id=" + id + "_" + TrafficLightResManager.getResKey(TrafficLightResManager.this) + " has downloaded in TrafficLightManager:" + downloaded);
            }
        });
    }

    /**
     * These static helpers only delegate to instance members.
     */
    public static boolean checkAndDownload(TrafficLightResManager trafficLightResManager, long id) {
        return trafficLightResManager.downloadById(id);
    }

    public static String getResKey(TrafficLightResManager trafficLightResManager) {
        return trafficLightResManager.resSuffix;
    }

    public static DownloadSet getDownloading(TrafficLightResManager trafficLightResManager) {
        return trafficLightResManager.downloading;
    }

    public boolean hasCached(long id) {
        return isCached(makeCacheKey(id, this.resSuffix));
    }

    public final boolean downloadAndUnzip(String key) {
        return downloadAndUnzip(key, this.resUrl);
    }

    /**
     * An already cached key returns true without any network access. Otherwise the file is fetched
     * and written as key + ".zip". It is then unzipped into getUnzipPath(key), and on success the
     * staged files replace the whole resource folder.
     */
    private boolean downloadAndUnzip(String key, String url) {
        if (this.context == null) {
            HWLog.log(LOG_TAG, "traffic res context empty");
            return false;
        } else if (isCached(key)) {
            HWLog.log(LOG_TAG, key + " has cached return");
            return true;
        } else {
            String zipDirPath = this.context.getFilesDir().getAbsolutePath() + this.zipDir;
            String unzipPath = getUnzipPath(key);
            File zipDirFile = new File(zipDirPath);
            try {
                NetUtil.NetResponse response = NetUtil.doGet(url);
                if (response == null) {
                    return false;
                }
                byte[] bytes = response.bytResponse;
                if (bytes == null) {
                    return false;
                }
                // Wipes the previous zip folder and staging folder so that leftovers from an
                // earlier key cannot mix with the new archive.
                FileUtil.delete(zipDirFile);
                FileUtil.delete(new File(unzipPath));
                if (!zipDirFile.exists() && !zipDirFile.mkdirs()) {
                    return false;
                }
                String zipFilePath = zipDirPath + key + ZIP_SUFFIX;
                // This is the same path as zipDirFile, so this check normally passes after the
                // mkdirs above.
                File zipFolder = new File(zipDirPath);
                if (!zipFolder.exists() && !zipFolder.mkdir()) {
                    return false;
                }
                int length = IOUtil.writeBytes(bytes, zipFilePath, false);
                HWLog.log(LOG_TAG, "download " + zipFilePath + ", length=" + length);
                // A write that reports zero bytes counts as failure, and the key is left unmarked.
                if (length == 0) {
                    return false;
                }
                boolean unzipped = ZipUtil.unzip(zipFilePath, unzipPath);
                if (unzipped) {
                    String resDirPath = getResDirPath();
                    File resDirFile = new File(resDirPath);
                    // The resource folder is deleted before copying, so it only ever holds the
                    // most recently unpacked set.
                    FileUtil.delete(resDirFile);
                    if (!resDirFile.exists() && !resDirFile.mkdirs()) {
                        return false;
                    }
                    File unzipDirFile = new File(unzipPath);
                    HWLog.log(LOG_TAG, "copy file to res native path:" + resDirPath);
                    FileUtil.copyDirectory(unzipPath, resDirPath, resDirPath);
                    FileUtil.delete(unzipDirFile);
                    FileUtil.delete(zipFolder);
                    // The key is marked cached only after the copy and cleanup, so a failure
                    // earlier leaves it uncached and a later call will download it again.
                    markCached(key, resDirPath);
                    HWLog.log(LOG_TAG, "unzip res suc");
                }
                return unzipped;
            } catch (Exception e) {
                HWLog.log(LOG_TAG, "download error = " + e);
                return false;
            }
        }
    }
}
