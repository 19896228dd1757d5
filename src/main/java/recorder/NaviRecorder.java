/*
 * One shared instance. state is volatile, so a value set on one thread is seen by others, and it
 * is 0 until set.
 */
package recorder;

/** The navigation recorder: the state of the navigation session being recorded (3: stopped). */
public final class NaviRecorder {
    private static final NaviRecorder INSTANCE = new NaviRecorder();

    private volatile int state;

    public static NaviRecorder get() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
