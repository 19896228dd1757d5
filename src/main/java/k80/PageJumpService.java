/*
 * Builds URL strings from a scheme, a path and a bundle, and opens URIs either as web pages or
 * through the app router. HTTP and HTTPS URIs go to the navigator's web page with the app context,
 * and everything else goes to openUriNative, which hands it to the router. The string-based
 * openers parse first and log any failure instead of throwing.
 */
package k80;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appcontext.DisplayStyleUtil;
import com.didi.sdk.business.api.AppContextAccessor;
import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PageJumpApi;
import com.peltelin.driver.DriverRouter;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

@spi.ServiceProvider(PageJumpApi.class)
public class PageJumpService implements PageJumpApi {
    public static final int URI_TYPE_SECONDARY = 1;
    public static final int URI_TYPE_PRIMARY = 2;

    private static final String TAG = "PageJumpService";

    @Override
    @NonNull
    public String getDefaultScheme() {
        return DisplayStyleUtil.getDefaultScheme();
    }

    @Override
    @NonNull
    public String getDefaultHost() {
        return DisplayStyleUtil.getDefaultHost();
    }

    @Override
    public String buildDefaultUrl(String path) {
        // No bundle is passed, so the result is just the default scheme, "://" and the path, with
        // no query.
        return buildUrl(getDefaultScheme(), path, null);
    }

    @Override
    public String buildUrl(@Nullable String scheme, String pagePath, @Nullable Bundle params) {
        if (scheme == null) {
            scheme = getDefaultScheme();
        }
        // Non-empty params are appended as query parameters, and a null pagePath becomes the text "null".
        String url = scheme + "://" + pagePath;
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        return builder.build().toString();
    }

    @Override
    public boolean canHandleUri(Uri uri) {
        return DriverRouter.getInstance().canHandle(uri);
    }

    @Override
    public void openUriNative(Uri uri) {
        DriverRouter.getInstance().open(uri);
    }

    @Override
    public void openUri(String uriStr) {
        try {
            Uri uri = Uri.parse(uriStr);
            openUriNative(uri);
        } catch (Exception e) {
            Logger2.logger().error(TAG, "Failed to jump " + uriStr, e);
        }
    }

    @Override
    public void openUriObject(Uri uri, int type, @Nullable String title) {
        // Unlike openUriWithType, this method has no try block, so exceptions from the router or
        // the navigator reach the caller.
        if (isHttpUri(uri)) {
            AppNavigator.getInstance()
                    .openWebPage(AppContextAccessor.get().getAppContext(), String.valueOf(uri), title);
        } else {
            openUriNative(uri);
        }
    }

    public final boolean isHttpUri(Uri uri) {
        // A null URI, or one without a scheme such as a bare path, counts as non-web and is routed
        // natively.
        if (uri == null || uri.getScheme() == null) {
            return false;
        }

        final String scheme = uri.getScheme();
        // Matching ignores case, so HTTPS or Http also opens as a web page.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean isDriverScheme(String scheme) {
        if (scheme == null) {
            return false;
        }
        // Prefix matching is case-sensitive and accepts any longer scheme that starts with one of
        // the four listed strings.
        return scheme.startsWith("kfhxzdriver") ||
                scheme.startsWith("kfinternaldriver") ||
                scheme.startsWith("hhmvpdriver") ||
                scheme.startsWith("hhinternaldriver");
    }

    @Override
    public void openUriWithType(String uriStr, int type, @Nullable String title) {
        try {
            Uri uri = Uri.parse(uriStr);

            if (isHttpUri(uri)) {
                // The original string, not the parsed URI, is handed to the web page.
                AppNavigator.getInstance()
                        .openWebPage(AppContextAccessor.get().getAppContext(), uriStr, title);
            } else {
                openUriNative(uri);
            }
        } catch (Exception e) {
            Logger2.logger().error(TAG, "Failed to jump " + uriStr, e);
        }
    }

    @Override
    public void initPrivacy(Context context) {
        PrivacyProtocolManager.INSTANCE.init(context);
    }
}
