/*
 * Tests the static registry of ThirdPartyLoginManager and how AbsThirdPartyLoginBase delivers a
 * result. Provider is a stub whose availability is fixed at construction. The registry is static,
 * so tearDown nulls loginList to keep one test's providers out of the next.
 */
package com.didi.thirdpartylogin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The registry of third-party logins and the one-shot result of a provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThirdPartyLoginManagerTest {

    @After
    public void tearDown() {
        ThirdPartyLoginManager.loginList = null;
    }

    @Test
    public void registryFindsAvailableProvidersByName() {
        // Two providers share the name wx and differ only in availability.
        Provider off = new Provider("wx", false);
        Provider on = new Provider("wx", true);
        // A null login is accepted without making anything available.
        ThirdPartyLoginManager.addLogin(null);
        assertFalse(ThirdPartyLoginManager.hasAvailableLogin());
        ThirdPartyLoginManager.addLogin(off);
        assertFalse(ThirdPartyLoginManager.hasAvailableLogin());
        ThirdPartyLoginManager.addLogin(on);

        assertTrue(ThirdPartyLoginManager.hasAvailableLogin());
        // Lookup by name returns the available provider, not the unavailable one added earlier
        // under the same name.
        assertSame(on, ThirdPartyLoginManager.getLoginByName("wx"));
        // An empty name matches nothing.
        assertNull(ThirdPartyLoginManager.getLoginByName(""));
        // After refreshing, the two wx providers leave a single entry in the list.
        ThirdPartyLoginManager.refreshLoginList();
        assertEquals(1, ThirdPartyLoginManager.getLoginList().size());
    }

    @Test
    public void resultIsDeliveredOnce() {
        Provider provider = new Provider("wx", true);
        List<String> heard = new ArrayList<>();
        // Only onSuccess and onFailure record into heard; onResult does nothing.
        provider.listener = new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String id, String info) {
                heard.add(id);
            }

            @Override
            public void onFailure(Exception e) {
                heard.add("failure");
            }

            @Override
            public void onResult(com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp resp) {
            }
        };
        provider.notifySuccess("id-1", "info");
        // A failure arriving after a success must be ignored, so heard keeps the single entry
        // id-1.
        provider.notifyFailure(new Exception("late"));
        assertEquals(1, heard.size());
        assertEquals("id-1", heard.get(0));
    }

    /**
     * A minimal provider: login and onActivityResult do nothing, both names return the
     * constructor's name, and isAvailable returns the fixed flag.
     */
    static class Provider extends AbsThirdPartyLoginBase {
        final boolean available;

        Provider(String name, boolean available) {
            super(name);
            this.available = available;
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public String getLoginName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }
    }
}
