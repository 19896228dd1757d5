/*
 * Drives each account page of a logged-in user from start to finish. Each test first logs a
 * distinct phone number in through the real login pages, then asks the action api to start a page.
 * It opens the activity that was started, types into it, and records listener callbacks in order
 * in heard. LoginPages.start resets the shared static module state before every test, and the
 * third-party login list is cleared on both sides of every test.
 */
package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.view.VerifyCodeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The account pages of a logged-in user, each opened through the action api of the lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPagesTest {

    /**
     * heard collects every callback in arrival order, and the assertions read it by index, so the
     * order of calls in a test matters.
     */
    private Application app;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        app = LoginPages.start();
        // Third-party providers live in a static list, so one added by a test would otherwise
        // appear on later tests' pages.
        ThirdPartyLoginManager.loginList = null;
    }

    @After
    public void tearDown() {
        ThirdPartyLoginManager.loginList = null;
    }

    @Test
    public void multiFactorCheckNeedsTheCodeTextedToTheAccountPhone() {
        LoginPages.login("13700137001");
        // The scene 7 and the session id are expected back unchanged in onSuccess, giving
        // "7:session-1".
        OneLoginFacade.getActionApi().startMultiFactorAuth(app, 7, "session-1", new LoginListeners.MultiFactorListener() {
            @Override
            public void onSuccess(int scene, String verifySessionId) {
                heard.add(scene + ":" + verifySessionId);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        MultiFactorAuthActivity activity = LoginPages.open(MultiFactorAuthActivity.class);
        String code = LoginPages.textedCode("13700137001");
        assertNotNull(code);

        // This picks a code that surely differs from the texted one. If the texted code is
        // "000000", it uses "111111"; otherwise it uses "000000".
        LoginPages.submit(activity, code.equals("000000") ? "111111" : "000000");
        assertTrue(heard.isEmpty());
        // A rejected code reports nothing to the listener and empties the code input.
        assertEquals("", ((VerifyCodeFragment) LoginPages.page(activity)).getCode());

        LoginPages.submit(activity, code);
        assertEquals("7:session-1", heard.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setPasswordThenPasswordLoginAndVerifyPassword() {
        LoginPages.login("13700137002");
        // The listener ignores the activity it gets and only records that the password was set.
        OneLoginFacade.getActionApi().startSetPassword(app, activity -> heard.add("pwd"));
        SetPwdActivity setPwd = LoginPages.open(SetPwdActivity.class);
        LoginPages.submit(setPwd, "abc12345");
        assertEquals("pwd", heard.get(0));

        // Both results are read right after the calls with no looper idle, so they arrive
        // synchronously and in call order: the failure at index 1, then success at index 2, after
        // "pwd" at 0.
        OneLoginFacade.getFunctionApi().verifyPassword(app, "wrong999", listener("verify"));
        OneLoginFacade.getFunctionApi().verifyPassword(app, "abc12345", listener("verify"));
        assertEquals("verify:failure", heard.get(1));
        assertEquals("verify:ok", heard.get(2));
    }

    @Test
    public void setEmailChecksTheAddress() {
        LoginPages.login("13700137003");
        OneLoginFacade.getActionApi().startSetEmail(app, (activity, email) -> heard.add(email));
        SetEmailActivity activity = LoginPages.open(SetEmailActivity.class);

        // A malformed address is refused on the page, and the listener stays silent.
        LoginPages.submit(activity, "not-an-email");
        assertTrue(heard.isEmpty());
        LoginPages.submit(activity, "driver@mail.test");
        assertEquals("driver@mail.test", heard.get(0));
    }

    @Test
    public void setPhoneMovesTheAccountToTheNewCellAfterItsCode() {
        LoginPages.login("13700137004");
        OneLoginFacade.getActionApi().startSetPhone(app, (activity, cell) -> heard.add(cell));
        SetPhoneActivity activity = LoginPages.open(SetPhoneActivity.class);

        // No code has been texted to the new number yet. This shows that submitting the account's
        // current number sent nothing.
        LoginPages.submit(activity, "13700137004");          // the same number is refused
        assertNull(LoginPages.textedCode("13700137005"));
        LoginPages.submit(activity, "13700137005");
        // The code texted to the new number confirms the change. The store's phone then reads the
        // new number.
        LoginPages.submit(activity, LoginPages.textedCode("13700137005"));

        assertEquals("13700137005", heard.get(0));
        assertEquals("13700137005", OneLoginFacade.getStoreApi().getPhone());
    }

    @Test
    public void setPhoneLoggedOutOpensTheLogin() {
        // With no one logged in, the request to set a phone starts the login activity instead.
        // open throws an AssertionError if any other activity was started, and that is this test's
        // check.
        OneLoginFacade.getActionApi().startSetPhone(app, (activity, cell) -> heard.add(cell));
        LoginPages.open(OneLoginActivity.class);
    }

    @Test
    public void cancelAccountNeedsItsCodeAndLogsOut() {
        LoginPages.login("13700137006");
        OneLoginFacade.getActionApi().startCancelAccount(app, () -> heard.add("cancelled"));
        CancelActivity activity = LoginPages.open(CancelActivity.class);
        // An empty code is refused, which is why "cancelled" is still the first entry afterwards.
        LoginPages.submit(activity, "");
        LoginPages.submit(activity, LoginPages.textedCode("13700137006"));

        assertEquals("cancelled", heard.get(0));
        // Cancelling also logs out. The old ticket no longer validates, so "invalid" lands at
        // index 1.
        assertFalse(OneLoginFacade.getStoreApi().isLoggedIn());
        OneLoginFacade.getFunctionApi().validateTicket(app, new LoginListeners.ValidateTicketListener() {
            @Override
            public void onSuccess() {
                heard.add("valid");
            }

            @Override
            public void onFailure(String error) {
                heard.add("invalid");
            }
        });
        assertEquals("invalid", heard.get(1));
    }

    @Test
    public void verifyCodePageHandsBackTheCheckedCode() {
        LoginPages.login("13700137007");
        OneLoginFacade.getActionApi().startVerifyCode(app, "Cancel", null, new LoginListeners.VerifyCodeListener() {
            @Override
            public void onSuccess(Activity activity, String code) {
                heard.add(code);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        VerifyCodeActivity activity = LoginPages.open(VerifyCodeActivity.class);
        String code = LoginPages.textedCode("13700137007");
        LoginPages.submit(activity, code);
        assertEquals(code, heard.get(0));
    }

    @Test
    public void boundThirdPartyAccountLogsIn() {
        // The provider answers every login with the same fixed user id, so the binding step and
        // the later login resolve to the same account.
        FakeProvider provider = new FakeProvider("wx-42");
        ThirdPartyLoginManager.addLogin(provider);
        LoginPages.login("13700137008");
        OneLoginFacade.getActionApi().startThirdPartySet(app);
        // The first row of the provider list is the provider added above. Clicking it binds its id
        // to the account logged in with 13700137008.
        ThirdPartySetActivity set = LoginPages.open(ThirdPartySetActivity.class);
        ((android.view.ViewGroup) LoginPages.page(set).requireView()
                .findViewById(com.didi.one.unifylogin.login.R.id.login_input_list)).getChildAt(0).performClick();
        OneLoginFacade.getActionApi().startLogout(app);
        assertFalse(OneLoginFacade.getStoreApi().isLoggedIn());

        // On the login page, the first row of the same list logs in through the provider. The
        // bound id brings back the account of 13700137008.
        OneLoginFacade.getActionApi().startOneLogin(app);
        OneLoginActivity login = LoginPages.open(OneLoginActivity.class);
        ((android.view.ViewGroup) LoginPages.page(login).requireView()
                .findViewById(com.didi.one.unifylogin.login.R.id.login_input_list)).getChildAt(0).performClick();

        assertTrue(OneLoginFacade.getStoreApi().isLoggedIn());
        assertEquals("13700137008", OneLoginFacade.getStoreApi().getPhone());
    }

    @Test
    public void bizLoginAuthorizesOnceThenPasses() {
        LoginPages.login("13700137009");
        // The listener records each business id it is told about, as "biz" plus the id.
        OneLoginFacade.getFunctionApi().addBizLoginListener(bizId -> heard.add("biz" + bizId));
        // No business info is saved for 261, so the call passes straight through and starts no
        // activity.
        OneLoginFacade.getActionApi().startBizLogin(app, 261);      // a business nobody named passes
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        // the login answer named 260 as not yet allowed for this account
        LoginStore.getInstance().saveBizInfo(new AllBizStatusData.BizInfo(260, "rides", false));
        // 260 is saved as not yet authorized, so the authorization page opens. Submitting with
        // empty text just presses its button.
        OneLoginFacade.getActionApi().startBizLogin(app, 260);
        BizAuthorActivity activity = LoginPages.open(BizAuthorActivity.class);
        LoginPages.submit(activity, "");

        assertEquals("biz260", heard.get(0));
        assertTrue(OneLoginFacade.getStoreApi().hasBizAuthorized(260));
        // Once 260 is authorized, the same call starts nothing.
        OneLoginFacade.getActionApi().startBizLogin(app, 260);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNull(next);
    }

    /**
     * Builds a password listener that records "name:ok" on success and "name:failure" on failure,
     * so the results of two calls can be told apart by position.
     */
    private LoginListeners.PasswordVerifyListener listener(String name) {
        return new LoginListeners.PasswordVerifyListener() {
            @Override
            public void onSuccess() {
                heard.add(name + ":ok");
            }

            @Override
            public void onFailure(String error) {
                heard.add(name + ":failure");
            }
        };
    }

    /** A third-party provider whose login always gives the same user id. */
    static class FakeProvider extends AbsThirdPartyLoginBase {
        final String userId;

        /**
         * The name passed to super matches what getLoginName returns.
         */
        FakeProvider(String userId) {
            super("fake");
            this.userId = userId;
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
            // Keeps the caller's listener in the inherited field, then reports success at once
            // with the fixed id. No page or activity result is involved, which is why
            // onActivityResult does nothing.
            this.listener = listener;
            notifySuccess(userId, "info");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public String getLoginName() {
            return "fake";
        }

        @Override
        public String getDisplayName() {
            return "Fake";
        }
    }
}
