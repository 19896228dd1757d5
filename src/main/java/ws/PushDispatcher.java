/*
 * Central hub for push messages. dispatchMessage runs each message through a new chain of built-in
 * and registered interceptors; unless a step stops it, the last step calls dispatchPush. There the
 * body goes to listeners registered for its type name, then to those registered for the
 * external-push type. Listeners sit in sets per type name in a concurrent map, and registration,
 * interceptor changes and delivery share the instance lock. getInstance returns one shared
 * instance.
 */
package ws;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 推送消息分发
 *
 */

public class PushDispatcher {
    /**
     * Custom interceptors, run after duplicate filtering and before dispatch; each is added once.
     */
    public List<Interceptor> interceptors = new ArrayList<>();

    public final ConcurrentHashMap<String, Set<PushListener>> listenersByType = new ConcurrentHashMap<>();

    public static PushDispatcher getInstance() {
        return SingletonHolder.get();
    }

    public PushDispatcher() {

    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptors.contains(interceptor)) return;
        interceptors.add(interceptor);
    }

    public synchronized void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /**
     * The chain list is built per call, so interceptors added later affect only later messages.
     */
    public void dispatchMessage(Context context, String message, String type, ExternalMessage.Action action) {

        final PushMessage msg = new PushMessage(message, type, action);

        List<Interceptor> args = new ArrayList<>();

        // Order matters: preprocessing, then duplicate filtering, then custom steps, and dispatch
        // last, which ends the chain without proceeding.
        args.add(new PreprocessInterceptor());

        // 重复消息拦截器
        args.add(new DistinctInterceptor());

            // add user custom interceptors;
        args.addAll(interceptors);

        // 消息分发拦截器
        args.add(new DispatchInterceptor());

        // Index 0 makes proceed run the first interceptor with a chain pointing at the second.
        final Interceptor.Chain realChain = new InterceptorChain(context, msg, args, 0);
        realChain.proceed(msg);
    }

    /**
     * 传递透传消息到通道监听分发器
     */
    public synchronized void dispatchPush(String type, String msg, ExternalMessage.Action action) {
        // Each message reaches listeners of its own type and also each external-push listener,
        // which gets the real type as pushType.
        notifyListeners(type, type, msg, action);
        // external push
        notifyListeners(DPushType.EXTERNAL_PUSH.getName(), type, msg, action);
    }

    public final void notifyListeners(String key, String pushType, String msg, ExternalMessage.Action action) {
        Set<PushListener> listeners = this.listenersByType.get(key);

        dt.PushLog.d("PushDispatcherManger#dispatcherPush " + "key=" + key + ", pushType=" + pushType
                + ", content=" + msg);

        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Iterating a copy lets a listener register or unregister during onPush without disturbing
        // the loop.
        Set<PushListener> listenersSet = new HashSet<>(listeners);
        for (PushListener listener : listenersSet) {
            listener.onPush(msg, action, pushType);
        }
    }

    /**
     * 注册自定义消息监听类
     *
     * @param pushListener 自定义消息监听类
     */
    public synchronized void registerPush(PushListener pushListener) {
        // Listeners without a type are ignored.
        if (pushListener == null || pushListener.pushType() == null) {
            return;
        }
        DPushType pushType = pushListener.pushType();
        dt.PushLog.d("PushDispatcherManger#registerPush " + "pushType= " + pushType
                + ", listener=" + pushListener);
        String key = pushType.getName();
        // A type's set is created on first registration and kept afterwards; adding the same
        // listener twice has no effect.
        Set<PushListener> listeners = listenersByType.get(key);
        if (listeners == null) {
            listeners = new HashSet<>();
            listenersByType.put(key, listeners);
        }
        listeners.add(pushListener);
    }

    /**
     * 取消某类型自定义消息监听
     *
     * @param pushListener 注册的自定义消息监听类
     */
    public synchronized boolean unregisterPush(PushListener pushListener) {
        if (pushListener == null || pushListener.pushType() == null) {
            return false;
        }
        String pushType = pushListener.pushType().getName();
        dt.PushLog.d("PushDispatcherManger#unregisterPush " + "listener = " + pushListener + ", pushType=" + pushType);
        Set<PushListener> listeners = listenersByType.get(pushType);
        // Returns false when nothing was registered for this type, otherwise whether the listener
        // was in its set.
        if (listeners == null || TextUtils.isEmpty(pushType)) {
            return false;
        }
        return listeners.remove(pushListener);
    }

    /**
     * Holder whose static field creates the single instance when the holder class is first loaded.
     */
    public static class SingletonHolder {
        public static final PushDispatcher INSTANCE = new PushDispatcher();

        public static PushDispatcher get() {
            return INSTANCE;
        }
    }
}
