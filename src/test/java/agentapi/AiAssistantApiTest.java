/*
 * Points the app's HTTP host config at a local MockWebServer, queues one survey reply, triggers
 * the survey for session s1, and checks the request path and parameter. It then waits for the
 * callback, shows the dialog fragment for the returned data in a fresh activity, and checks the
 * title, the number of option rows and the exit text the dialog renders.
 */
package agentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyResponse;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantSurveyDialogFragment;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The AI assistant asks the agent API for the session's survey and shows it in the survey dialog. */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantApiTest {

    @Test
    public void surveyOfTheSessionIsFetchedAndShown() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Every later request built from the host config goes to the root URL of this mock
            // server.
            http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            // Three options are queued: two with titles and one whose only field is an empty
            // subtitle.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"How was it?\",\"exit_text\":\"Later\","
                    + "\"options\":[{\"title\":\"Good\"},{\"title\":\"Bad\"},{\"subtitle\":\"\"}]}}"));
            AtomicReference<AiSurveyResponse> got = new AtomicReference<>();
            AiAssistantApi.INSTANCE.triggerSurvey("s1", new NetRequestCallback<AiSurveyResponse>() {
                public void onReceiveResponse(String id, AiSurveyResponse r) { got.set(r); }
                // An error is ignored here; got then stays null, and the dialog step below fails.
                public void onReceiveError(String id, BaseNetResponse r) { }
            });
            // Waits at most 5 seconds; a null result means the request was never sent.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath(), request.getPath().startsWith("/biz-api/v2/agent/dSessionSurveyTrigger"));
            // Joins the path and the body, so the session_id check passes whether the id travels
            // as a query parameter or as a form field.
            String sent = request.getPath() + request.getBody().readUtf8();
            assertTrue(sent, sent.contains("session_id=s1"));
            // Polls up to 300 times at 10 ms, about 3 seconds, and idles the main looper each
            // round so a callback posted there can run.
            for (int i = 0; i < 300 && got.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AIAssistantSurveyDialogFragment dialog = AIAssistantSurveyDialogFragment.Companion.newInstance(got.get().getData());
            dialog.show(activity.getSupportFragmentManager(), AIAssistantSurveyDialogFragment.TAG);
            // Idling runs the pending fragment transaction, so the dialog and its views exist
            // before findViewById is called.
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog shown = dialog.getDialog();
            assertEquals("How was it?", ((TextView) shown.findViewById(R.id.hh_ai_assistant_survey_title)).getText().toString());
            // an option with neither title nor subtitle is dropped
            assertEquals(2, ((LinearLayout) shown.findViewById(R.id.hh_ai_assistant_survey_options)).getChildCount());
            assertEquals("Later", ((TextView) shown.findViewById(R.id.hh_ai_assistant_survey_exit_text)).getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
