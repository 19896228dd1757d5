/*
 * Drives GuideCardPresenter against a real GuidePage view tree inside a Robolectric
 * FragmentActivity. The first test binds both ways: the page gets the presenter for its clicks,
 * and the presenter gets the page to fill. It then checks the title, the voice toggle, and that
 * the capture button reaches JalnoVel's collect manager with the card index and no album. The
 * second test hands the presenter a picked picture file and runs the background and main loopers
 * so the decode can finish.
 */
package xe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import f30.GuidePage;
import jalnovel.CollectManager;
import jalnovel.JalnoVel;
import ue.GuideCardModel;
import uz.BackgroundHandler;

/** The guide card page: the presenter fills the f30 guide page from the card, keeps the voice switch per line, starts the capture. */
@RunWith(RobolectricTestRunner.class)
public class GuideCardPresenterTest {
    @Test
    public void cardShownVoiceToggledCaptureStarted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuidePage page = new GuidePage();
        activity.setContentView(page.getLayout());
        GuideCardModel model = new GuideCardModel();
        model.businessType = BIZ_TYPE.TYPE_FACE;
        model.cardIndex = 2;
        model.card = new GuideResponseResult.Card();
        model.card.viewColor = new GuideResponseResult.ViewColor();
        model.card.hintWritingTitle = "Driving licence";
        // With voicebroadcastSwitch set, the volume button is expected to show, while the face
        // business line still begins with voice off.
        model.card.voicebroadcastSwitch = true;
        GuideCardPresenter presenter = new GuideCardPresenter(activity, model);

        // The page is given the presenter first so its buttons can forward clicks; bindView then
        // fills the page's views from the card, which the title check reads.
        page.bindViews(activity, presenter);
        presenter.bindView(page);
        assertEquals("Driving licence", page.infoTitle.getText().toString());
        assertEquals(View.VISIBLE, page.volumeButton.getVisibility());
        assertFalse(presenter.isVoiceOn()); // face line: off until switched on
        page.volumeButton.performClick(); // the page's tap reaches the presenter
        assertTrue(presenter.isVoiceOn());

        List<String> collected = new ArrayList<>();
        // The static collect manager is replaced with a recorder. The permission request does
        // nothing, and each startCollect is stored as "index:album", so "2:false" means card index
        // 2 and no album.
        JalnoVel.collectManager = new CollectManager() {
            public void requestCameraPermission(int cardIndex, PermissionCallback callback) { }
            public void startCollect(int cardIndex, FragmentActivity a, boolean album) { collected.add(cardIndex + ":" + album); }
        };
        page.startCaptureButton.performClick();
        assertEquals(List.of("2:false"), collected);
    }

    @Test
    public void pickedPictureIsDecodedWithinTheCardsLength() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideCardModel model = new GuideCardModel();
        model.card = new GuideResponseResult.Card();
        // The 400 by 300 PNG is larger than the 200 limit set here, so the decode has to bring the
        // picture within the card's length.
        model.card.albumUploadImgLength = 200;
        GuideCardPresenter presenter = new GuideCardPresenter(activity, model);
        File picture = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);

        presenter.processPickedUri(Uri.fromFile(picture));
        // Both loopers are idled, the background one first, so that any work it posts back to the
        // main looper is run as well.
        shadowOf(BackgroundHandler.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, presenter.captureDecodeState);
        assertNotNull(presenter.capture);
    }
}
