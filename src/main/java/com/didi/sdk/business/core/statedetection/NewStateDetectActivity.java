package com.didi.sdk.business.core.statedetection;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;

import pl.StateDetection;

/**
 * The state-detection screen: on opening it asks the server to check the driver's state
 * (StateDetectRemoteBiz.checkDriverStatusAsync) and shows the answer, the items it found (with their
 * actions) and the hot blocks near the driver; going offline from a hot block checks again.
 */
public class NewStateDetectActivity extends BaseRawActivity {
    TextView resultView;
    StateDetectList list;

    /** The check's answer: data holds the items found. */
    public static class Response extends BaseNetResponse {
        public StateDetection data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new TextView(this);
        resultView.setText(R.string.state_detect_checking);
        list = new StateDetectList(this, code -> {
            check();
            return kotlin.Unit.INSTANCE;
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(resultView);
        content.addView(list.getView());
        setContentView(content);
        check();
        list.loadHotBlocks();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    void check() {
        NetRequestCallback callback = new NetRequestCallback<Response>() {
            @Override
            public void onReceiveResponse(String requestId, Response response) {
                show(response);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse response) {
                show(response);
            }
        };
        new StateDetectRemoteBiz().checkDriverStatusAsync(callback);
    }

    void show(BaseNetResponse response) {
        runOnUiThread(() -> {
            if (response instanceof Response) {
                list.showItems(((Response) response).data);
            }
            if (response != null && response.errno == 0) {
                resultView.setText(R.string.state_detect_ok);
            } else {
                resultView.setText(getString(R.string.state_detect_failed,
                        response == null || response.errmsg == null ? "" : response.errmsg));
                DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo();
                info.title = resultView.getText();
                getSupportFragmentManager().beginTransaction().add(new am.DetectionDialogFragment(info), "detection")
                        .commitAllowingStateLoss();
            }
        });
    }
}
