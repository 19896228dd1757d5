/*
 * Opens web pages through the handler that WebRouter returns, after checking for a URL and a
 * hosting Activity or Fragment. The openTypeN methods tag a PageRequest with a type from 1 to 4
 * and pass it to dispatch, which copies its fields into OpenPageParams. openWithBaseParams builds
 * params directly from a context object, with type 0 and isPostBaseParams set. When a check fails
 * or no handler is registered, the call returns silently.
 */
package ld;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import dd.WebRouter;

public class PageNavigator {

    /**
     * Returns null for any other object, so callers can assign the result without checking the
     * type first.
     */
    public static Activity asActivity(Object context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public static Fragment asFragment(Object context) {
        if (context instanceof Fragment) {
            return (Fragment) context;
        }
        return null;
    }

    public static void openType1(PageRequest request) {
        dispatch(p1Type, request);
    }

    public static void openType2(PageRequest request) {
        dispatch(p2Type, request);
    }

    public static void openType3(PageRequest request) {
        dispatch(p3Type, request);
    }

    public static void openType4(PageRequest request) {
        dispatch(p4Type, request);
    }

    public static void dispatch(int type, PageRequest request) {
        if (request == null) return;
        if (TextUtils.isEmpty(request.url)) return;
        // At least one host is required; both may be set, and both are passed on.
        if (request.fragment == null && request.activity == null) return;

        final WebRouter.Handler dispatcher = WebRouter.getHandler();
        // With no registered handler the request is dropped without notice.
        if (dispatcher == null) return;

        final OpenPageParams params = new OpenPageParams();
        params.type = type;
        params.activity = request.activity;
        params.fragment = request.fragment;
        params.url = request.url;
        params.title = request.title;
        params.postData = request.postData;
        params.backUrl = request.backUrl;
        params.cancelUrl = request.cancelUrl;
        // requestCode is copied as given, -1 unless the caller changed the PageRequest default.
        params.requestCode = request.requestCode;

        dispatcher.openPage(params);
    }

    private static final int p1Type = 1;
    private static final int p2Type = 2;
    private static final int p3Type = 3;
    private static final int p4Type = 4;

    /**
     * True only for an Activity or Fragment with a non-empty URL; e.g. any other context object
     * with a valid URL gives false.
     */
    public static boolean canOpen(Object context, String url) {
        if (context == null) return false;
        if (TextUtils.isEmpty(url)) return false;
        if (context instanceof Activity || context instanceof Fragment) {
            return true;
        }
        return false;
    }


    public static void openWithBaseParams(Object context, String url, String title) {
        if (!canOpen(context, url)) return;

        final WebRouter.Handler dispatcher = WebRouter.getHandler();
        if (dispatcher == null) return;

        final OpenPageParams params = new OpenPageParams();
        // Type 0 is outside the 1 to 4 used by the openTypeN methods.
        params.type = 0;
        params.activity = asActivity(context);
        // Exactly one of activity and fragment is non-null here, because canOpen accepted the
        // context as one of the two.
        params.fragment = asFragment(context);
        params.url = url;
        params.title = title;
        params.isPostBaseParams = true;

        dispatcher.openPage(params);
    }
}
