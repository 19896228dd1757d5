/*
 * Tests SystemPermissionChecker in three parts. hasPermission and hasPermissions fall back to the
 * application context when given null and need every listed permission. A request's results reach
 * its callback only once, decided by the first result for its code, and results for other codes
 * are ignored. requestPermission queues a request while no system dialog is shown and checks it
 * when the activity resumes after being stopped. Outcomes are recorded as "granted" or "denied"
 * with the request code, so each test compares one list.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.didi.sdk.business.api.PermissionApi;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The system permission checks: the grant state read through the app's context, the results of a
 * request handed to its callback once, and the requests queued until the driver comes back from
 * the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPermissionCheckerTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * A new list for each test, since JUnit creates a fresh instance for every test method.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final PermissionApi.PermissionCallback callback = new PermissionApi.PermissionCallback() {
        @Override
        public void onGranted(PermissionApi.PermissionRequest permission) {
            outcomes.add("granted " + permission.getRequestCode());
        }

        @Override
        public void onDenied(PermissionApi.PermissionRequest permission) {
            outcomes.add("denied " + permission.getRequestCode());
        }
    };

    @Test
    public void allAskedPermissionsMustBeGrantedAndTheAppContextIsUsedWithoutOne() {
        // Only fine location is granted, so any check that includes CAMERA fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);

        // A null context falls back to the application context, where the grant above is visible.
        assertTrue(SystemPermissionChecker.hasPermission(null, FINE));
        assertFalse(SystemPermissionChecker.hasPermission(null, CAMERA));
        // One missing permission is enough to fail the whole array.
        assertFalse(SystemPermissionChecker.hasPermissions(null, new String[]{FINE, CAMERA}));
        assertTrue(SystemPermissionChecker.hasPermissions(null, new String[]{FINE}));
        // An empty array passes, because no listed permission is missing.
        assertTrue(SystemPermissionChecker.hasPermissions(null, new String[0]));
    }

    @Test
    public void aRequestResultReachesItsCallbackOnceAndTheFirstResultDecides() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Asks for CAMERA and fine location under request code 7.
        SystemPermissionChecker.Companion.requestPermissionChecked(activity,
                new PermissionApi.PermissionRequest(7, CAMERA, FINE), callback);
        // getOrCreate finds the fragment the request went through, so results fed to it reach the
        // pending request.
        SystemPermissionChecker.CheckFragment fragment = SystemPermissionChecker.CheckFragment.Companion.getOrCreate(activity);

        // CAMERA granted but fine location denied: since all must be granted, code 7 is reported
        // as denied.
        fragment.onRequestPermissionsResult(7, new String[]{CAMERA, FINE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // A second result for code 7 comes after the request has already been answered and changes
        // nothing.
        fragment.onRequestPermissionsResult(7, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // a result for a code nobody asked under is dropped
        fragment.onRequestPermissionsResult(8, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        // Only the first result reached the callback.
        assertEquals(List.of("denied 7"), outcomes);
    }

    @Test
    public void aQueuedRequestIsCheckedWhenTheAppComesBackFromTheBackground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Unlike requestPermissionChecked, this call queues the request instead of showing a
        // dialog at once.
        SystemPermissionChecker.Companion.requestPermission(controller.get(),
                new PermissionApi.PermissionRequest(3, CAMERA), callback);

        // no system dialog: nothing is told until the app comes back
        assertTrue(outcomes.isEmpty());

        // granted in the settings while the app was in the background
        controller.pause().stop();
        // The grant is made while the activity is stopped, as a change in the system settings
        // would be.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Resuming runs the queue, which now finds CAMERA granted and reports code 3.
        controller.start().resume();
        assertEquals(List.of("granted 3"), outcomes);

        // the queue is run once
        controller.pause().stop().start().resume();
        assertEquals(List.of("granted 3"), outcomes);
    }
}
