/*
 * Adds to the detect view a way to restore the recapture button's themed look and bring the
 * confirm button back.
 */
package d40;

import android.view.View;

import sf.DrawableUtils;

import we.DetectView;

/** The detect view of a capture page whose result can be confirmed or taken again. */
public class CaptureView extends DetectView {

    /** Undoes hideConfirmButton: the recapture button takes the theme style again and confirm shows. */
    public void resetRecaptureButton() {
        // With no view color set, the button keeps its current background and text color, and only
        // confirm is shown again.
        if (this.viewColor != null) {
            this.recaptureButton.setBackground(DrawableUtils.createRectDrawable(this.viewColor.themeColor));
            // The text color is derived from the same theme color as the background.
            this.recaptureButton.setTextColor(DrawableUtils.getContrastColor(this.viewColor.themeColor));
        }
        this.confirmButton.setVisibility(View.VISIBLE);
    }
}
