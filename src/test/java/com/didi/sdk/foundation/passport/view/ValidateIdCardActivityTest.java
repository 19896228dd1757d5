/*
 * Checks the ID-card screen when the licence check in VeltefenClient refuses: once the activity is
 * set up, the status view shows the failure text built from the refusal code and message. A tapped
 * NFC card then delivered as a new intent does not replace that text with anything from the card.
 */
package com.didi.sdk.foundation.passport.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.veltefen.idocr.sdk.VeltefenClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/** The ID-card screen: the vendor's licence check refuses the app id, so neither the session nor a tapped card is read. */
@RunWith(RobolectricTestRunner.class)
public class ValidateIdCardActivityTest {

    @Test
    public void refusedLicenceIsShownAndCardsAreNotRead() {
        // setup runs create, start and resume, so the licence result is already on screen.
        ActivityController<ValidateIdCardActivity> controller = Robolectric.buildActivity(ValidateIdCardActivity.class).setup();
        ValidateIdCardActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.validate_id_card_status);
        // The expected text is the failure string resource filled with the refusal's code and
        // message.
        String refused = activity.getString(R.string.validate_id_card_failed,
                VeltefenClient.ERR_LICENCE_REFUSED, VeltefenClient.MSG_LICENCE_REFUSED);
        assertEquals(refused, status.getText().toString());

        // Cleared first, so the later match can only come from the new-intent handling writing the
        // refusal text again, not from the card.
        status.setText("");
        // A plain-text MIME record standing for the card's data.
        NdefMessage card = new NdefMessage(NdefRecord.createMime("text/plain", "name=Li".getBytes(StandardCharsets.UTF_8)));
        // newIntent delivers the NDEF_DISCOVERED intent to the running activity, as a tap would.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{card}));
        assertEquals(refused, status.getText().toString());
        // Destroying the activity ends its session so nothing is left running after the test.
        controller.destroy();
    }
}
