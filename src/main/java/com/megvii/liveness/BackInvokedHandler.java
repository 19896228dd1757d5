/*
 * Answers every call made on a dynamic proxy. onBackInvoked runs the listener, and the Object
 * methods get identity-based answers so the proxy can be stored and compared.
 */
package com.megvii.liveness;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** The system back gesture's callback (a proxy of OnBackInvokedCallback): runs the page's listener. */
public class BackInvokedHandler implements InvocationHandler {
    private final VoidCallback listener;

    /**
     * Only the listener is kept; the activity and extra are not stored.
     */
    public BackInvokedHandler(Activity activity, VoidCallback listener, Object extra) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if ("onBackInvoked".equals(method.getName())) {
            listener.execute();
            return null;
        }
        if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        if ("equals".equals(method.getName())) {
            // Equality is proxy identity, so the proxy equals only itself. Any other unknown
            // method returns null.
            return proxy == args[0];
        }
        return "toString".equals(method.getName()) ? "BackInvokedHandler" : null;
    }
}
