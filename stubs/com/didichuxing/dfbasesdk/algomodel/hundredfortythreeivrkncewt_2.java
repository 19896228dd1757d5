/*
 * Stand-in for the face SDK base's model download task under its hidden names (outside code): the
 * request (hundredfortythreexyybdhp_2) and the callback (hundredfortythreeivrkncewt_3: success,
 * message, failure, complete).
 */
package com.didichuxing.dfbasesdk.algomodel;

import android.content.Context;

public class hundredfortythreeivrkncewt_2 extends AlgoModelTask {
    public static class hundredfortythreexyybdhp_2 extends ModelConfig {
    }

    public interface hundredfortythreeivrkncewt_3 extends Listener {
        void hundredfortythreehccduy(int myVersion, String targetVersion);

        void hundredfortythreeivrkncewt(int status, int code, String message);

        void hundredfortythreelmoqjru(int reason);

        void hundredfortythreepojnv(int version);

        @Override
        default void onSuccess(int myVersion, String targetVersion) {
            hundredfortythreehccduy(myVersion, targetVersion);
        }

        @Override
        default void onFailed(int reason) {
            hundredfortythreelmoqjru(reason);
        }

        @Override
        default void onComplete(int version) {
            hundredfortythreepojnv(version);
        }
    }

    public hundredfortythreeivrkncewt_2(Context context, hundredfortythreexyybdhp_2 request, hundredfortythreeivrkncewt_3 callback) {
        super(context, request, callback);
    }
}
