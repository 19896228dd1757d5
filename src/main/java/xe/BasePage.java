/*
 * Holds the activity and model given at construction; subclasses override the two hooks to change
 * the settings or add a start sound.
 */
package xe;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.SafetyBusinessConfig;

import ue.Model;

/** A page of the capture flow over its model: the settings it hands the SDK and the sound it starts with. */
public class BasePage {
    public final FragmentActivity activity;
    public final Model model;

    public BasePage(FragmentActivity activity, Model model) {
        this.activity = activity;
        this.model = model;
    }

    public SafetyBusinessConfig getBusinessConfig() {
        // Builds a new config on each call from the activity alone; the model is not used here.
        return new SafetyBusinessConfig(activity);
    }

    /** The sound played when the page starts; null plays none. */
    public String getStartSoundName() {
        return null;
    }
}
