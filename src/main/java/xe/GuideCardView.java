/*
 * A setter-only view contract apart from isVoiceSwitchVisible, so a presenter can drive the page
 * without knowing its widgets. The voice switch's visibility and its on state are set separately.
 */
package xe;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** The guide card page as its presenter fills it from the card the server asks for. */
public interface GuideCardView {
    void setViewColor(GuideResponseResult.ViewColor viewColor);

    void setVoiceOn(boolean on);

    void setVoiceSwitchVisible(boolean visible);

    boolean isVoiceSwitchVisible();

    void setCardDesc(String desc);

    void setHintTitle(String title);

    void setHint(String hint);

    void setPreviewUrl(String url);

    void setFrameUrl(String url);

    void setImageDesc(String desc);

    void setLinkText(String text);

    void setAlbumUploadEnabled(boolean enabled);

    void setRedirectText(String text);
}
