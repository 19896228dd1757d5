/*
 * Static front for the security reporter; the mode, the driver info and the current page name are
 * shared volatile fields. setMode has to come before init, because init reads the mode to set the
 * worker's priority. init then starts the controller and Region, pushes the token to the native
 * side and reports 0. Touches go to PageTouchMonitor tagged with the page last set, and each
 * recordEvent first flushes the monitor's touch report as a TYPE_TOUCH message ahead of the event.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;
import android.view.MotionEvent;

import com.didi.security.uuid.newtoken.TokenManager;
import com.didi.security.wireless.PageTouchMonitor;
import com.didi.security.wireless.Region;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.SecurityMessage;

/**
 * The app's door to the security reporter: it sets up the worker and the native side, collects the
 * touches of the screens (PageTouchMonitor), and queues the tagged and business events; with each
 * business event the touch-risk report of the strokes since the last one goes along.
 */
public final class SecurityWrapper {

    /** COM: a release build; UNCOM: a debug build. */
    public enum uMode {
        COM,
        UNCOM
    }

    private static volatile uMode mode = uMode.COM;
    private static volatile ISecurityInfo info;
    private static volatile String pageName;

    private SecurityWrapper() {
    }

    public static void setMode(Context context, uMode m) {
        mode = m;
    }

    public static uMode getMode() {
        return mode;
    }

    public static void init(Context context, ISecurityInfo securityInfo) {
        info = securityInfo;
        // High priority is asked for only in COM mode.
        SecurityController.setHighPriority(mode == uMode.COM);
        SecurityController.getInstance().init(context.getApplicationContext());
        Region.initOnce(context.getApplicationContext());
        Region.updateNativeWithToken();
        securityInfo.onInit(0);
    }

    /** The page the touches are on. */
    public static void setPageName(String name) {
        pageName = name;
    }

    public static void recordTouch(MotionEvent event) {
        PageTouchMonitor.getInstance().onTouchEvent(event, pageName);
    }

    public static void recordTag(String tag) {
        SecurityController.getInstance().enqueueMessage(new SecurityMessage(SecurityMessage.TYPE_TAG, source(), "tag", tag));
    }

    public static void recordEvent(String event, String value) {
        // The touch report is queued before the event, under the same event name, so the two are
        // queued in that order; with no report only the event is queued.
        String touches = PageTouchMonitor.getInstance().takeReportJson();
        if (touches != null) {
            SecurityController.getInstance().enqueueMessage(new SecurityMessage(SecurityMessage.TYPE_TOUCH, source(), event, touches));
        }
        SecurityController.getInstance().enqueueMessage(new SecurityMessage(SecurityMessage.TYPE_EVENT, source(), event, value));
    }

    public static void clearTouchData() {
        // The returned strokes are discarded.
        PageTouchMonitor.getInstance().drainGroupedStrokes();
    }

    /** The security token for a request: the native side signs the nonce with the install's token. */
    public static String getToken(String extra) {
        return SecurityLib.sign(TokenManager.getInstance().getToken(), extra);
    }

    private static String source() {
        // Read once into a local so that the null check and getUid use the same object; before
        // init the source is "".
        ISecurityInfo i = info;
        return i == null ? "" : i.getUid();
    }
}
