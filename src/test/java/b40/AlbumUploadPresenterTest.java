/*
 * Wires AlbumUploadPresenter to a CaptureView inside a real activity, with a DetectController host
 * built by a dynamic proxy that records the name of each method called on it. Attaching the view
 * fills the hint texts from the model's card and plays the upload sound. Showing the page brings
 * the confirm button back, and back is handed to the host. AudioPlayer's lastResId tells which raw
 * resource was played.
 */
package b40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import d40.CaptureView;
import ue.Model;
import uz.AudioPlayer;
import we.DetectController;

/** The chain's album upload step: its presenter fills the capture view's hints, plays its line's upload sound, and back goes to the host. */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadPresenterTest {
    @Test
    public void attachShowsHintsPlaysUploadSoundAndBackReachesHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaptureView view = new CaptureView();
        // The view's layout becomes the activity content before attach, so its child views exist.
        activity.setContentView(view.getLayout());
        List<String> events = new ArrayList<>();
        DetectController host = (DetectController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DetectController.class}, (p, m, a) -> events.add(m.getName()));
        view.attach(activity, host);
        Model model = new Model();
        model.card = new GuideResponseResult.Card();
        // This text is expected verbatim in the hint view.
        model.card.confirmUploadPageHintWriting = "Whole licence in the frame";
        model.businessType = BIZ_TYPE.TYPE_OCR;
        AlbumUploadPresenter presenter = new AlbumUploadPresenter(activity, model, host, null);

        presenter.attachView(view);
        assertEquals("Whole licence in the frame", view.hintWriting.getText().toString());
        assertEquals(activity.getString(com.didichuxing.security.ocr.R.string.safety_jalnovel_album_pic_hint_writing), view.hintTitle.getText().toString());
        // The last sound played must be the upload step sound from the doorgod raw resources.
        assertEquals(com.didichuxing.security.model.doorgod.R.raw.safety_god_sound_step_upload, AudioPlayer.getInstance().lastResId);

        // Hidden first, so the next check shows that onPageShown makes it visible again.
        view.hideConfirmButton();
        assertEquals("resultpg", presenter.getPageId());
        presenter.onPageShown();
        assertEquals(View.VISIBLE, view.confirmButton.getVisibility());
        presenter.onBackPressed();
        // Back reached the host as a single onBack call, and nothing else was called on it.
        assertEquals(List.of("onBack"), events);
        // The start sound name is read from a new page built on the same model.
        assertTrue(new AlbumUploadPage(activity, model).getStartSoundName().endsWith("jsz.mp3"));
    }
}
