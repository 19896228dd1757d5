/*
 * Builds an OkHttp interceptor chain and reports the library version across OkHttp releases whose
 * internals differ. Loading the class runs loadVersion, which caches the version string, and sets
 * isPreviousVersion when compareVersions puts that version at or below 3.14.0. createChain caches
 * RealInterceptorChain's first public constructor and its parameter count in static fields, then
 * passes arguments in the layout that count implies. The Transmitter constructor is resolved and
 * cached only for the nine-argument layout.
 */
package f60;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * OkHttp版本兼容性处理类
 * 通过反射和版本检测实现跨版本兼容
 */
public class OkHttpCompat {
    public static Constructor<?> transmitterConstructor;
    public static Constructor<?> chainConstructor;
    public static String version;
    /**
     * 是否使用OkHttp早期版本
     */
    public static boolean isPreviousVersion;
    /**
     * Zero means the constructor has not been resolved yet; createChain fills this and
     * chainConstructor together on first use.
     */
    public static int constructorArgCount;

    /**
     * 静态初始化块，在类加载时执行版本检测和兼容性设置
     * 
     * 通过版本号比较判断是否需要使用早期版本的API
     */
    static {
        // 获取OkHttp版本号
        loadVersion();
        // An empty version leaves isPreviousVersion false, so an unresolved version is treated as
        // newer than 3.14.0.
        if (!TextUtils.isEmpty(version)) {
            // 版本比较：若版本小于等于3.14.0，则使用早期版本API
            isPreviousVersion = compareVersions(version, "3.14.0") <= 0;
        }
        constructorArgCount = 0;
    }

    /**
     * 创建拦截器链，兼容不同版本的OkHttp
     * 
     * 根据RealInterceptorChain构造函数的参数个数使用不同的实例化方式
     * 
     * @param call OkHttp的Call对象
     * @param interceptors 拦截器列表
     * @param originalRequest 原始请求
     * @param client OkHttpClient实例
     * @return 拦截器链实例，参数个数无法识别时返回null
     */
    public static Interceptor.Chain createChain(Call call,
            List<Interceptor> interceptors,
            Request originalRequest,
            OkHttpClient client) throws Throwable {
        try {
            // Stays null, and is returned as null, when the parameter count is not 11, 9 or 8.
            RealInterceptorChain chain = null;
            
            // 获取RealInterceptorChain的构造函数及其参数个数
            if (constructorArgCount == 0) {
                // Only the first public constructor reported is inspected; later calls reuse the
                // cached one and skip the lookup.
                chainConstructor = RealInterceptorChain.class.getConstructors()[0];
                constructorArgCount = chainConstructor.getParameterTypes().length;
            }
            
            // 获取超时参数
            int connectTimeoutMillis = client.connectTimeoutMillis();
            int readTimeoutMillis = client.readTimeoutMillis();
            int writeTimeoutMillis = client.writeTimeoutMillis();
            
            // 根据构造函数参数数量判断OkHttp版本
            if (constructorArgCount == 11) {
                // 11个参数的构造函数
                chain = (RealInterceptorChain) chainConstructor.newInstance(interceptors,
                        null,
                        null,
                        null,
                        0,
                        originalRequest,
                        call,
                        null,
                        connectTimeoutMillis,
                        readTimeoutMillis,
                        writeTimeoutMillis);
            } else if (constructorArgCount == 9) {
                // 9个参数的构造函数，需要Transmitter实例
                if (transmitterConstructor == null) {
                    Class<?> transmitterClz = Class.forName("okhttp3.internal.connection.Transmitter");
                    transmitterConstructor = transmitterClz.getConstructors()[0];
                }

                // A new Transmitter is built on each call from the cached constructor with the
                // client and call. It is followed by a null, index 0, the request, the call and
                // the three timeouts.
                chain = (RealInterceptorChain) chainConstructor.newInstance(interceptors,
                        transmitterConstructor.newInstance(client, call),
                        null, 0,
                        originalRequest,
                        call,
                        connectTimeoutMillis,
                        readTimeoutMillis,
                        writeTimeoutMillis);
            } else if (constructorArgCount == 8) {
                // 8个参数的构造函数
                chain = (RealInterceptorChain) chainConstructor.newInstance(call, interceptors,
                        0,
                        null,
                        originalRequest,
                        connectTimeoutMillis,
                        readTimeoutMillis,
                        writeTimeoutMillis);
            }
            return chain;
        } catch (Throwable e) {
            // Reflection and construction failures are printed and then rethrown unchanged, so
            // callers still receive the original Throwable.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 获取OkHttp库版本信息
     * 
     * @return OkHttp版本号
     */
    public static String loadVersion() {
        // A cached value is returned without retrying, including the empty string left by a failed
        // lookup.
        if (version != null) {
            return version;
        }
        String temp = "";
        try {
            Class<?> versionClz = Class.forName("okhttp3.internal.Version");
            Method method = versionClz.getDeclaredMethod("userAgent");
            // The result is split on '/' and its second part kept; with no slash the inner catch
            // leaves temp as the whole string.
            temp = (String) method.invoke(null);

            try {
                temp = temp.split("/")[1];
            } catch (Exception e) {
                // Ignore
            }
        } catch (Exception e) {
            // ignore
        }
        // Runs even after the method lookup succeeded. If the field is absent, the exception is
        // ignored and temp keeps the earlier result; otherwise the field value replaces it.
        try {
            Class<?> versionClz = Class.forName("okhttp3.internal.Version");
            Field field = versionClz.getDeclaredField("userAgent");
            temp = (String) field.get(null);
            temp = temp.split("/")[1];
        } catch (Exception e) {
            // ignore
        }

        // OkHttp.VERSION is read as-is, without splitting, and only when both user-agent lookups
        // left nothing.
        if (TextUtils.isEmpty(temp)) {
            try {
                Class<?> okHttpClz = Class.forName("okhttp3.OkHttp");
                Field field = okHttpClz.getDeclaredField("VERSION");
                temp = (String) field.get(null);
            } catch (Exception e) {
                // ignore
            }
        }

        // A null from reflection becomes "", so the cached version is never null.
        if (temp == null) {
            temp = "";
        }
        version = temp;
        return version;
    }

    /**
     * 比较版本号
     *
     * @param v1 版本号1
     * @param v2 版本号2
     * @return 版本比较结果：
     *         负数：v1<v2
     *         0：v1=v2
     *         正数：v1>v2
     */
    public static int compareVersions(String v1, String v2) {
        String[] arr1 = v1.split("\\.");
        String[] arr2 = v2.split("\\.");
        int minLen = Math.min(arr1.length, arr2.length);
        int result = 0;
        for (int i = 0; i < minLen; i++) {
            String s1 = arr1[i];
            String s2 = arr2[i];
            // Segments are compared by length first, then lexically, which orders numeric parts:
            // "14" beats "9" by length. For "12" against "14", compareTo gives '2' minus '4' = -2,
            // so 3.12.0 is older than 3.14.0.
            result = s1.length() - s2.length();
            if (result == 0) {
                result = s1.compareTo(s2);
            }
            if (result != 0) {
                break;
            }
        }
        if (result == 0) {
            // When every shared segment is equal, the one with more segments is greater: "3.14.0"
            // against "3.14" gives 3 - 2 = 1.
            result = arr1.length - arr2.length;
        }
        return result;
    }

    /**
     * 是否使用早期版本的API
     * 
     * @return 如果是早期版本返回true，否则返回false
     */
    public static boolean isLegacy() {
        return isPreviousVersion;
    }
}
