/*
 * Holds one message's type, id and body, and turns a JSON body into the concrete type that a
 * handler class declares for a generic interface. parseBody finds that type by walking up the
 * handler's class chain through typeArgument and match, then hands the type to Gson. A missing
 * input, an unresolved type or a type variable gives null rather than a guess.
 */
package tg;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** One DMC message as handlers see it: its type, its id and its body parsed into the handler's type. */
public class DmcMsg<T> {
    public int msgType;
    public String msgId;
    public T msgBody;

    /**
     * Parses the JSON body into the type argument that the handler's class gives to the interface
     * {@code iface} (e.g. {@code MsgHandler<HomeMsg>} gives HomeMsg); a body or type that cannot be
     * had leaves null.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T parseBody(String body, Object handler, Class<?> iface) {
        if (body == null || body.isEmpty() || handler == null) {
            return null;
        }
        // An object does not carry its type arguments at runtime, so the type is read from the
        // generic interface and superclass declarations of the handler's classes.
        Type type = typeArgument(handler.getClass(), iface);
        // A TypeVariable means the declared argument is itself a type parameter such as T, so
        // there is no concrete class for Gson to parse into.
        if (type == null || type instanceof TypeVariable) {
            return null;
        }
        // A body that Gson cannot parse as JSON throws an exception instead of returning null.
        return (T) new Gson().fromJson(body, type);
    }

    private static Type typeArgument(Class<?> c, Class<?> iface) {
        // Walks from the handler's class up towards Object. At each level its interfaces are
        // checked before its generic superclass, and the first match wins.
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Type t : k.getGenericInterfaces()) {
                Type found = match(t, iface);
                if (found != null) {
                    return found;
                }
            }
            Type found = match(k.getGenericSuperclass(), iface);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Type match(Type t, Class<?> iface) {
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type raw = p.getRawType();
            // isAssignableFrom also accepts a subtype of iface. In that case the subtype's first
            // type argument is taken.
            if (raw instanceof Class && iface.isAssignableFrom((Class<?>) raw)) {
                return p.getActualTypeArguments()[0];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "DmcMsg{msgType=" + msgType + ", msgId=" + msgId + ", msgBody=" + msgBody + "}";
    }
}
