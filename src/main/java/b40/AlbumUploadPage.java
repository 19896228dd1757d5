/*
 * Album upload page that copies the card's album-upload switch into the base business config and
 * picks its opening voice prompt by card name.
 */
package b40;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.SafetyBusinessConfig;

import ue.Model;
import xe.BasePage;

public class AlbumUploadPage extends BasePage {
    public AlbumUploadPage(FragmentActivity activity, Model model) {
        super(activity, model);
    }

    @Override
    public SafetyBusinessConfig getBusinessConfig() {
        SafetyBusinessConfig businessConfig = super.getBusinessConfig();
        businessConfig.setAlbumUploadSwitch(model.card.albumUploadSwitch);
        return businessConfig;
    }

    @Override
    public String getStartSoundName() {
        // Only the card name "DZ_X1" selects the xsz sound. Any other name selects the jsz sound,
        // including null, because equals is called on the literal.
        return "DZ_X1".equals(model.card.cardName) ? "safety_god_sound_electronic_xsz.mp3" : "safety_god_sound_electronic_jsz.mp3";
    }
}
