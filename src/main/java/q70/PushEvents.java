/*
 * Groups the push event id strings inside a source-retained annotation type, which is discarded at
 * compile time and kept in neither class files nor runtime.
 */
package q70;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushEvents {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventId {
        String EVENT_ID_PUSH_REGISTER = "push_register";
        String EVENT_ID_PUSH_TRANSMIT = "push_transmit";
        String EVENT_ID_PUSH_NO_SHOW_BY_FOLD = "push_no_show_by_fold";
        String EVENT_ID_PUSH_DELETE_BY_FOLD = "push_delete_by_fold";
    }
}
