/*
 * Classifies motion from the last three location fixes and reports the result to a listener.
 */
package o9;

import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.Queue;

public class MotionStateDetector {
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_MOVE = 2;
    public static final int STATE_STOP = 1;
    /**
     * STATE_ALT_MOVE has the same value as STATE_MOVE, so the two can't be told apart at runtime.
     */
    public static final int STATE_ALT_MOVE = 2;
    public static final int STATE_ALT_STOP = 3;
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }
    public Queue<DIDILocation> locations = new LinkedList<>();

    public @State int currentState = STATE_DEFAULT;
    public Listener listener;

    /**
     * Null fixes and fixes with negative speed are ignored, leaving the window and the state
     * unchanged.
     */
    public void processLocation(@Nullable DIDILocation location){
        if(location == null || location.getSpeed() < 0) {
            return;
        }

        if(locations.size() == 3){
            locations.poll();
        }
        locations.offer(location);

        // Until three fixes have been gathered no state is computed.
        if(locations.size() != 3) {
            return;
        }

        // Last three fixes all fast means moving, all slow means stopped, a mix means default.
        @State int newState = STATE_DEFAULT;

        DIDILocation[] dataArr = new DIDILocation[3];
        locations.toArray(dataArr);
        // c holds the class of the fixes seen so far; only a speed above 2 is fast, so exactly 2
        // counts as slow, and speeds 3, 1, 4 break at the second fix with DEFAULT.
        for (int i=0, c=STATE_DEFAULT; i < 3; i++) {
            DIDILocation data = dataArr[i];
            if (data != null) {
                if (data.getSpeed() > 2) {
                    if (c == STATE_STOP) {
                        newState = STATE_DEFAULT;
                        break;
                    }
                    c = STATE_MOVE;
                } else {
                    if (c == STATE_MOVE) {
                        newState = STATE_DEFAULT;
                        break;
                    }
                    c = STATE_STOP;
                }
            }

            newState = c;
        }

        // MOVE is reported on every full window while moving, STOP only when the state changes to
        // it, and DEFAULT never; without a listener the state is still stored.
        if(listener == null
                || newState != STATE_MOVE && (newState != STATE_STOP || currentState == newState)){
            currentState = newState;
            return;
        }
        listener.onStateChanged(newState);
        currentState = newState;
    }

    public void setListener(@Nullable MotionStateDetector.Listener listener) {
        this.listener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public interface Listener {
        void onStateChanged(@State int newState);
    }
}
