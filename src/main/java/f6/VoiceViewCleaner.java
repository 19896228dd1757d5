/*
 * Walks a view tree depth-first and removes every voice view at any level, releasing each one's
 * presenter through the VoiceManager singleton.
 */
package f6;

import android.view.View;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;

/** Takes every voice view left anywhere in a container off it, releasing its presenter. */
public class VoiceViewCleaner {
    public static void clean(ViewGroup group) {
        // Iterates backward so a removal doesn't shift indexes still to visit; a voice view's own
        // children are not searched.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof DidiVoiceView) {
                group.removeViewAt(i);
                VoiceManager.getInstance().releasePresenter(((DidiVoiceView) child).getPresenter());
            } else if (child instanceof ViewGroup) {
                clean((ViewGroup) child);
            }
        }
    }
}
