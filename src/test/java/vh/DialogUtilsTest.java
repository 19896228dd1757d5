/*
 * One test feeds dispatch messages to the dialog parser. The message's data object holds hook_info
 * as a JSON string, which the parser must read a second time to reach dialog_info and its title.
 * The listener is an empty stub that exists only because the message constructor needs one.
 */
package vh;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.DmcListener;
import tg.DmcMessage;

/** A dispatch DMC's hook info (JSON inside JSON) gives the dialog to show. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void theHookInfoIsParsedAgainIntoTheDialog() throws Exception {
        DmcListener<DispatchDmcData.Data> listener = new DmcListener<DispatchDmcData.Data>() {
            public int[] getTargetMsgTypes() {
                return new int[0];
            }

            public void onReceived(DmcMessage<DispatchDmcData.Data> dmcMsg) {
            }
        };
        // hook_info is a string containing JSON, not a nested object.
        JSONObject json = new JSONObject().put("data", new JSONObject()
                .put("hook_info", "{\"dialog_info\":{\"title\":\"Dispatch paused\"}}"));
        DialogServiceProvider.DialogInfo info = DialogUtils.INSTANCE.parseDialogInfo(new DmcMessage<>(json, listener));
        assertEquals("Dispatch paused", info.title.toString());
        // Malformed inner JSON makes the parser return null instead of throwing.
        JSONObject broken = new JSONObject().put("data", new JSONObject().put("hook_info", "{not json"));
        assertEquals(null, DialogUtils.INSTANCE.parseDialogInfo(new DmcMessage<>(broken, listener)));
    }
}
