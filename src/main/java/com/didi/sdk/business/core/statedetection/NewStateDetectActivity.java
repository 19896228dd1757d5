package com.didi.sdk.business.core.statedetection;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;

/**
 * The state-detection screen: on opening it asks the server to check the driver's state
 * (StateDetectRemoteBiz.checkDriverStatusAsync) and shows the answer.
 */
public class NewStateDetectActivity extends BaseRawActivity {
    TextView resultView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new TextView(this);
        resultView.setText(R.string.state_detect_checking);
        setContentView(resultView);
        new StateDetectRemoteBiz().checkDriverStatusAsync(new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                show(response);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse response) {
                show(response);
            }
        });
    }

    void show(BaseNetResponse response) {
        runOnUiThread(() -> {
            if (response != null && response.errno == 0) {
                resultView.setText(R.string.state_detect_ok);
            } else {
                resultView.setText(getString(R.string.state_detect_failed,
                        response == null || response.errmsg == null ? "" : response.errmsg));
                DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo();
                info.title = resultView.getText();
                new am.DetectionDialogFragment(info).show(getSupportFragmentManager(), "detection");
            }
        });
    }
}
