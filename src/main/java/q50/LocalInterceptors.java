/*
 * Loads Interceptor implementations through SpiLoader once, when the class is initialized, and
 * sorts them into two static lists that the two getters hand out. Loaded NetInterceptor instances
 * are only logged and go into neither list. A non-null interceptor whose toString equals the sign
 * name goes to SIGN_INTERCEPTORS, and every other non-null one goes to INTERCEPTORS in load order.
 * If loading throws, a message is logged and the lists keep whatever was added before the failure.
 */
package q50;

import b60.InterceptorProvider;

import com.didiglobal.rabbit.bridge.NetInterceptor;

import h00.SpiLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;

import u50.LogUtil;

public class LocalInterceptors implements InterceptorProvider {
    public static final String SIGN_INTERCEPTOR_NAME = "SignInterceptorRabbit";
    public static final List<Interceptor> INTERCEPTORS = new ArrayList<>();
    public static final List<Interceptor> SIGN_INTERCEPTORS = new ArrayList<>();

    static {
        String sign = "SignInterceptorRabbit";
        try {
            Iterator iterator = SpiLoader.load(Interceptor.class).iterator();
            Interceptor signInterceptor = null;
            while (iterator.hasNext()) {
                Interceptor interceptor = (Interceptor) iterator.next();
                if (interceptor != null) {
                    Class c = interceptor.getClass();
                    String className = c.getName();
                    if (interceptor instanceof NetInterceptor) {
                        LogUtil.log("LocalInterceptor", "net->" + className);
                    } else {
                        // the sign interceptor is kept apart from the normal ones
                        if (interceptor.toString().equals(sign)) {
                            // When several interceptors match, each match overwrites this
                            // variable, so only the last one seen is kept.
                            signInterceptor = interceptor;
                        } else {
                            LogUtil.log("LocalInterceptor", "normal->" + className);
                            INTERCEPTORS.add(interceptor);
                        }
                    }
                }
            }

            // Added only after the loop, so at most one sign interceptor ever enters the list.
            if (signInterceptor != null) {
                SIGN_INTERCEPTORS.add(signInterceptor);
            }
        } catch (Throwable throwable) {
            // Catching Throwable also covers linkage errors raised when the SPI classes are
            // absent, so class initialization itself does not fail.
            LogUtil.log("LocalInterceptor", "请添加spi相关依赖，否则全局拦截器无法加载成功");
        }
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // Returns the static list itself, so every caller shares the same instance.
        return INTERCEPTORS;
    }

    @Override
    public List<Interceptor> getSignInterceptors() {
        return SIGN_INTERCEPTORS;
    }

}
