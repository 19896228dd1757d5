/*
 * Stand-in for the Veltefen ID-card SDK's client and its licence and cloud-reader server
 * (com.veltefen.idocr, outside code). The licence server checks the app id the vendor issued; this
 * stand-in always refuses (ERR_LICENCE_REFUSED) and never opens a connection. Reading a card needs a
 * licence; without one it answers the same refusal. With one it reads the card's fields from the
 * NDEF text records of the NFC intent ("name=..", "number=..").
 */
package com.veltefen.idocr.sdk;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import java.nio.charset.StandardCharsets;

public class VeltefenClient {
    public static final int ERR_LICENCE_REFUSED = 40301;
    public static final String MSG_LICENCE_REFUSED = "licence refused for app id";

    private final VeltefenInitParams params;
    private boolean licensed;

    public VeltefenClient(VeltefenInitParams params) {
        this.params = params;
    }

    /** Asks the licence server for the app id: 0 when granted; this server always refuses. */
    public int authorize() {
        licensed = false;
        return ERR_LICENCE_REFUSED;
    }

    public boolean isLicensed() {
        return licensed;
    }

    /** The card read from the NFC intent; throws with the refusal when no licence was granted. */
    public VeltefenResult readCard(Intent intent) {
        if (!licensed) {
            throw new IllegalStateException(MSG_LICENCE_REFUSED + " " + params.appId);
        }
        VeltefenResult result = new VeltefenResult();
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null) {
            return result;
        }
        for (Parcelable p : messages) {
            for (NdefRecord record : ((NdefMessage) p).getRecords()) {
                String text = new String(record.getPayload(), StandardCharsets.UTF_8);
                if (text.startsWith("name=")) {
                    result.name = text.substring(5);
                } else if (text.startsWith("number=")) {
                    result.number = text.substring(7);
                }
            }
        }
        return result;
    }
}
