/*
 * isOfflineUrl checks for the host's bundle folder, bundleFile maps a URL to a file inside that
 * folder, and the lazily made BundleInterceptor answers a request from that file or hands it down
 * the chain. App id, name and version come from the engine's context and fall back to empty or 0
 * when there is none.
 */
package setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.onehybrid.FusionEngine;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;

import db.Interceptor;
import eb.Request;
import eb.Response;
import interceptor.ResourceInterceptor;

/**
 * Offline bundles: the files of a web app kept on the device under
 * {@code files/fusion_offline/<host>/<path>}. A page URL is an offline URL when a bundle of its
 * host is there; the offline interceptor answers a request from the bundle's file of that path
 * ({@code index.html} for a bare path), or passes it on.
 */
public class OfflineBundleSetting {
    public static final String BUNDLE_DIR = "fusion_offline";

    private ResourceInterceptor offlineInterceptor;

    /**
     * Each call asks FusionEngine again, so nothing here holds a context of its own, and null is
     * possible before the engine has one.
     */
    private Context context() {
        return FusionEngine.getInstance().getContext();
    }

    public String getAppId() {
        Context c = context();
        return c != null ? c.getPackageName() : "";
    }

    public String getAppName() {
        Context c = context();
        return c != null ? String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager())) : "";
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    private PackageInfo packageInfo() {
        Context c = context();
        try {
            // Any failure, an unknown package included, becomes null, which the version getters
            // turn into "" and 0.
            return c != null ? c.getPackageManager().getPackageInfo(c.getPackageName(), 0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isOfflineUrl(String url) {
        Context c = context();
        Uri uri = url != null ? Uri.parse(url) : null;
        if (c == null || uri == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        // Only the presence of the host folder counts here; bundleFile checks the file for the
        // path later.
        return new File(new File(c.getFilesDir(), BUNDLE_DIR), uri.getHost()).isDirectory();
    }

    public ResourceInterceptor getOfflineInterceptor() {
        // Made on first use and kept, so later calls return the same interceptor.
        if (offlineInterceptor == null) {
            offlineInterceptor = new BundleInterceptor();
        }
        return offlineInterceptor;
    }

    /** The bundle file for a URL, or null when the URL is not in a bundle. */
    File bundleFile(String url) {
        if (!isOfflineUrl(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // A missing path, or one ending in "/", gets index.html: "/app/" becomes "/app/index.html"
        // and no path becomes "index.html", both under the host folder.
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            path = (path == null ? "" : path) + "index.html";
        }
        File host = new File(new File(context().getFilesDir(), BUNDLE_DIR), uri.getHost());
        File file = new File(host, path);
        try {
            // The resolved file must lie strictly inside the host folder. A path whose ".." parts
            // climb out of it, or that names the folder itself, gives null.
            if (!file.getCanonicalPath().startsWith(host.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (java.io.IOException e) {
            return null;
        }
        // A folder or a missing file also gives null, so the request is passed on.
        return file.isFile() ? file : null;
    }

    private class BundleInterceptor implements ResourceInterceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
            Request request = chain.request();
            File file = bundleFile(request.getUrl());
            if (file == null) {
                try {
                    // With no bundle file, the rest of the chain answers, and any exception it
                    // throws reaches the caller wrapped as IOException.
                    return chain.intercept(request);
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            }
            // The MIME type is guessed from the file name, for example "index.html" gives
            // text/html. An unknown extension falls back to application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            return new Response(Response.STATUS_OFFLINE, mime != null ? mime : "application/octet-stream", "utf-8",
                    Files.readAllBytes(file.toPath()));
        }
    }
}
