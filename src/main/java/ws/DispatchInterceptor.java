/*
 * Last chain step: hands the message's type, body and action to the dispatcher's listeners.
 */
package ws;

public class DispatchInterceptor implements Interceptor {

    @Override
    public void intercept(Chain chain) {
        final PushMessage message = chain.message();
        PushDispatcher.getInstance().dispatchPush(message.type, message.message, message.action);
    }
}
