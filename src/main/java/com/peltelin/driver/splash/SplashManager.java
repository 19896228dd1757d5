/*
 * Keeps a local cache of splash-screen data and images, and serves the entry that is active now to
 * a caller-supplied callback. When the online-state service reports a start triggered by going
 * online, a server request is sent if three hours have passed since the last refresh. A non-null
 * response is stored as JSON in prefs, stale image files are pruned, and missing images are saved
 * as PNG files named by each entity's getImageUrlMd5() value. loadSplash reads that stored data on
 * a background thread, decodes the matching file, and posts the result to the main thread. prefs,
 * cacheDir, lastRefreshTime and listener are shared by these paths.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.BusinessEnv;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PrefsManager;
import com.didi.sdk.business.api.PrefsService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ViewScaleUtils;
import com.didichuxing.foundation.util.FileUtils;
import com.didichuxing.foundation.util.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.SplashApi;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.DriverEventTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * The constructor registers this instance as an online-state listener, so refresh checks follow
 * the state service's start events.
 */
public final class SplashManager implements OnlineStateBusinessServiceProvider.OnlineStateListener, OnlineStateBusinessServiceProvider.Keep {
    public static final int COMPRESS_QUALITY = 100;
    /**
     * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000.
     */
    public static final int REFRESH_INTERVAL_MS = 10800000;
    public static final String SETTING_NAME = "HH_SplashSetting";
    public static final String TAG = "SplashManager";
    public static final String TMP_SUFFIX = ".tmp";
    public SplashCallback listener;
    public final Handler mainHandler;
    public final PrefsService.PrefsStore prefs = PrefsManager.getInstance().getStore(SETTING_NAME);
    /**
     * Field initializers run in declaration order, so prefs must stay declared above this line;
     * the value is 0 when no refresh time has been stored.
     */
    public long lastRefreshTime = prefs.getLong(REFRESH_INTERVAL_KEY, 0);

    public interface SplashCallback {
        void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap);

        void onSplashSkipped();
    }

    public static final String PIC_DIR_NAME = "Pic";
    public static final String SPLASH_PIC_PATH = "/splash/pic/";
    public static final String SPLASH_DATA_KEY = "splash_data";
    public static final String REFRESH_INTERVAL_KEY = "splash_refresh_interval";

    public File cacheDir;

    public static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized; class
         * initialization runs once, so every caller shares this instance.
         */
        public static final SplashManager INSTANCE = new SplashManager();
    }

    public static SplashManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public SplashManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        setupCacheDir();
        OnlineStateBusinessService.getInstance().addOnlineStateListener(this);
    }

    /**
     * Replaces any earlier callback. The work runs on a background thread, and at most one of
     * postSplashReady or notifySplashSkipped delivers the outcome on the main thread.
     */
    public void loadSplash(@NonNull SplashCallback callback) {
        this.listener = callback;
        Schedulers.runOnBackground(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SplashResponse.Entity entity = SplashManager.this.findCurrentEntity();
                // Missing saved data, no active entity, or an empty image key all go straight to
                // the skip path without a failure event.
                if (entity != null && !TextUtil.isEmpty(entity.getImageUrlMd5())) {
                    Bitmap bitmap = SplashManager.this.loadFileAsBitmap(entity.getImageUrlMd5());
                    if (bitmap != null) {
                        SplashManager.this.postSplashReady(entity, bitmap);
                        return;
                    } else {
                        // Code 1 marks an active entity whose cached image could not be decoded;
                        // the method then falls through to the skip notification.
                        DriverEventTracker.trackMarketingResourceFailShow("d_swan_startpage", 1, entity.logData);
                    }
                }
                SplashManager.this.notifySplashSkipped();
            }
        });
    }

    /**
     * Tasks already posted to the main thread also stop delivering, because both post methods
     * check the listener again when they run.
     */
    public void detachCallback() {
        this.listener = null;
    }

    public final void setupCacheDir() {
        Context ctx = BusinessEnv.getInstance().getAppContext();
        // Prefers the app's external files directory named Pic; when that returns null, falls back
        // to a splash/pic folder under the internal files directory.
        this.cacheDir = ctx.getExternalFilesDir(PIC_DIR_NAME);
        if (this.cacheDir == null) {
            this.cacheDir = new File(ctx.getFilesDir(), SPLASH_PIC_PATH);
        }
        if (!this.cacheDir.exists()) {
            // A failed mkdirs is only logged; each later image write then fails inside
            // saveBitmapToFile, which returns false.
            boolean result = this.cacheDir.mkdirs();
            logInfo(TAG, "setup splashImgCacheDir " + (result ? "succeed." : "failed."));
        }
    }

    public final SplashResponse.Entity findCurrentEntity() {
        SplashResponse data = loadSavedSplashData();
        return data != null ? selectActiveEntity(data) : null;
    }

    // Picks the first entity active now; entities without time segments are dropped from the cache.
    public final SplashResponse.Entity selectActiveEntity(SplashResponse data) {
        boolean needsSave = false;
        SplashResponse.Entity selected = null;
        // Seconds, not milliseconds, are passed to isActiveAt.
        long timestamp = System.currentTimeMillis() / 1000;
        ArrayList<SplashResponse.Entity> entities = data.entities;
        if (entities == null) {
            return null;
        }
        ListIterator<SplashResponse.Entity> iterator = entities.listIterator();
        // The loop stops at the first match, so entities after it are neither tested nor pruned.
        // Example: for [A without segments, B active now, C without segments], A is removed, B is
        // returned and C stays in the list.
        while (selected == null && iterator.hasNext()) {
            SplashResponse.Entity entity = iterator.next();
            if (entity.timeSegments == null) {
                iterator.remove();
                needsSave = true;
            } else {
                int size = entity.timeSegments.size();
                for (int i = 0; i < size; i++) {
                    if (entity.timeSegments.get(i).isActiveAt(timestamp)) {
                        selected = entity;
                        break;
                    }
                }
            }
        }
        // The list was changed in place, so the pruned data is written back to prefs, which keeps
        // A out of later lookups.
        if (needsSave) {
            saveSplashData(data);
        }
        return selected;
    }

    public void refreshIfExpired() {
        if (isRefreshDue()) {
            requestSplashFromServer();
            logInfo(TAG, "start refresh splash cache.");
        } else {
            logInfo(TAG, "skip refresh splash cache.");
        }
    }

    public final boolean isRefreshDue() {
        // REFRESH_INTERVAL_MS is three hours. A stored time of 0 means no refresh
        // has ever finished, so a request goes out at once.
        return this.lastRefreshTime == 0 || System.currentTimeMillis() - this.lastRefreshTime >= REFRESH_INTERVAL_MS;
    }

    /**
     * This only sends the request. The refresh time is stamped later, in
     * refreshSplashInBackground, and only for a non-null response, so a failed request leaves the
     * next online start free to try again.
     */
    public final void requestSplashFromServer() {
        SplashApi api = new SplashApi();
        api.requestSplash(new NetRequestCallback<SplashResponse>() {
            @Override // com.didi.sdk.foundation.net.NetRequestCallback
            public void onReceiveResponse(String requestId, SplashResponse data) {
                if (data == null) {
                    SplashManager.this.logInfo(SplashManager.TAG, "Splash pic: update picture exception.");
                    return;
                }
                SplashManager.this.logInfo(SplashManager.TAG, "requestSplash resp: " + data);
                SplashManager.this.refreshSplashInBackground(data);
            }

            @Override // com.didi.sdk.foundation.net.NetRequestCallback
            public void onReceiveError(String requestId, BaseNetResponse response) {
                if (response != null) {
                    SplashManager.this.logInfo(SplashManager.TAG, "Splash pic: update picture err. msg is " + response.errno + ", msg = " + (TextUtils.isEmpty(response.errmsg) ? "empty" : response.errmsg));
                    String errmsg = response.errmsg;
                    // Errors whose message equals the app's local network-error string are only
                    // logged; any other message records failure code 2.
                    if (!BusinessEnv.getInstance().getAppContext().getString(R.string.hh_main_driver_sdk_local_err_network).equals(errmsg)) {
                        DriverEventTracker.trackMarketingResourceFailShow("d_swan_startpage", 2, null);
                    }
                }
            }
        });
    }

    public final void refreshSplashInBackground(final SplashResponse data) {
        Schedulers.runOnBackground(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // The time is stamped first, so even a response that clears the cache counts as a
                // refresh for the next three hours. Data is saved before pruning, so loadSplash
                // already sees the new entity list.
                SplashManager.this.updateRefreshTime();
                SplashManager.this.saveSplashData(data);
                List<SplashResponse.Entity> entities = SplashManager.this.pruneImageCache(data);
                SplashManager.this.preDownloadImages(entities);
            }
        });
    }

    public final void updateRefreshTime() {
        long now = System.currentTimeMillis();
        this.lastRefreshTime = now;
        this.prefs.putLong(REFRESH_INTERVAL_KEY, now);
    }

    public final void saveSplashData(SplashResponse data) {
        logInfo(TAG, "saveSplashData");
        // An invalid response removes the stored data; findCurrentEntity then returns null and
        // loadSplash skips until a valid response is saved.
        if (!data.isValid()) {
            this.prefs.remove(SPLASH_DATA_KEY);
            return;
        }
        String json = new Gson().toJson(data);
        this.prefs.putString(SPLASH_DATA_KEY, json);
    }

    public final SplashResponse loadSavedSplashData() {
        String json = this.prefs.getString(SPLASH_DATA_KEY, "");
        if (!TextUtil.isEmpty(json)) {
            try {
                // A malformed stored string is logged and treated as no data.
                return new Gson().fromJson(json, SplashResponse.class);
            } catch (JsonParseException e) {
                logError(TAG, "Failed to loadSplashData.", e);
            }
        }
        return null;
    }

    public final List<SplashResponse.Entity> pruneImageCache(SplashResponse data) {
        logInfo(TAG, "clearSplashImgCache");
        // With an invalid response the whole cache directory is deleted and null is returned, so
        // preDownloadImages does nothing.
        if (!data.isValid()) {
            FileUtils.deleteFile(this.cacheDir);
            return null;
        }
        String[] cached = this.cacheDir.list();
        // An empty or unlistable directory means every entity needs its image downloaded.
        if (cached == null || cached.length == 0) {
            return data.entities;
        }
        List<SplashResponse.Entity> preDownload = null;
        // Arrays.asList returns a fixed-size list backed by the array that allows set but not
        // remove, so names are marked with null instead of removed.
        List<String> cachedNames = Arrays.asList(cached);
        // Cached files still in use are nulled out; the remaining names are stale and get deleted.
        for (int i = 0; i < data.entities.size(); i++) {
            SplashResponse.Entity entity = data.entities.get(i);
            int cachedIndex = cachedNames.indexOf(entity.getImageUrlMd5());
            // Example: with cached files [a, x] and entities keyed a and b, a is set to null, b
            // goes to preDownload, and x is left to be deleted.
            if (cachedIndex != -1) {
                cachedNames.set(cachedIndex, null);
            } else {
                if (preDownload == null) {
                    preDownload = new ArrayList<>();
                }
                preDownload.add(entity);
            }
        }
        // Deletion runs as its own background task and may still be running while the returned
        // entities are downloaded.
        Schedulers.runOnBackground(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SplashManager.this.deleteCachedFiles(cachedNames);
            }
        });
        // Null here means every entity's image is already cached.
        return preDownload;
    }

    public final void deleteCachedFiles(List<String> cachedNames) {
        logInfo(TAG, "start clear splash image cache.");
        for (int i = 0; i < cachedNames.size(); i++) {
            String name = cachedNames.get(i);
            if (name != null) {
                File file = getCacheFile(name);
                deleteFileOnExit(file);
            }
        }
    }

    /**
     * File.deleteOnExit only schedules removal for when the virtual machine terminates; the file
     * stays in place until then.
     */
    public final void deleteFileOnExit(File file) {
        if (file != null && file.exists()) {
            file.deleteOnExit();
        }
    }

    public final void preDownloadImages(List<SplashResponse.Entity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        Context context = BusinessEnv.getInstance().getAppContext();
        // Decodes at the full system display size, in pixels.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        StringBuilder pathBuilder = new StringBuilder();
        for (int i = 0; i < entities.size(); i++) {
            SplashResponse.Entity entity = entities.get(i);
            try {
                logInfo(TAG, "preDownloadSplashImage: " + entity.imageUrl);
                Bitmap bitmap = ImageLoader.decodeBitmap(context, entity.imageUrl, metrics.widthPixels, metrics.heightPixels);
                if (bitmap == null) {
                    // A failed decode is recorded with code 1; the null bitmap then makes
                    // saveBitmapToFile return false, so no file is written for this entity.
                    DriverEventTracker.trackMarketingResourceFailShow("d_swan_startpage", 1, entity.logData);
                }
                File dst = getCacheFile(entity.getImageUrlMd5());
                pathBuilder.append(dst.getAbsolutePath());
                pathBuilder.append(TMP_SUFFIX);
                String tmpPath = pathBuilder.toString();
                File tmpFile = new File(tmpPath);
                // Resetting the shared builder stops each temp path from carrying over the
                // previous entity's path.
                pathBuilder.setLength(0);
                // Written to a temp file first so a partial image is never picked up as cached.
                if (saveBitmapToFile(bitmap, tmpFile.getAbsolutePath(), Bitmap.CompressFormat.PNG)) {
                    // Example: an entity keyed abc is written to Pic/abc.tmp and then renamed to
                    // Pic/abc, the name loadFileAsBitmap later reads.
                    tmpFile.renameTo(dst);
                }
            } catch (Exception e) {
                logError(TAG, "Failed to preDownloadSplashImage " + entity.imageUrl, e);
            }
        }
    }

    /**
     * Returns false without touching the disk for a null or recycled bitmap or an empty path; true
     * means compress was called and the stream was closed.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filepath, Bitmap.CompressFormat format) {
        FileOutputStream uploadOut = null;
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(filepath)) {
            return false;
        }
        try {
            uploadOut = new FileOutputStream(filepath);
            bitmap.compress(format, COMPRESS_QUALITY, uploadOut);
            StreamUtils.closeQuietly(uploadOut);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            StreamUtils.closeQuietly(uploadOut);
            return false;
        } catch (Throwable th) {
            StreamUtils.closeQuietly(uploadOut);
            throw th;
        }
    }

    @Override // com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.OnlineStateListener
    public void onStartOff(boolean triggerBySetOnline, @Nullable Bundle extra) {
        // Only a start caused by going online triggers the refresh check; other starts are
        // ignored.
        if (triggerBySetOnline) {
            refreshIfExpired();
        }
    }

    @Override // com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.OnlineStateListener
    public void onEndOff(boolean triggerBySetOnline, @Nullable Bundle extra) {
    }

    /**
     * Files sit directly in cacheDir, named by the entity's image key with no extension.
     */
    public final File getCacheFile(String name) {
        return this.cacheDir != null ? new File(this.cacheDir.getAbsolutePath(), name) : null;
    }

    public final Bitmap loadFileAsBitmap(@NonNull String filename) {
        try {
            Context ctx = BusinessEnv.getInstance().getAppContext();
            // Scaled to the ViewScaleUtils screen size; any exception is logged and turned into
            // null, which sends loadSplash down its failure path.
            return ImageLoader.decodeBitmap(ctx, getCacheFile(filename), ViewScaleUtils.getScreenWidth(), ViewScaleUtils.getScreenHeight());
        } catch (Exception e) {
            logError(TAG, "Failed to loadFileAsBitmap.", e);
            return null;
        }
    }

    public final void postSplashReady(final SplashResponse.Entity entity, final Bitmap bitmap) {
        // Checked before posting so no task is queued without a receiver, and checked again inside
        // the task because detachCallback may run between post and execution.
        if (this.listener == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SplashManager.this.listener != null) {
                    SplashManager.this.listener.onSplashReady(entity, bitmap);
                }
            }
        });
    }

    public final void notifySplashSkipped() {
        if (this.listener == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SplashManager.this.listener != null) {
                    SplashManager.this.listener.onSplashSkipped();
                }
            }
        });
    }

    /**
     * Info messages take the same path as errors with a null throwable, so the debuggable check
     * applies to them as well.
     */
    public final void logInfo(String tag, String msg) {
        logError(tag, msg, null);
    }

    public final void logError(String tag, String msg, Throwable e) {
        // Messages reach Logger2 only when the app config reports a non-debuggable build.
        if (!AppConfig.getInstance().isDebuggable()) {
            Logger2.getInstance().error(tag, msg, e);
        }
    }
}
