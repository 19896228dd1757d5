/*
 * Walks a fixed interceptor list: each proceed call runs the interceptor at the current index and
 * gives it a new chain one position further on. Each step thus decides whether the rest runs and
 * with which message.
 */
package ws;

import android.content.Context;

import java.util.List;

public class InterceptorChain implements Interceptor.Chain {

    public Context context;
    public PushMessage message;
    public List<Interceptor> interceptors;
    public int index;

    public InterceptorChain(Context context, PushMessage message, List<Interceptor> interceptors, int index) {
        this.context = context;
        this.message = message;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public PushMessage message() {
        return message;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public void proceed(PushMessage message) {
        // Proceeding past the last interceptor is an error; the dispatcher's list ends with a step
        // that does not proceed.
        if (index >= interceptors.size()) throw new AssertionError();
        InterceptorChain next = new InterceptorChain(this.context, message, interceptors, index + 1);
        Interceptor interceptor = interceptors.get(index);
        interceptor.intercept(next);
    }

}
