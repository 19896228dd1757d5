/*
 * Drives a voice view and reports its lifecycle to a single listener. The EVENT_ constants are the
 * codes that ViewListener.onEvent receives.
 */
package voiceview;

/** Runs a voice view and tells its listener what the view shows and hears (d6.VoicePresenter). */
public interface VoiceViewPresenter {
    /** The microphone was tapped: listening starts. */
    int EVENT_LISTEN = 1;
    /** Words were heard. */
    int EVENT_RESULT = 2;
    /** The recognition failed. */
    int EVENT_ERROR = 3;

    /**
     * A later call replaces the listener set before, since the presenter has room for one only.
     */
    void setViewListener(ViewListener listener);

    boolean isReleased();

    /**
     * Every callback gets the view it concerns, so one listener can serve more than one view.
     */
    interface ViewListener {
        void onViewCreate(VoiceView view);

        void onViewShow(VoiceView view);

        void onEvent(VoiceView view, int event);

        void onViewHide(VoiceView view);
    }
}
