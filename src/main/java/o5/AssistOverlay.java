/*
 * Contract for an on-screen assistant overlay, with start and stop lifecycle calls, updates to
 * text, hint, progress and speaking state, and a dismiss that reports completion through a
 * CompletionListener.
 */
package o5;

public interface AssistOverlay {
    void onStart();
    void updateText(String text, String hint);
    void setProgress(int progress);
    void setSpeaking(boolean isSpeaking);
    void setEnabled(boolean enabled);
    void setAlpha(float alpha);
    void setHint(String hint);
    void onStop();
    void dismiss(boolean animated, CompletionListener completionListener);
    boolean isShowing();
}
