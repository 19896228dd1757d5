/*
 * A plain Serializable bag of fields, so it can be put in an Intent or Bundle. That only succeeds
 * when every value in omageAttrs is itself serializable, because HashMap serializes its values.
 * toString leaves omageAttrs out and prints a null eventId as 'null'.
 */
package rq;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a road-event vote pop-up shows and how it behaves: the event, its type, the omega
 * attributes sent when it closes, and its show/close rules.
 */
public class EventVoteParams implements Serializable {
    public String eventId;
    public int type;
    public HashMap<String, Object> omageAttrs = new HashMap<>();
    public boolean isAutoShow;
    public boolean isAutoClose;
    public boolean isCloseTouchOutside;
    public boolean isSupportQuickComment;

    @Override
    public String toString() {
        return "EventVoteParams{eventId='" + eventId + "', type=" + type + ", autoShow=" + isAutoShow
                + ", autoClose=" + isAutoClose + ", closeTouchOutside=" + isCloseTouchOutside
                + ", quickComment=" + isSupportQuickComment + '}';
    }
}
