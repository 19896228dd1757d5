/*
 * Lets tests act on the login pages as a user would. start resets the module's static state. After
 * an action api call, open builds the activity Robolectric recorded as started. submit types into
 * the page currently shown and presses its button, then runs queued main-thread work. textedCode
 * reads the last code sent to a number. login chains these to log a number in with its texted
 * code.
 */
package com.didi.unifylogin.entrance;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.server.PassportServerStandIn;
import com.didi.unifylogin.store.LoginStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Drives the login pages the way a user does: type into the page's input, press its button. */
final class LoginPages {

    private LoginPages() {
    }

    /** The module started as the app starts it, with a fresh store and no listeners. */
    static Application start() {
        // setup runs on every call. The store and the listener lists are static and outlive a
        // test, so they are cleared afterwards.
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.setup(app, new LoginInitParam());
        LoginStore.getInstance().clear();
        ListenerManager.getLoginListeners().clear();
        ListenerManager.getMultiFactorListeners().clear();
        ListenerManager.getBizLoginListeners().clear();
        // The one-key login is unregistered and unset. Without this, the login activity would open
        // on the one-key page instead of the phone page, unless a test installs one itself.
        com.didi.thirdpartylogin.base.ThirdPartyLoginManager.unregisterLogin(com.didi.thirdpartylogin.base.ThirdPartyLoginManager.getOneKeyLogin());
        com.didi.thirdpartylogin.base.ThirdPartyLoginManager.setOneKeyLogin(null);
        return app;
    }

    /** The activity the last startActivity asked for, created and shown. */
    static <A extends AbsLoginBaseActivity> A open(Class<A> type) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns. Each open therefore matches
        // exactly one startActivity, and a missing or different activity fails with the intent it
        // actually found.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // setup runs create, start and resume, so the page fragment and its views exist before a
        // test touches them.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static Fragment page(AbsLoginBaseActivity activity) {
        // The page is whatever fragment fills the container at the moment, so it changes as the
        // flow moves from phone to code to password.
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    /** Types the text into the shown page and presses its button. */
    static void submit(AbsLoginBaseActivity activity, String text) {
        Fragment page = page(activity);
        // Every page driven through submit must have these input and next views, or
        // requireView().findViewById gives null here.
        EditText input = page.requireView().findViewById(R.id.login_input_edit);
        input.setText(text);
        page.requireView().findViewById(R.id.login_input_next).performClick();
        // Idling the main looper runs posted work, such as page switches, toasts and listener
        // calls, before submit returns. Assertions can then read the outcome straight away.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void clickSecondary(AbsLoginBaseActivity activity) {
        page(activity).requireView().findViewById(R.id.login_input_secondary).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The code the passport server texted to the cell. */
    static String textedCode(String cell) {
        // The login net is cast to the type that keeps texted codes. lastCode gives null for a
        // number that was never sent a code.
        return ((PassportServerStandIn) LoginModel.getLoginNet(null)).lastCode(cell);
    }

    /** Logs the cell in through the login pages (phone, then the texted code). */
    static OneLoginActivity login(String cell) {
        // The first submit types the number on the phone page. The second types the code texted to
        // it on the code page that follows.
        OneLoginFacade.getActionApi().startOneLogin(RuntimeEnvironment.getApplication());
        OneLoginActivity activity = open(OneLoginActivity.class);
        submit(activity, cell);
        submit(activity, textedCode(cell));
        return activity;
    }
}
