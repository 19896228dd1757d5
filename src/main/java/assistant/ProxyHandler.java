/*
 * Invocation handler that creates one target object per handler from a class and forwards each
 * proxied call to it reflectively.
 */
package assistant;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyHandler implements InvocationHandler {

    public Object target;


    public ProxyHandler(Class target) throws InstantiationException, IllegalAccessException {
        this.target = target.newInstance();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object ret = null;
        try {
            ret = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception so callers see it unwrapped.
            throw e.getCause();
        }

        return ret;
    }
}
