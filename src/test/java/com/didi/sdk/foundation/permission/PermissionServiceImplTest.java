/*
 * Tests the PermissionService: the instance from ServiceLoader checks grants against the
 * application and tells a listener the result, and a fresh PermissionServiceImpl sends dispatches
 * only to the listeners added under the same id. Listeners are built by recorder, which writes
 * granted: or denied: with the type into a list, so each test compares one list of outcomes.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.PermissionService.PermissionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import spi.ServiceLoader;

/** The permission service (through the lookup) reports granted and denied permissions. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceImplTest {

    /**
     * Builds a listener that appends the outcome and type name, for example granted:CAMERA.
     */
    private static PermissionService.PermissionListener recorder(List<String> told) {
        return new PermissionService.PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionType type) {
                told.add("granted:" + type);
            }

            @Override
            public void onPermissionDenied(PermissionType type) {
                told.add("denied:" + type);
            }
        };
    }

    @Test
    public void reportsGrantedAndDeniedPermissions() {
        // Only CAMERA is granted, so MICROPHONE must come out as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionService service = ServiceLoader.load(PermissionService.class).get();
        List<String> told = new ArrayList<>();

        // checkPermission returns the result and also calls the listener, which gives the first
        // entry in told.
        assertEquals(PermissionService.RESULT_GRANTED, service.checkPermission(PermissionType.CAMERA, recorder(told)));
        assertEquals(PermissionService.RESULT_DENIED, service.checkPermission(PermissionType.MICROPHONE, recorder(told)));
        assertTrue(service.hasPermission(PermissionType.CAMERA, false));
        assertFalse(service.hasPermission(PermissionType.MICROPHONE, false));
        // Two calls, two entries, in call order.
        assertEquals(List.of("granted:CAMERA", "denied:MICROPHONE"), told);
    }

    @Test
    public void dispatchReachesOnlyListenersOfThatId() {
        // A new instance instead of the looked-up one, so no listeners from other tests are
        // registered on it.
        PermissionService service = new PermissionServiceImpl();
        List<String> two = new ArrayList<>();
        List<String> three = new ArrayList<>();
        PermissionService.PermissionListener listener = recorder(two);
        service.addListener(2, listener);
        // The same listener is added twice under id 2; the single granted entry shows a dispatch
        // reaches it only once.
        service.addListener(2, listener);
        service.addListener(3, recorder(three));

        service.dispatchPermissionGranted(2, PermissionType.CAMERA);
        // After removal, id 2 has no listener left, so the denied dispatch below records nothing.
        service.removeListener(2, listener);
        service.dispatchPermissionDenied(2, PermissionType.CAMERA);
        // Dispatching to an id with no listeners does nothing and does not throw.
        service.dispatchPermissionDenied(9, PermissionType.CAMERA);

        assertEquals(List.of("granted:CAMERA"), two);
        // The listener under id 3 is never reached by dispatches made to id 2.
        assertTrue(three.isEmpty());
    }
}
