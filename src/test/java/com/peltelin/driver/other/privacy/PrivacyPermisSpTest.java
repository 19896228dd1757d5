/*
 * Tests PrivacyPermisSp and HandlePrivacyPermisSpUtil, two singletons over two SharedPreferences
 * files: the legacy KEY_PRIVACY_PERMIS file and the V2 file. Before each test both static
 * instances are nulled, so the next getInstance builds a new one that reads the files as they are.
 * The tests check the fresh-install defaults, that the handled flag goes to the legacy file and
 * the setup page to V2, and that both survive a new instance. They also check that the old sign
 * flag in V2 counts as handled until a handled value is written.
 */
package com.peltelin.driver.other.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy flags: what the consent step saves, where, and how it is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPermisSpTest {

    private SharedPreferences legacy;
    private SharedPreferences v2;

    @Before
    public void fresh() {
        // Nulling the cached instances makes getInstance create new ones, so no state carries over
        // from an earlier test.
        PrivacyPermisSp.instance = null;
        HandlePrivacyPermisSpUtil.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        // Direct handles on both files let the tests see which file each value was written to,
        // without going through the classes.
        legacy = app.getSharedPreferences(PrivacyPermisSp.KEY_PRIVACY_PERMIS, Context.MODE_PRIVATE);
        v2 = app.getSharedPreferences(PrivacyPermisSp.KEY_PRIVACY_PERMIS_V2, Context.MODE_PRIVATE);
    }

    @Test
    public void aFreshInstallHasNotHandledPrivacyAndStartsAtThePrivacyDialog() {
        PrivacyPermisSp sp = PrivacyPermisSp.getInstance();
        assertFalse(sp.isPrivacyHandled());
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG, sp.getLauncherSetupPage());
        assertFalse(HandlePrivacyPermisSpUtil.getInstance().isPrivacyHandledInMainProcess());
    }

    @Test
    public void theHandledFlagIsSavedInTheLegacyFileAndTheSetupPageInTheV2File() {
        HandlePrivacyPermisSpUtil.getInstance().setPrivacyHandled(true);
        PrivacyPermisSp.getInstance().setLauncherSetupPage(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_HOME);

        assertTrue(legacy.getBoolean(PrivacyPermisSp.KEY_PRIVACY_HANDLED, false));
        // The setup page is read straight from the V2 file as a raw int, with 0 as the default.
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_HOME, v2.getInt(PrivacyPermisSp.KEY_LAUNCHER_SETUP_PAGE, 0));

        // read back by a new instance, as after a restart
        PrivacyPermisSp.instance = null;
        HandlePrivacyPermisSpUtil.instance = null;
        assertTrue(HandlePrivacyPermisSpUtil.getInstance().isPrivacyHandledInMainProcess());
        assertEquals(PrivacyPermisSp.LAUNCHER_SETUP_PAGE_HOME, PrivacyPermisSp.getInstance().getLauncherSetupPage());
    }

    @Test
    public void theOldSignFlagCountsOnlyUntilTheHandledFlagIsWritten() {
        // commit writes synchronously, so the old flag is in the file before the new instance
        // reads it.
        v2.edit().putBoolean(PrivacyPermisSp.KEY_LOCAL_PROTOCOL_SIGN_FLAG, true).commit();
        PrivacyPermisSp sp = PrivacyPermisSp.getInstance();
        assertTrue(sp.isPrivacyHandled());

        // a written false wins over the old flag
        sp.setPrivacyHandled(false);
        // After an explicit false, the old sign flag no longer makes isPrivacyHandled return true.
        assertFalse(sp.isPrivacyHandled());
    }
}
