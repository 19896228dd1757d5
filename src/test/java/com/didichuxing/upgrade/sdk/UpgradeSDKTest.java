package com.didichuxing.upgrade.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.peltelin.driver.app.AppHostConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;
import java.util.function.BooleanSupplier;

import download.FileStoreFactory;
import i50.PatchInfo;
import k50.DownloadNotifier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The upgrade check against an upgrade server on this machine that knows one newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeSDKTest {

    private final byte[] apk = new byte[20000];
    /** Apps with a lower version code than this get the upgrade. */
    private volatile int latest = 1000;
    private volatile boolean force;
    private volatile int updateType = 1;
    private MockWebServer server;

    static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    @Before
    public void setUp() throws Exception {
        new Random(3).nextBytes(apk);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/upgrade/cube")) {
                    return new MockResponse().setBody("{\"status\":1,\"interval\":0}");
                }
                if (path.equals("/api/upgrade/check")) {
                    int asked = Integer.parseInt(request.getRequestUrl().queryParameter("version_code"));
                    if (asked >= latest) {
                        return new MockResponse().setBody("{\"need_update\":false}");
                    }
                    try {
                        return new MockResponse().setBody("{\"need_update\":true,\"is_force\":" + force + ",\"update_type\":" + updateType + ",\"task_id\":7,\"version_id\":" + latest
                                + ",\"apk_url\":\"" + server.url("/pkg.apk") + "\",\"apk_md5\":\"" + md5(apk) + "\",\"apk_size\":" + apk.length
                                + ",\"update_title\":\"Version " + latest + "\",\"update_desc\":\"Faster|Safer\",\"update_btn\":\"Update now\"}");
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
                if (!path.equals("/pkg.patch") && !path.equals("/pkg.apk")) {
                    // the app's other requests of the start (the host setting points them all here)
                    return new MockResponse().setResponseCode(404);
                }
                byte[] body = path.equals("/pkg.patch") ? patch : apk;
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Length", body.length);
                }
                String[] se = request.getHeader("Range").substring("bytes=".length()).split("-");
                int start = Integer.parseInt(se[0]);
                int end = Integer.parseInt(se[1]);
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(body, start, end - start + 1));
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // the SDK's singletons and FileProvider's folders outlive the test application of an earlier test
        FileStoreFactory.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        UpgradeDownloadManager.getInstance().fileManager = null;
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    private byte[] patch = new byte[0];

    @After
    public void tearDown() throws Exception {
        UpgradeSDK.getInstance().reset();
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void checkShowsTheDialogAndItsUpdateButtonDownloadsTheApkAndNotifies() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeSDK.getInstance().startUpgradeCheck(activity, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof dialog.UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());

        dialog.UpgradeDialog shown = (dialog.UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1000", shown.titleView.getText().toString());
        assertEquals(2, shown.msgRoot.getChildCount());
        shown.updateButton.performClick();

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> {
            Notification n = shadowOf(nm).getNotification(DownloadNotifier.NOTIFICATION_ID);
            return n != null && n.contentIntent != null;
        });
        String title = shadowOf(nm).getNotification(DownloadNotifier.NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE);
        assertTrue(title, title.endsWith(": new version"));
        File stored = FileStoreFactory.getInstance().getFile(md5(apk));
        assertNotNull(stored);
        assertArrayEquals(apk, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void aForcedUpgradeKeepsItsDialogAndEndsOnItsInstallButton() throws Exception {
        force = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeSDK.getInstance().startUpgradeCheck(activity, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof dialog.UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        dialog.UpgradeDialog shown = (dialog.UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals(android.view.View.GONE, shown.ignoreButton.getVisibility());

        shown.updateButton.performClick();
        await(() -> activity.getString(com.didichuxing.upgrade.R.string.go_to_install).equals(shown.updateButton.getText().toString()));
        assertTrue(shown.isShowing());
    }

    @Test
    public void tappingIgnoreTellsTheListenerTheDialogClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeSDK.getInstance().startUpgradeCheck(activity, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof dialog.UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        ((dialog.UpgradeDialog) ShadowDialog.getLatestDialog()).ignoreButton.performClick();
        // the ignore time outlives this test in the SDK's preferences and would hold back the next check
        j50.PreferenceStore.getInstance(activity).putLong("key_update_interval", 0L);
        await(() -> ShadowLog.getLogsForTag(UpgradeSDK.TAG).stream().anyMatch(l -> "dialog dismiss".equals(l.msg)));
    }

    @Test
    public void theHomeScreenStartsTheDelayedCheck() throws Exception {
        Robolectric.buildActivity(com.peltelin.driver.home.MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(UpgradeSDK.DEFAULT_INIT_DELAY_MILLIS));
        await(() -> ShadowDialog.getLatestDialog() instanceof dialog.UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGreyUpgradeAlreadyShownForThisVersionIsNotShownAgainAtTheNextStart() throws Exception {
        updateType = 2; // grey, not forced
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        j50.PreferenceStore.getInstance(app).putString("key_last_version", n50.DeviceInfoUtils.getVersionName());
        com.didichuxing.omega.sdk.Omega.clearSentEvents();
        Robolectric.buildActivity(com.peltelin.driver.home.MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(UpgradeSDK.DEFAULT_INIT_DELAY_MILLIS));
        await(() -> !UpgradeSDK.getInstance().requesting && com.didichuxing.omega.sdk.Omega.sentEvents().stream()
                .anyMatch(e -> "appupdate_request_start".equals(e.getEventId())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof dialog.UpgradeDialog));
    }

    @Test
    public void anUpToDateAppIsToldSoAndSeesNoDialog() throws Exception {
        latest = 1; // the manifest's versionCode
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeSDK.getInstance().startUpgradeCheck(activity, false);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(com.didichuxing.upgrade.R.string.no_need_upgrade_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof dialog.UpgradeDialog));
    }

    abstract static class PatchResult implements IUpgradeCallback {
        public void onRequestSuccess(boolean isManual, i50.UpgradeInfo response) { }
        public void onRequestFailed(int errorCode) { }
        public void onDownloadStart() { }
        public void onProgress(int progress) { }
        public void onDownloadSuccess() { }
        public void onDownloadFailed(int errorCode, String errorReason) { }
        public void onPatchStart() { }
        public void onPatchFailed(int errorCode) { }
    }

    @Test
    public void aPatchIsMergedWithTheInstalledApk() throws Exception {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] installed = new byte[12000];
        System.arraycopy(apk, 0, installed, 0, installed.length);
        File old = new File(context.getCacheDir(), "installed.apk");
        Files.write(old.toPath(), installed);
        context.getApplicationInfo().sourceDir = old.getAbsolutePath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write('C');
        out.writeLong(0);
        out.writeInt(installed.length);
        out.write('A');
        out.writeInt(apk.length - installed.length);
        out.write(apk, installed.length, apk.length - installed.length);
        patch = bytes.toByteArray();

        PatchInfo info = new PatchInfo.Builder().setApk(false).setDownloadUrl(server.url("/pkg.patch").toString())
                .setPatchMd5(md5(patch)).setApkMd5(md5(apk)).build();
        final File[] result = new File[1];
        UpgradeSDK.getInstance().initSdk(context);
        UpgradeDownloadManager.getInstance().startDownload(context, info, new PatchResult() {
            @Override
            public void onPatchSuccess(File file) {
                result[0] = file;
            }
        });
        await(() -> result[0] != null);
        assertArrayEquals(apk, Files.readAllBytes(result[0].toPath()));
    }
}
