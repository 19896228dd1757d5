/*
 * Pins the rules the login facade keeps: when a user counts as logged in, business authorization,
 * and persistence of the login across a store re-init. It also covers the style-code themes, the
 * default phone, the order in which server actions become page states, listener bookkeeping and
 * law links. LoginStore, LoginPreferredConfig, LoginFillerFragmentManager and ListenerManager hold
 * static or singleton state. setUp therefore clears the store, tearDown restores the theme and
 * saved actions, and the listener tests empty what they fill.
 */
package com.didi.unifylogin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Rules of the store, config and listener apis the login pages rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRulesTest {

    /**
     * Fetched from the facade only after the store is initialised and cleared; all tests act on
     * the same singleton LoginStore through it.
     */
    private ILoginStoreApi store;

    @Before
    public void setUp() {
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().clear();
        store = OneLoginFacade.getStoreApi();
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clear();
        LoginPreferredConfig.setThemeStyle(R.style.OneLoginStyle);
        LoginFillerFragmentManager.saveActions(null);
    }

    @Test
    public void loginNeedsTokenAndPositiveUid() {
        // A uid of 0 is not a login even with a token: isLoggedIn is false and getPhone returns
        // null. With uid 42 both pass, and the uid reads back as the string "42".
        store.saveLoginInfo("tk", "13800000000", 0, 0);
        assertFalse(store.isLoggedIn());
        assertNull(store.getPhone());
        store.saveLoginInfo("tk", "13800000000", 42, 0);
        assertTrue(store.isLoggedIn());
        assertEquals("13800000000", store.getPhone());
        assertEquals("42", store.getUid());
    }

    @Test
    public void businessAuthorization() {
        // Before any login, even -1 is not authorized; once logged in it is.
        assertFalse(store.hasBizAuthorized(-1));
        store.saveLoginInfo("tk", "13800000000", 42, 0);
        assertTrue(store.hasBizAuthorized(-1));
        assertTrue(store.hasBizAuthorized(7));              // unknown business: allowed
        // Saving business 7 with a false flag turns the same code from allowed to refused.
        LoginStore.getInstance().saveBizInfo(new AllBizStatusData.BizInfo(7, "x", false));
        assertFalse(store.hasBizAuthorized(7));
    }

    @Test
    public void loginSurvivesInThePreferences() {
        store.saveLoginInfo("tk", "13800000000", 42, 0);
        // Running init again on the same application must read the saved token back rather than
        // start empty.
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("tk", store.getToken());
        assertTrue(store.isLoggedIn());
    }

    @Test
    public void legacyStyleCodesMapToThemes() {
        ILoginConfigApi config = OneLoginFacade.getConfigApi();
        config.setLoginStyle(LoginConfigApi.ORANGE_BUTTON);
        assertEquals(R.style.LoginStyleOrange, LoginPreferredConfig.getThemeStyle());
        config.setLoginStyle(-1);
        assertEquals(R.style.LoginStyleOrange, LoginPreferredConfig.getThemeStyle());
        // GRAY_BUTTON maps back to OneLoginStyle, the same value tearDown restores;
        // ONE_KEY_PINK_BUTTON maps to its own one-key theme.
        config.setLoginStyle(LoginConfigApi.GRAY_BUTTON);
        assertEquals(R.style.OneLoginStyle, LoginPreferredConfig.getThemeStyle());
        config.setLoginStyle(LoginConfigApi.ONE_KEY_PINK_BUTTON);
        assertEquals(R.style.POneKeyLoginStyle, LoginPreferredConfig.getThemeStyle());
    }

    @Test
    public void defaultPhoneIgnoresBlank() {
        OneLoginFacade.getConfigApi().setDefaultPhone("13811112222");
        // A blank value of one space does not overwrite the phone set before it.
        OneLoginFacade.getConfigApi().setDefaultPhone(" ");
        assertEquals("13811112222", LoginPreferredConfig.getDefaultPhone());
    }

    @Test
    public void serverActionsOpenTheirStatesInOrder() {
        // Actions arrive in server order: an unknown page name, set_pwd, then input_email. set_pwd
        // is kept in a variable so getAction can be checked for identity.
        ActionResponse.Action setPwd = new ActionResponse.Action("set_pwd", true);
        LoginFillerFragmentManager.saveActions(Arrays.asList(
                new ActionResponse.Action("no_such_page", false), setPwd,
                new ActionResponse.Action("input_email", false)));

        // A non-null current state comes back unchanged and consumes no action.
        assertSame(LoginState.STATE_CODE, LoginFillerFragmentManager.mapState(LoginState.STATE_CODE));
        // With null, each call yields the next action whose name maps to a state. The unknown name
        // is skipped, then come set_pwd and input_email, and finally null once the list is used
        // up.
        assertSame(LoginState.STATE_SET_PWD, LoginFillerFragmentManager.mapState(null));
        // getAction returns the very Action object saved for that state.
        assertSame(setPwd, LoginFillerFragmentManager.getAction(LoginState.STATE_SET_PWD));
        assertSame(LoginState.STATE_INPUT_EMAIL, LoginFillerFragmentManager.mapState(null));
        assertNull(LoginFillerFragmentManager.mapState(null));
    }

    @Test
    public void listenerAddedTwiceIsRemovedOnce() {
        // The same instance added twice counts twice: one removal leaves one entry, and a second
        // removal empties the list.
        LoginListeners.LoginOutListener listener = () -> { };
        ILoginFunctionApi functions = OneLoginFacade.getFunctionApi();
        functions.addLoginOutListener(listener);
        functions.addLoginOutListener(listener);
        functions.removeLoginOutListener(listener);
        assertEquals(1, ListenerManager.getLoginOutListeners().size());
        functions.removeLoginOutListener(listener);
        assertTrue(ListenerManager.getLoginOutListeners().isEmpty());
    }

    @Test
    public void setLoginListenerReplacesOnlyTheSetOne() {
        LoginListeners.LoginListener added = new Listener();
        LoginListeners.LoginListener first = new Listener();
        LoginListeners.LoginListener second = new Listener();
        ILoginFunctionApi functions = OneLoginFacade.getFunctionApi();
        // Starts from no listeners, because the registry is static.
        functions.resetListeners();
        functions.addLoginListener(added);
        functions.setLoginListener(first);
        // A listener from addLoginListener stays, while setLoginListener swaps only the one it set
        // before. first is therefore gone, and the order stays added then second.
        functions.setLoginListener(second);

        // Copied into an ArrayList so the comparison checks contents and order whatever collection
        // type getLoginListeners returns.
        assertEquals(Arrays.asList(added, second), new java.util.ArrayList<>(ListenerManager.getLoginListeners()));
        functions.resetListeners();
        assertTrue(ListenerManager.getLoginListeners().isEmpty());
    }

    static class Listener implements LoginListeners.LoginListener {
        @Override
        public void onSuccess(android.app.Activity activity, String token) {
        }

        @Override
        public void onCancel() {
        }
    }

    @Test
    public void lawsKeepTheirLinks() {
        // A law with an empty name is not created.
        assertNull(ILoginConfigApi.Law.create("", 0, "https://x"));
        // The link given at creation is the one read back through LoginPreferredConfig after
        // setLaws.
        no.LoginLaws.setLaws(Arrays.asList(ILoginConfigApi.Law.create("Terms", 0, "https://terms")));
        assertEquals("https://terms", LoginPreferredConfig.getLaws().get(0).getLink());
    }
}
