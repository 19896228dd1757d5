/*
 * All the work starts in onCreate, in a fixed order. The service is created with the e-ID
 * settings, ID-card reading is turned on, the service is initialised with this activity, and a
 * session is started with the account ticket. A single callback instance serves the session and
 * every later intent, and it writes the outcome into the status text. onDestroy releases the
 * service before the activity itself is destroyed.
 */
package com.didi.sdk.foundation.passport.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountApi;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import lorroren.EidInitializer;
import p60.CardType;
import p60.VeltefenFactory;
import p60.VeltefenService;
import q60.InitCallback;
import q60.SessionParams;
import q60.VeltefenCallback;

/**
 * The screen where the driver confirms the ID card during login: the ID service (p60) is made with
 * the e-ID settings (lorroren.EidInitializer), a reading session is started, and the card read by
 * NFC (a new intent) or the error is shown.
 */
public class ValidateIdCardActivity extends BaseRawActivity {
    VeltefenService service;
    private TextView status;

    /**
     * Kept in a field so that startSession and handleIntent report through the same object.
     * Success shows the name and number that were read; failure shows the code and message.
     */
    private final VeltefenCallback callback = new VeltefenCallback() {
        @Override
        public void onSuccess(VeltefenResult result) {
            status.setText(getString(R.string.validate_id_card_done, result.name, result.number));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            status.setText(getString(R.string.validate_id_card_failed, errorCode, errorMsg));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_id_card);
        status = findViewById(R.id.validate_id_card_status);
        service = VeltefenFactory.create(new VeltefenInitParams(this, EidInitializer.appid, EidInitializer.ip,
                EidInitializer.port, EidInitializer.envCode), new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        service.setIdCardEnabled(true);
        service.setCardType(CardType.IDCARD);
        service.init(this);
        SessionParams params = new SessionParams();
        params.cardType = CardType.IDCARD;
        // The session token is the login ticket of the current account.
        params.token = AccountApi.getInstance().getTicket();
        service.startSession(params, callback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that reach the running screen, such as an NFC card read, go to the service,
        // which reports through the same callback.
        service.handleIntent(intent, callback);
    }

    @Override
    public void onDestroy() {
        service.release();
        super.onDestroy();
    }
}
