package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineStateBusinessServiceTest {
    private final OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();

    @After
    public void tearDown() {
        service.setOffline();
    }

    @Test
    public void stateChangesReachListenersUntilRemoved() {
        final List<String> heard = new ArrayList<>();
        OnlineStateBusinessServiceProvider.OnlineStateListener listener = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                heard.add("online " + triggerBySetOnline);
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                heard.add("offline " + extra.getInt("mode_source"));
            }
        };
        service.addOnlineStateListener(listener);
        service.startOff();
        assertTrue(service.isOnline());
        service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create(3));
        assertFalse(service.isOnline());
        service.removeListener(listener);
        service.startOff();
        assertEquals(List.of("online true", "offline 3"), heard);
    }

    @Test
    public void aListenerMayRemoveItselfWhileTold() {
        final int[] calls = {0};
        OnlineStateBusinessServiceProvider.OnlineStateListener once = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                calls[0]++;
                service.removeListener(this);
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                calls[0]++;
            }
        };
        service.startOff();
        service.addListener(once);
        service.requestStatus();
        service.setOffline();
        assertEquals(1, calls[0]);
    }

    @Test
    public void endOffInterceptCancelGoesOfflineOnlyForType1() {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data =
                new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData();
        data.type = 2;
        service.startOff();
        EndOffInterveneDialog.setShowing(true);
        new EndOffCallback(data).onCancel(null, null, null);
        assertTrue(service.isOnline());
        assertFalse(EndOffInterveneDialog.isShowing());

        data.type = 1;
        new EndOffCallback(data).onCancel(null, null, null);
        assertFalse(service.isOnline());
    }

    @Test
    public void interceptShowsItsCurrentStepAndReportsTheButtonPressed() {
        com.didi.sdk.business.core.carstatus.api.model.InterceptModel model = new com.google.gson.Gson().fromJson(
                "{\"current_step\":1,\"steps\":[{\"title\":\"first\"},{\"title\":\"Arrived too early\","
                        + "\"buttons\":[{\"text\":\"Next\",\"type\":1,\"scheme_type\":19,\"key\":\"k\"}]}]}",
                com.didi.sdk.business.core.carstatus.api.model.InterceptModel.class);
        final List<String> heard = new ArrayList<>();
        com.didi.sdk.business.core.carstatus.api.model.InterceptParam param =
                new com.didi.sdk.business.core.carstatus.api.model.InterceptParam.Builder()
                        .setInterceptListener((type, scheme, key) -> heard.add(type + "/" + scheme + "/" + key))
                        .build(model);

        org.robolectric.Robolectric.buildActivity(com.didi.sdk.business.core.broadorder.view.BroadOrderActivity.class).setup();
        assertTrue(service.showInterceptDialog(param));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View next = findText(dialog.getWindow().getDecorView(), "Next");
        next.performClick();
        assertEquals(List.of("1/19/k"), heard);

        model.setCurrentStep(model.getNextStep());
        assertFalse("the steps have run out", service.showInterceptDialog(param));
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
