// Stand-in for the push gateway client SDK (com.didi.sdk.push): the key a receive listener is filed under.
package com.didi.sdk.push;

public interface PushKey {
    long generateKey();

    final class Creator {
        private Creator() {
        }

        /** The key of the frames of one message type. */
        public static PushKey createPushMsgKey(final int msgType) {
            return new PushKey() {
                @Override
                public long generateKey() {
                    return msgType;
                }
            };
        }
    }
}
