/*
 * Maps the guide card interface onto the page's own setters, so a presenter filling a card drives
 * the same methods a guide flow calls directly. Every page setter is an empty default; a subclass
 * overrides just the ones its layout supports, and the card methods with no page counterpart stay
 * empty. bindViews must run before findView, since views are looked up through the bound activity.
 */
package base;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.annotation.IdRes;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.Map;

/**
 * A guide page shown before a capture: bound to its activity's views and the flow's listener; setters a page lacks do nothing.
 * As a guide card view (xe.GuideCardPresenter fills it) the card's hint is its info, the voice switch its volume button,
 * the frame its outline picture and the card's name its title.
 */
public abstract class BaseGuidePage implements guide.GuideView, xe.GuideCardView {
    public Activity activity;
    public GuideActionListener listener;

    /**
     * Stores both references only; no views are looked up here.
     */
    public void bindViews(Activity activity, GuideActionListener actionListener) {
        this.activity = activity;
        this.listener = actionListener;
    }

    public <T extends View> T findView(@IdRes int id) {
        // Searches the whole activity window, not a page root; with no bound activity this throws
        // a NullPointerException.
        return activity.findViewById(id);
    }

    @Override
    public int getGuideStyle() {
        // Always 0 here; a subclass overrides it to report another style.
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
    }

    public void setInfoTitle(String title) {
    }

    public void setInfoContent(String content) {
    }

    public void setAlbumEntryVisible(boolean visible) {
    }

    public void setVolumeVisible(boolean visible) {
    }

    public boolean isVolumeVisible() {
        return false;
    }

    public void setVolumeIcon(boolean on) {
    }

    public void setPlateNotification(String plateNo, String plateType) {
    }

    public void showAlbumDialog(String plateNumber, Map<String, String> exampleUrls) {
    }

    public void dismissAlbumDialog() {
    }

    public void loadOutlineImage(String url) {
    }

    public void setPageTitle(String title) {
    }

    public void onAlbumImageResult(Uri uri, int code) {
    }

    @Override
    public void setVoiceOn(boolean on) {
        setVolumeIcon(on);
    }

    @Override
    public void setVoiceSwitchVisible(boolean visible) {
        setVolumeVisible(visible);
    }

    @Override
    public boolean isVoiceSwitchVisible() {
        // Reports isVolumeVisible, which is false unless a subclass overrides it, whatever
        // setVoiceSwitchVisible was told.
        return isVolumeVisible();
    }

    @Override
    public void setCardDesc(String desc) {
        setPageTitle(desc);
    }

    @Override
    public void setHintTitle(String title) {
        setInfoTitle(title);
    }

    @Override
    public void setHint(String hint) {
        setInfoContent(hint);
    }

    @Override
    public void setPreviewUrl(String url) {
    }

    @Override
    public void setFrameUrl(String url) {
        loadOutlineImage(url);
    }

    @Override
    public void setImageDesc(String desc) {
    }

    @Override
    public void setLinkText(String text) {
    }

    @Override
    public void setAlbumUploadEnabled(boolean enabled) {
        setAlbumEntryVisible(enabled);
    }

    @Override
    public void setRedirectText(String text) {
    }
}
