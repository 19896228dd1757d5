/*
 * Defines one chain step that gets the chain and may proceed.
 */
package ws;

import android.content.Context;

public interface Interceptor {
    interface Chain{
        PushMessage message();
        Context context();
        void proceed(PushMessage message);
    }

    void intercept(Interceptor.Chain chain);
}
