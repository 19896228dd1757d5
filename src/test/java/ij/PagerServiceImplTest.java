package ij;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import homemsg.MsgHelper;
import pager.PagerManager;

/** The message pager found by the lookup gives the driver's state: a forcing message takes the driver offline. */
@RunWith(RobolectricTestRunner.class)
public class PagerServiceImplTest {

    @Test
    public void forceOfflineMessageTakesTheOnlineDriverOffline() {
        assertNotNull(PagerManager.getInstance().getState());
        OnlineStateBusinessService.getInstance().startOff();
        assertTrue(PagerManager.getInstance().getState().isOnline());

        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "off-1";
        msg.mExtendValue = "{\"event_type\":\"" + HomeMsg.EVENT_FORCE_OFFLINE + "\",\"driver_force_offline\":1}";
        MsgHelper.handleHomeMsg(msg);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
    }
}
