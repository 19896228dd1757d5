/*
 * A static registry from push type to parser that fills itself as parsers are constructed.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles the destination-change push of one push type; each parser is kept under its type when
 * made, so the reply of the driver reaches the parser of the push it answers.
 */
public abstract class AbsModifyDestPushMsgParser {
    /**
     * A ConcurrentHashMap, so it can hold no null key or value.
     */
    private static final Map<Integer, AbsModifyDestPushMsgParser> PARSERS = new ConcurrentHashMap<>();

    protected AbsModifyDestPushMsgParser(int pushType) {
        // A later parser of the same type replaces the earlier one. Registration happens before
        // the subclass constructor body runs.
        PARSERS.put(pushType, this);
    }

    /** The parser of {@code pushType}, or null while none was made. */
    public static AbsModifyDestPushMsgParser getParser(int pushType) {
        return PARSERS.get(pushType);
    }

    public abstract void handleReplyResponse(ModifyDestinationReplyResponse response);
}
