/*
 * Runs the app's start path under Robolectric from the application created from the manifest.
 * startApp builds the launcher, and follow repeatedly takes the next started intent, from the
 * current activity or from the application, and builds that screen. PATH keeps the screens in
 * order and CONTROLLERS keeps their controllers. Both lists and the preference singletons are
 * static, so @Before clears them for each test. The tests differ only in stored consent and login
 * state, or in the dialog button tapped, and assert the screen reached, the path, dialog texts and
 * the stored setup page.
 */
package com.peltelin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.other.privacy.HandlePrivacyPermisSpUtil;
import com.peltelin.driver.other.privacy.PrivacyPermisSp;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * The app's start, as the README's start command runs it: the app is created from the manifest,
 * the launcher runs and the started screens are followed to the one the app stays on; the test
 * prints which screen that is and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void freshPreferences() {
        CONTROLLERS.clear();
        PATH.clear();
        // the preference singletons outlive one test's application
        PrivacyPermisSp.instance = null;
        HandlePrivacyPermisSpUtil.instance = null;
    }

    @Test
    public void firstRunWithoutConsentStopsAtTheStartPageWithThePrivacyDialog() {
        // Nothing is stored beforehand, so consent is unset and no one is signed in.
        Activity reached = startApp("first run, privacy consent not given yet");

        assertTrue(reached instanceof StartActivity);
        // Exactly three screens: the start page opens nothing further while the privacy dialog is
        // up.
        assertEquals(Arrays.asList(LauncherActivity.class, SplashActivity.class, StartActivity.class), PATH);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Texts are gathered from the dialog's own window, not the activity's, because the dialog
        // draws in a separate window.
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains(reached.getString(R.string.hh_main_privacy_title)));
        assertTrue(texts.contains(reached.getString(R.string.hh_main_privacy_agree)));
        // The stored setup page records that the start stopped at the privacy dialog.
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG,
                PrivacyPermisSp.getInstance().getLauncherSetupPage());
    }

    @Test
    public void runWithConsentGivenGoesOnToTheLoginPageUntilSignedIn() {
        // Marks consent as given before the launcher runs, so the dialog is skipped.
        HandlePrivacyPermisSpUtil.getInstance().setPrivacyHandled(true);

        Activity reached = startApp("consent given before, not signed in");

        assertTrue(reached instanceof OneLoginActivity);
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_LOGIN, PrivacyPermisSp.getInstance().getLauncherSetupPage());
    }

    @Test
    public void runWithConsentGivenAndSignedInReachesTheHomeScreen() {
        HandlePrivacyPermisSpUtil.getInstance().setPrivacyHandled(true);
        // A saved login ticket is what separates this run from the one above that stops at the
        // login page.
        LoginStore.getInstance().saveLoginInfo("ticket-1", "13800000000", 1L, 0);

        Activity reached = startApp("consent given before, signed in");

        assertTrue(reached instanceof MainActivity);
        // Same path as the first run plus MainActivity, so the start page passes straight on once
        // consent and login are present.
        assertEquals(Arrays.asList(LauncherActivity.class, SplashActivity.class, StartActivity.class, MainActivity.class), PATH);
        assertTrue(texts(reached.getWindow().getDecorView())
                .contains(reached.getString(R.string.hh_main_home_title)));
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_HOME, PrivacyPermisSp.getInstance().getLauncherSetupPage());
    }

    @Test
    public void agreeingInTheDialogIsRememberedAndGoesOnToTheLoginPage() {
        Activity start = startApp("first run, then Agree is tapped");
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The click is handled on the start page, so following continues from it rather than
        // starting over.
        dialog.findViewById(R.id.btn_agree).performClick();
        // follow from the already running start page picks up the screen the click started.
        Activity reached = follow(start, "after Agree");

        assertTrue(reached instanceof OneLoginActivity);
        assertTrue(HandlePrivacyPermisSpUtil.getInstance().isPrivacyHandled());
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_LOGIN, PrivacyPermisSp.getInstance().getLauncherSetupPage());
    }

    @Test
    public void disagreeingLeavesConsentUnsetAndOpensTheRejectedPage() {
        Activity start = startApp("first run, then Disagree is tapped");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        Activity reached = follow(start, "after Disagree");

        assertTrue(reached instanceof PrivacyProtocolRejectedHomeActivity);
        // The start page finishes itself when it opens the rejected page.
        assertTrue(start.isFinishing());
        // Disagree must leave the consent flag unset, so a later start shows the dialog again.
        assertTrue(!HandlePrivacyPermisSpUtil.getInstance().isPrivacyHandled());
    }

    /** Creates the launcher from the manifest's application and follows it to the screen it stays on. */
    private static Activity startApp(String run) {
        // Fails early if Robolectric did not create the application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HHDriverApplication);
        System.out.println("== Start: " + run);
        Activity launcher = start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        return follow(launcher, run);
    }

    /**
     * Takes at most 10 steps. Each step idles the main looper, then takes the next started intent.
     * If none is found it advances the clock 5 s and looks again. When that still finds nothing,
     * the current screen is where the app stays. A finishing screen is driven through pause, stop
     * and destroy before the next one is built.
     */
    private static Activity follow(Activity from, String run) {
        Activity current = from;
        for (int step = 0; step < 10; step++) {
            ShadowLooper.idleMainLooper();
            Intent next = nextStarted(current);
            if (next == null) {
                // the splash moves on after its timer
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                next = nextStarted(current);
            }
            if (next == null) {
                break;
            }
            System.out.println("   " + current.getClass().getSimpleName() + " shows " + texts(current.getWindow().getDecorView())
                    + " -> " + next.getComponent().getClassName());
            // Only screens that called finish are torn down; others stay alive under the new one,
            // as on a real back stack.
            if (current.isFinishing()) {
                // Removes the controller from the map so the torn-down screen is not kept.
                CONTROLLERS.remove(current).pause().stop().destroy();
            }
            current = start(next);
        }
        print(current);
        return current;
    }

    /**
     * Screens started through the application context are recorded on the application's shadow,
     * not the activity's, so both are checked.
     */
    private static Intent nextStarted(Activity current) {
        Intent next = shadowOf(current).getNextStartedActivity();
        return next != null ? next : shadowOf(HHDriverApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * Maps each built activity to its controller so follow can drive a finishing one through its
     * later lifecycle steps.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    /** The screens started, in order. */
    private static final List<Class<? extends Activity>> PATH = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The component holds only a class name, so the class is loaded by name; the cast is
            // unchecked because forName is untyped.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            PATH.add(c);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A started screen whose class cannot be loaded fails the test rather than ending the
            // path quietly.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity reached) {
        System.out.println("Reached: " + reached.getClass().getName());
        System.out.println("Shows: " + texts(reached.getWindow().getDecorView()));
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shows: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * Collects the non-empty texts of visible TextViews depth-first, in child order, starting at
     * root.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Any visibility other than VISIBLE skips the view and its whole subtree, so hidden texts
        // never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null or empty texts are left out, so blank labels do not show up in the printed or
            // asserted lists.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
