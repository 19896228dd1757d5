/*
 * Presenter for the album upload step that takes a CaptureView in attachView and fills its hint
 * title and text from a string resource and the model card. It then plays an upload voice prompt.
 * The view field stays null until a CaptureView arrives, so each method that touches it checks for
 * null first. Back presses run a pending action when one is set instead of the default handling.
 * Many view callbacks have empty bodies here.
 */
package b40;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.SafetyBusinessParams;
import com.didichuxing.security.ocr.R;

import ue.Model;
import we.BasePresenter;
import we.DetectController;
import we.DetectView;
import z30.ViewCallback;

import d40.CaptureView;

public class AlbumUploadPresenter extends BasePresenter implements ViewCallback {
    public CaptureView view;
    public Runnable pendingAction;

    public AlbumUploadPresenter(FragmentActivity activity, Model model, DetectController controller, SafetyBusinessParams params) {
        super(activity, model, controller, params);
    }

    @Override
    public boolean shouldShowTips() {
        return false;
    }

    /**
     * False when no CaptureView is attached. Otherwise it follows whether the view's confirm part
     * is hidden.
     */
    public boolean isPresenterReady() {
        return view != null && view.isConfirmHidden();
    }

    @Override
    public String getPageId() {
        // The page id switches to "resultpg" once ready, otherwise it uses the base id.
        return isPresenterReady() ? "resultpg" : super.getPageId();
    }

    @Override
    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void onPageShown() {
        if (view != null) {
            view.resetRecaptureButton();
        }
    }

    @Override
    public void attachView(DetectView view) {
        // A view that is not a CaptureView skips the hint setup but still reaches super.attachView
        // and the voice prompt.
        if (view instanceof CaptureView) {
            this.view = (CaptureView) view;
            String hintWriting = model.card.confirmUploadPageHintWriting;
            // A null or empty hint from the card becomes "", so the view never gets null.
            this.view.setHintWriting(TextUtils.isEmpty(hintWriting) ? "" : hintWriting);
            this.view.setHintTitle(activity.getString(R.string.safety_jalnovel_album_pic_hint_writing));
        }
        super.attachView(view);
        // The prompt plays after super.attachView has run, on every attach.
        playVoice("safety_god_sound_step_upload.mp3");
    }

    @Override
    public void showDialog(String type, String content, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void onBackPressed() {
        // The pending action is not cleared after running, so each later back press runs it again
        // until a new one is set.
        if (pendingAction != null) {
            pendingAction.run();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public View getHeaderView(View defaultHeaderView) {
        return null;
    }

    @Override
    public void setHintTitle(String hint) {
        if (view != null) {
            view.setHintTitle(hint);
        }
    }

    @Override
    public void setHintWriting(CharSequence hintWriting) {
        if (view != null) {
            view.setHintWriting(hintWriting);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
    }

    @Override
    public void setBackEnabled(boolean enabled) {
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void setBackAction(Runnable action) {
    }
}
