/*
 * Registered through @ServiceProvider as a Predicate. One Condition is made per instance and
 * returned by every getCondition call.
 */
package homemsg;

import com.didi.sdk.business.core.msg.api.config.StateConfig;

import ij.Predicate;
import pager.PagerManager;
import spi.ServiceProvider;

/**
 * Decides whether a home message's voice is skipped: an important message is always read aloud,
 * another one only while the driver is online.
 */
@ServiceProvider(Predicate.class)
public class VoicePredicate implements Predicate {
    private final Condition condition = new Condition() {
        @Override
        public boolean evaluate(boolean important) {
            // true means skip. An unimportant message while online gives false, so its voice
            // plays; a missing state counts as offline.
            if (important) {
                return false;
            }
            StateConfig state = PagerManager.getInstance().getState();
            return state == null || !state.isOnline();
        }
    };

    @Override
    public Condition getCondition() {
        return condition;
    }
}
