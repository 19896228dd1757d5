/* Stand-in for the safety one-SDK's liveness-plan formatter (com.didi.safety.onesdk, outside code): the plans as one text. */
package com.didi.safety.onesdk.business;

public final class AlivePlanHelper {
    private AlivePlanHelper() {
    }

    public static String format(int[] plans) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; plans != null && i < plans.length; i++) {
            text.append(i == 0 ? "" : ",").append(plans[i]);
        }
        return text.toString();
    }
}
