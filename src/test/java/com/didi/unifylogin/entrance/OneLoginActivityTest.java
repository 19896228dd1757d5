/*
 * Covers the login activity's flows: phone plus texted code, a wrong code, an invalid number,
 * password login with a reset by code, back navigation, one-key login from the SIM number, and
 * token listeners. setUp resets the module through LoginPages.start and only then adds a login
 * listener. The order matters, because start clears the listener lists. tokens records each token
 * handed out, plus "cancel".
 */
package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.didi.onekeylogin.OneKeyAliLoginHelper;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.PasswordFragment;
import com.didi.unifylogin.view.SetPasswordFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The login job: the login activity opened through the action api the lookup gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneLoginActivityTest {

    /**
     * Holds the token of each successful login, or "cancel" when the user backs out. An empty list
     * means no login happened.
     */
    private final List<String> tokens = new ArrayList<>();

    @Before
    public void setUp() {
        LoginPages.start();
        OneLoginFacade.getFunctionApi().addLoginListener(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess(Activity activity, String token) {
                tokens.add(token);
            }

            @Override
            public void onCancel() {
                tokens.add("cancel");
            }
        });
    }

    @Test
    public void phoneAndTextedCodeLogIn() {
        OneLoginActivity activity = LoginPages.login("13800138001");

        // A successful login finishes the activity with RESULT_OK. It hands exactly one token to
        // listeners, and that token is the one the store keeps.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(1, tokens.size());
        assertEquals(tokens.get(0), OneLoginFacade.getStoreApi().getToken());
        assertTrue(OneLoginFacade.getStoreApi().isLoggedIn());
        assertEquals("13800138001", OneLoginFacade.getStoreApi().getPhone());
    }

    @Test
    public void wrongCodeKeepsTheCodePageAndLogsNothingIn() {
        OneLoginFacade.getActionApi().startOneLogin(RuntimeEnvironment.getApplication());
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);
        LoginPages.submit(activity, "13800138002");
        String code = LoginPages.textedCode("13800138002");
        // "000000" is the wrong code unless the texted code is "000000", in which case "111111" is
        // used, so the guess never matches.
        String wrong = code.equals("000000") ? "111111" : "000000";

        LoginPages.submit(activity, wrong);

        // After a wrong code, the code page stays, the activity stays open, and no token is given
        // out.
        assertTrue(LoginPages.page(activity) instanceof VerifyCodeFragment);
        assertFalse(activity.isFinishing());
        assertFalse(OneLoginFacade.getStoreApi().isLoggedIn());
        assertTrue(tokens.isEmpty());
        // the right code still works afterwards
        LoginPages.submit(activity, code);
        assertTrue(OneLoginFacade.getStoreApi().isLoggedIn());
    }

    @Test
    public void invalidPhoneStaysOnThePhonePage() {
        OneLoginFacade.getActionApi().startOneLogin(RuntimeEnvironment.getApplication());
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);

        // "12ab" is refused before any request: the phone page stays, the invalid-phone toast
        // shows, and no code is texted.
        LoginPages.submit(activity, "12ab");

        assertTrue(LoginPages.page(activity) instanceof InputPhoneFragment);
        assertEquals(activity.getString(com.didi.one.unifylogin.login.R.string.login_unify_phone_invalid),
                ShadowToast.getTextOfLatestToast());
        assertNull(LoginPages.textedCode("12ab"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeThenPasswordLogsIn() {
        LoginPages.login("13800138003");
        OneLoginFacade.getActionApi().startLogout(RuntimeEnvironment.getApplication());
        assertFalse(OneLoginFacade.getStoreApi().isLoggedIn());

        OneLoginFacade.getActionApi().startOneLogin(RuntimeEnvironment.getApplication());
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);
        // On the phone page, the secondary button switches to password login, so submitting the
        // number leads to the password page.
        LoginPages.clickSecondary(activity);           // "log in with password"
        LoginPages.submit(activity, "13800138003");
        assertTrue(LoginPages.page(activity) instanceof PasswordFragment);
        // The account was created by code login and has no password, so any password fails.
        LoginPages.submit(activity, "nopassword1");     // the account has none yet
        assertFalse(OneLoginFacade.getStoreApi().isLoggedIn());

        // On the password page, the secondary button starts a reset. It texts a code, and the code
        // page follows.
        LoginPages.clickSecondary(activity);           // "forgot password?"
        assertTrue(LoginPages.page(activity) instanceof VerifyCodeFragment);
        LoginPages.submit(activity, LoginPages.textedCode("13800138003"));
        assertTrue(LoginPages.page(activity) instanceof SetPasswordFragment);
        // "short" breaks the password rule and the page stays. "secret123" is accepted and
        // completes the login.
        LoginPages.submit(activity, "short");           // against the password rule
        assertTrue(LoginPages.page(activity) instanceof SetPasswordFragment);
        LoginPages.submit(activity, "secret123");

        assertTrue(OneLoginFacade.getStoreApi().isLoggedIn());
        assertEquals("13800138003", OneLoginFacade.getStoreApi().getPhone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromThePasswordPageOkSendsACodeAgain() {
        OneLoginFacade.getActionApi().startOneLogin(RuntimeEnvironment.getApplication());
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);
        LoginPages.clickSecondary(activity);           // "log in with password"
        LoginPages.submit(activity, "13800138005");
        assertTrue(LoginPages.page(activity) instanceof PasswordFragment);

        // Back leaves the password page. Submitting the same number again now goes the code way,
        // so the code page shows and a code has been texted.
        activity.onBackPressed();
        LoginPages.submit(activity, "13800138005");

        assertTrue(LoginPages.page(activity) instanceof VerifyCodeFragment);
        assertNotNull(LoginPages.textedCode("13800138005"));
    }

    @Test
    public void backOnTheFirstPageCancels() {
        OneLoginFacade.getActionApi().startOneLogin(RuntimeEnvironment.getApplication());
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);

        // Back on the first page finishes with RESULT_CANCELED and reports "cancel" to the login
        // listener.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertEquals("cancel", tokens.get(0));
    }

    @Test
    public void oneKeyLoginUsesTheCarrierTokenOfTheSim() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's line number is what one-key login uses. Without it, the one-key page does not
        // appear, as the next test shows.
        Shadows.shadowOf(tm).setLine1Number("13900139001");
        ThirdPartyLoginManager.setOneKeyLogin(new OneKeyAliLoginHelper(app, "sdk-info"));

        OneLoginFacade.getActionApi().startOneLogin(app);
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);
        assertTrue(LoginPages.page(activity) instanceof OneKeyLoginFragment);
        // The one-key page needs no typing. The empty text only lets submit press its button,
        // which logs in the SIM's number and gives one token.
        LoginPages.submit(activity, "");

        assertTrue(OneLoginFacade.getStoreApi().isLoggedIn());
        assertEquals("13900139001", OneLoginFacade.getStoreApi().getPhone());
        assertEquals(1, tokens.size());
    }

    @Test
    public void oneKeyWithoutSimNumberFallsBackToThePhonePage() {
        Application app = RuntimeEnvironment.getApplication();
        // No line number is set on the SIM here, so the login opens on the phone page despite the
        // one-key helper.
        ThirdPartyLoginManager.setOneKeyLogin(new OneKeyAliLoginHelper(app, "sdk-info"));

        OneLoginFacade.getActionApi().startOneLogin(app);
        OneLoginActivity activity = LoginPages.open(OneLoginActivity.class);

        assertTrue(LoginPages.page(activity) instanceof InputPhoneFragment);
    }

    @Test
    public void tokenListenersHearLoginAndLogout() {
        List<String> seen = new ArrayList<>();
        // A method reference on the list records each token change. The finally block removes it
        // so it cannot hear later tests.
        LoginListeners.TokenListener listener = seen::add;
        OneLoginFacade.getFunctionApi().addTokenListener(listener);
        try {
            LoginPages.login("13800138004");
            OneLoginFacade.getFunctionApi().logout(RuntimeEnvironment.getApplication());
        } finally {
            OneLoginFacade.getFunctionApi().removeTokenListener(listener);
        }
        // Two events are expected: the new token on login, then null on logout.
        assertEquals(2, seen.size());
        assertNotNull(seen.get(0));
        assertNull(seen.get(1));
    }
}
