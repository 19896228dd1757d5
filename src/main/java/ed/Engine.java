/*
 * Engine that starts work for an order and reports through ResultCallback.
 */
package ed;

import android.content.Context;

public interface  Engine {

    void start(Context context, String orderId, ResultCallback cb);

    void setCallback(ResultCallback cb);

}
