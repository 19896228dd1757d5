/*
 * The base for capture-page presenters. It holds the activity, model, controller and params given
 * at construction, and keeps the detect view once it is attached. The defaults show tips, use the
 * page id "detectpg" and do nothing on the pending-action and page-shown hooks; subclasses
 * override these. A back press always goes to the controller.
 */
package we;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.SafetyBusinessParams;

import sf.VoiceResources;

import ue.Model;

import uz.AudioPlayer;

/** A capture page's presenter over its model and host: keeps the page's detect view, plays the page's sounds. */
public abstract class BasePresenter {
    public final FragmentActivity activity;
    public final Model model;
    public final DetectController controller;
    public final SafetyBusinessParams params;
    public DetectView detectView;

    public BasePresenter(FragmentActivity activity, Model model, DetectController controller, SafetyBusinessParams params) {
        this.activity = activity;
        this.model = model;
        this.controller = controller;
        this.params = params;
    }

    public boolean shouldShowTips() {
        return true;
    }

    public String getPageId() {
        return "detectpg";
    }

    /**
     * The default ignores the action, so it never runs unless a subclass keeps it.
     */
    public void setPendingAction(Runnable pendingAction) {
    }

    public void onPageShown() {
    }

    /** The view is already attached to the page; the presenter keeps it. */
    public void attachView(DetectView view) {
        // detectView stays null until this is called, so code that runs earlier must not rely on
        // it.
        this.detectView = view;
    }

    public void onBackPressed() {
        controller.onBack();
    }

    /** Plays the named sound of the model's business line, when that line ships it. */
    public void playVoice(String name) {
        // The sound is looked up by the model's business type and the sound name. A lookup that
        // gives a negative id plays nothing.
        int resId = VoiceResources.getRawResId(model.businessType, name);
        if (resId >= 0) {
            AudioPlayer.getInstance().playRaw(resId);
        }
    }
}
