/*
 * Tests the carrier one-key login helper along three paths. Without a fetched number, login
 * reports nothing. With a prefetched number, each login yields a token and a result, and a used
 * number is fetched again. On the full app, the login start opens the one-key page and signs in.
 * Every listener callback is appended to the heard list in arrival order, so the tests read tokens
 * and result codes by position. The phone number comes from Robolectric's TelephonyManager shadow
 * and is set before the helper is built.
 */
package com.didi.onekeylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Carrier one-key login: number first, then a token per use of the number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyAliLoginHelperTest {

    /**
     * Holds tokens, "failure" and "code<n>" entries in callback order; JUnit creates a new
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    private ThirdPartyLoginListener listener() {
        return new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String token, String appId) {
                heard.add(token);
            }

            @Override
            public void onFailure(Exception e) {
                heard.add("failure");
            }

            @Override
            public void onResult(ThirdPartyLoginResp resp) {
                // Results are recorded as "code" plus the response code, so a success reads
                // "code0".
                heard.add("code" + resp.getCode());
            }
        };
    }

    @Test
    public void loginWithoutFetchedNumberSaysNothing() {
        // Built without the prefetch flag and with no line number on the shadow; login then calls
        // no listener method, and isSupport is false.
        OneKeyAliLoginHelper helper = new OneKeyAliLoginHelper(RuntimeEnvironment.getApplication(), "info");
        helper.login(new Activity(), listener());
        assertTrue(heard.isEmpty());
        assertFalse(helper.isSupport());
    }

    @Test
    public void prefetchedNumberGivesATokenAndAUsedNumberIsFetchedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The helper fetches this number, and the true flag below prefetches it during
        // construction, so it must be set first.
        Shadows.shadowOf(tm).setLine1Number("13600136001");
        OneKeyAliLoginHelper helper = new OneKeyAliLoginHelper(app, "info", true);
        assertTrue(helper.hasPhoneModel());
        // The model keeps the first three and last four digits and masks the middle four.
        assertEquals("136****6001", helper.phoneModel.getPhone());

        helper.login(new Activity(), listener());
        // A login marks the number as used, so the next login fetches it again.
        assertTrue(helper.isPhoneUse);
        helper.login(new Activity(), listener());

        // Each login adds a token, then a result code: entries 0 and 1 come from the first login
        // and 2 and 3 from the second, and the two tokens differ.
        assertEquals("code0", heard.get(1));
        assertEquals("code0", heard.get(3));
        assertNotEquals(heard.get(0), heard.get(2));
        // No fetch is left pending after the second login.
        assertFalse(helper.isGettingPhone);
    }

    /** The start registers one-key sign-in: the login page opens on it, the phone page lists it, and it signs in. */
    @Test
    @Config(application = com.peltelin.driver.app.HHDriverApplication.class)
    public void theStartOffersOneKeySignInOnTheLoginPage() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13600136002");
        // This only starts the login activity; the activity is then built from the intent
        // Robolectric captured.
        com.didi.unifylogin.api.OneLoginFacade.getActionApi().startOneLogin(app); // as the start page does
        com.didi.unifylogin.entrance.OneLoginActivity activity = org.robolectric.Robolectric.buildActivity(
                com.didi.unifylogin.entrance.OneLoginActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // The one-key fragment is the first page the login activity shows.
        assertTrue(page(activity) instanceof com.didi.unifylogin.view.OneKeyLoginFragment);

        page(activity).requireView().findViewById(com.didi.one.unifylogin.login.R.id.login_input_secondary).performClick(); // other phone
        android.widget.LinearLayout list = page(activity).requireView().findViewById(com.didi.one.unifylogin.login.R.id.login_input_list);
        // The first entry in the list of other ways in is the one-key option's label.
        assertEquals(app.getString(R.string.one_key_login_text), ((android.widget.TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        page(activity).requireView().findViewById(com.didi.one.unifylogin.login.R.id.login_input_next).performClick();
        // Idling runs the posted sign-in, after which the store holds the full, unmasked number.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(com.didi.unifylogin.api.OneLoginFacade.getStoreApi().isLoggedIn());
        assertEquals("13600136002", com.didi.unifylogin.api.OneLoginFacade.getStoreApi().getPhone());
        // The login store is shared across tests, so this login is cleared before the next one
        // runs.
        com.didi.unifylogin.store.LoginStore.getInstance().clear();
    }

    /**
     * Returns the fragment in the unify login container, or null when none is attached.
     */
    private static androidx.fragment.app.Fragment page(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(com.didi.one.unifylogin.login.R.id.login_unify_fragment_container);
    }
}
