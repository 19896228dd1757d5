/*
 * Turns calls on annotated RpcService interfaces into okhttp requests through a dynamic proxy.
 * Each call goes through buildRequest for the URL, query and serialized body, then gets
 * interceptors and a client chosen from method and interface annotations. A Chain then runs the
 * interceptors in order and finally sends the request, and readBody checks the status and
 * deserializes. With a Callback argument the exchange runs on a shared daemon pool; without one it
 * runs on the caller's thread. The static client, executor and main Handler are shared by every
 * factory and service.
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.io.StreamUtils;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.Headers;
import com.didichuxing.foundation.net.rpc.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import e00.SocketConfigProvider;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Implements RpcService interfaces over okhttp3. A method call becomes one HTTP request:
 * <ul>
 * <li>URL: the service URL plus the method's {@link Path}; {@link QueryParameter}s go into the query.</li>
 * <li>{@link BodyParameter}s make it a POST whose body the {@link Serialization} serializer writes
 * (a map of the named parameters; an empty name with a Map adds its entries, with another object
 * sends that object); without body parameters it is a GET. The default serializer writes a form.</li>
 * <li>A method annotation with a String contentType() member (the app's ContentTypeHeader
 * annotations) sets the Content-Type; otherwise the serializer's is used.</li>
 * <li>{@link Interception} interceptors (interface first, then method) run around the transport;
 * {@link Timeout} and {@link Transportation} set up the connection.</li>
 * <li>The {@link RpcService.Callback} argument receives the body read by the {@link Deserialization}
 * deserializer (default: String as text, other types from JSON); a status outside 2xx is a
 * failure. It runs on the thread its {@link TargetThread} names (the worker when absent). The call
 * runs on a worker thread and the method returns the call's java.util.concurrent.Future.</li>
 * <li>A method without a callback runs at once on the caller's thread and returns the
 * deserialized body.</li>
 * </ul>
 */
public class RpcServiceFactory {

    /**
     * Shared by all services; per-method clients derive from it with newBuilder, which in okhttp
     * shares the connection pool and dispatcher.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    /**
     * A cached pool reuses idle threads and makes a new one whenever all are busy. Daemon threads
     * do not keep the JVM alive for pending calls.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rpc-worker");
        t.setDaemon(true);
        return t;
    });
    /**
     * Created lazily on the first main-thread delivery; volatile so that a handler created on one
     * worker is seen by the others.
     */
    private static volatile Handler mainHandler;

    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only the interface check happens here. Annotations are read on each call, so a bad
     * annotation shows up as an IOException from that call, not at creation. The url is the base
     * that every method's Path is joined to.
     */
    public <T extends RpcService> T newRpcService(Class<T> service, String url) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service.getName() + " is not an interface");
        }
        final String baseUrl = url;
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                        // Object methods are answered locally, so proxies can sit in maps and logs
                        // without making requests: equality is identity, and toString shows the
                        // interface and base URL.
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return self == args[0];
                                case "hashCode":
                                    return System.identityHashCode(self);
                                default:
                                    return service.getName() + "@" + baseUrl;
                            }
                        }
                        // Reflection passes null for a method with no arguments; an empty array
                        // keeps the index loops simple.
                        return call(service, baseUrl, method, args == null ? new Object[0] : args);
                    }
                });
        return service.cast(proxy);
    }

    /** Same as newRpcService. */
    public <T extends RpcService> T create(Class<T> service, String url) {
        return newRpcService(service, url);
    }

    /**
     * Request, interceptors and client are all built before the callback check, so a bad URL or
     * annotation throws from the proxy call itself, even for asynchronous methods.
     */
    private Object call(Class<?> service, String baseUrl, Method method, Object[] args) throws Exception {
        final HttpRpcRequest request = buildRequest(baseUrl, method, args);
        final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = interceptors(service, method);
        final OkHttpClient client = client(service, method);

        int callbackIndex = -1;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        // Every argument is checked and the last Callback wins; the callback is found by its
        // runtime type, not by a declared parameter type.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof RpcService.Callback) {
                callbackIndex = i;
            }
        }
        // With no callback, the whole exchange, interceptors included, runs on the calling thread,
        // and any IOException goes straight to the caller.
        if (callbackIndex < 0) {
            HttpRpcResponse response = new Chain(interceptors, 0, request, client).proceed(request);
            Object body = readBody(service, method, method.getGenericReturnType(), response);
            // The body is still read for a void method, so a non-2xx status throws there too; only
            // the value is dropped.
            return method.getReturnType() == void.class ? null : body;
        }

        @SuppressWarnings("unchecked")
        final RpcService.Callback<Object> callback = (RpcService.Callback<Object>) args[callbackIndex];
        // Chooses the type the body is decoded into: the declared Callback<T> argument, or else
        // the Callback supertype of the callback object's own class.
        final Type resultType = callbackType(method.getGenericParameterTypes()[callbackIndex], callback);
        // A TargetThread on the callback parameter wins over one on the method; with neither,
        // results are delivered on the worker.
        TargetThread target = find(paramAnnotations[callbackIndex], TargetThread.class);
        if (target == null) {
            target = method.getAnnotation(TargetThread.class);
        }
        final ThreadType threadType = target == null ? ThreadType.WORKER : target.value();
        // The proxy returns this Future; a void method discards it, and any other declared return
        // type must accept a Future.
        return EXECUTOR.submit(() -> {
            Object result;
            try {
                HttpRpcResponse response = new Chain(interceptors, 0, request, client).proceed(request);
                result = readBody(service, method, resultType, response);
            } catch (IOException e) {
                deliver(threadType, () -> callback.onFailure(e));
                return;
            } catch (RuntimeException e) {
                deliver(threadType, () -> callback.onFailure(new IOException(e)));
                return;
            }
            final Object value = result;
            // onSuccess runs after the try, so an exception it throws is not turned into an
            // onFailure call.
            deliver(threadType, () -> callback.onSuccess(value));
        });
    }

    private static void deliver(ThreadType threadType, Runnable runnable) {
        // MAIN posts to the main looper unless the code is already on it, where it runs inline;
        // WORKER always runs inline on the current thread.
        if (threadType == ThreadType.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            // Two workers may both see null and each create a Handler; both post to the same main
            // looper, so either one works.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Builds the immutable request from the base URL, the Path annotation and the annotated
     * parameters; the request is a GET unless some parameter has BodyParameter.
     */
    private static HttpRpcRequest buildRequest(String baseUrl, Method method, Object[] args) throws IOException {
        // A null base URL is treated as empty, so only the Path remains, and it must parse as an
        // absolute URL on its own.
        String url = baseUrl == null ? "" : baseUrl;
        Path path = method.getAnnotation(Path.class);
        if (path != null && !path.value().isEmpty()) {
            url = join(url, path.value());
        }
        // HttpUrl.parse accepts only http and https URLs and returns null otherwise; the null
        // becomes an IOException here.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        Map<String, Object> body = new LinkedHashMap<>();
        Object bodyObject = null;
        boolean hasBody = false;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            QueryParameter query = find(paramAnnotations[i], QueryParameter.class);
            if (query != null) {
                // An unnamed QueryParameter on a Map adds each entry whose key and value are both
                // non-null; for example, {a=1, b=null} adds only a=1.
                if (query.value().isEmpty() && args[i] instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            urlBuilder.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                        }
                    }
                } else if (!query.value().isEmpty() && args[i] != null) {
                    // A named parameter with a null argument is left out of the query, and an
                    // unnamed one on something other than a Map is ignored.
                    urlBuilder.addQueryParameter(query.value(), String.valueOf(args[i]));
                }
            }
            BodyParameter bodyParam = find(paramAnnotations[i], BodyParameter.class);
            if (bodyParam != null) {
                // Any BodyParameter makes the call a POST, even when all its values are null.
                hasBody = true;
                if (bodyParam.value().isEmpty()) {
                    if (args[i] instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                            // Map entries are copied as they are: null values stay for the
                            // serializer to handle, and a null key becomes the text null.
                            body.put(String.valueOf(e.getKey()), e.getValue());
                        }
                    } else if (args[i] != null) {
                        bodyObject = args[i];
                    }
                } else {
                    // Named body parameters are stored even when null, and a later one with the
                    // same name replaces an earlier one.
                    body.put(bodyParam.value(), args[i]);
                }
            }
        }
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().setUrl(urlBuilder.build().toString());
        if (hasBody) {
            Serializer<Object> serializer = serializer(method);
            // The plain object is sent only when there are no named or Map body values. For
            // example, a lone unnamed User parameter sends the User, but adding a parameter named
            // id sends only the map {id=...}.
            InputStream in = serializer.serialize(bodyObject != null && body.isEmpty() ? bodyObject : body);
            byte[] bytes;
            try {
                // The serializer's stream is read fully into memory and then closed, so
                // interceptors and the transport get a byte array that can be read again.
                bytes = StreamUtils.readBytes(in);
            } finally {
                StreamUtils.closeQuietly(in);
            }
            String contentType = declaredContentType(method);
            // A non-empty contentType() on a method annotation overrides the serializer's own
            // Content-Type.
            builder.post(new HttpEntity(contentType != null ? contentType : serializer.getContentType(), bytes));
        }
        return builder.build();
    }

    private static String join(String base, String path) {
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return base + path.substring(1);
        }
        if (!slashEnd && !slashStart) {
            return base + "/" + path;
        }
        return base + path;
    }

    /** The contentType() of a method annotation that declares one (the app's ContentTypeHeader). */
    private static String declaredContentType(Method method) {
        // Every method annotation is probed by reflection for a contentType() member; the first
        // one that returns a non-empty String wins, and annotations without that member are
        // skipped.
        for (Annotation annotation : method.getAnnotations()) {
            try {
                Method m = annotation.annotationType().getMethod("contentType");
                Object value = m.invoke(annotation);
                if (value instanceof String && !((String) value).isEmpty()) {
                    return (String) value;
                }
            } catch (ReflectiveOperationException ignored) {
                // not a content type annotation
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Serializer<Object> serializer(Method method) throws IOException {
        // The method's annotation comes first, then the annotation on the interface that declares
        // the method, which for an inherited method is not the proxied one; FormSerializer is used
        // when neither has one.
        Serialization s = method.getAnnotation(Serialization.class);
        if (s == null) {
            s = method.getDeclaringClass().getAnnotation(Serialization.class);
        }
        if (s == null) {
            return new FormSerializer();
        }
        // The serializer class needs a no-argument constructor, which may be private; a new
        // instance is made for every call.
        return (Serializer<Object>) newInstance(s.value());
    }

    private static Object readBody(Class<?> service, Method method, Type type, HttpRpcResponse response) throws IOException {
        // The status is checked before any body is read, so a 404 or 500 fails with its code and
        // reason, and the error body is never decoded.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.getStatus() + " " + response.getReason());
        }
        Deserialization d = method.getAnnotation(Deserialization.class);
        if (d == null) {
            d = service.getAnnotation(Deserialization.class);
        }
        Deserializer<?> deserializer;
        // An explicit Deserialization, method before interface, always wins. Otherwise String,
        // Object and void read raw text, and anything else, such as a List<User>, goes through
        // Gson.
        if (d != null) {
            deserializer = newDeserializer(d.value(), type);
        } else if (type == String.class || type == Object.class || type == void.class) {
            deserializer = new StringDeserializer();
        } else {
            deserializer = new GsonDeserializer<>(type);
        }
        // A response without an entity is read as an empty stream rather than failing.
        InputStream in = response.getEntity() == null ? new java.io.ByteArrayInputStream(new byte[0])
                : response.getEntity().getContent();
        try {
            return deserializer.deserialize(in);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    private static Deserializer<?> newDeserializer(Class<?> cls, Type type) throws IOException {
        try {
            return (Deserializer<?>) cls.getConstructor(Type.class).newInstance(type);
        } catch (NoSuchMethodException e) {
            // Only a missing Type constructor falls back here; any other reflection failure
            // becomes an IOException below.
            return (Deserializer<?>) newInstance(cls);
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create " + cls.getName(), e);
        }
    }

    /**
     * Resolves the Callback's type argument: a concrete declared Callback<User> or Callback<?
     * extends User> gives User directly, while a type variable or a raw Callback falls back to the
     * callback object's class.
     */
    private static Type callbackType(Type declared, Object callback) {
        Type t = typeArgument(declared);
        if (t instanceof Class || t instanceof ParameterizedType) {
            return t;
        }
        // Walks the callback's class and its superclasses, checking each direct generic superclass
        // and interface for a parameterized Callback; for example, an anonymous new
        // Callback<String>() yields String.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            for (Type i : c.getGenericInterfaces()) {
                supers.add(i);
            }
            for (Type s : supers) {
                if (s instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) s).getRawType();
                    if (raw instanceof Class && RpcService.Callback.class.isAssignableFrom((Class<?>) raw)) {
                        Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                        if (arg instanceof Class || arg instanceof ParameterizedType) {
                            return arg;
                        }
                    }
                }
            }
        }
        // When no usable type is found the body is read as text, since Object selects
        // StringDeserializer in readBody.
        return Object.class;
    }

    private static Type typeArgument(Type declared) {
        if (declared instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) declared).getActualTypeArguments()[0];
            // A wildcard resolves to its first upper bound, which is Object for an unbounded one.
            if (arg instanceof java.lang.reflect.WildcardType) {
                Type[] upper = ((java.lang.reflect.WildcardType) arg).getUpperBounds();
                return upper.length > 0 ? upper[0] : Object.class;
            }
            return arg;
        }
        // Raw or non-generic types give null, which callbackType treats as unresolved.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors(Class<?> service, Method method)
            throws IOException {
        List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> list = new ArrayList<>();
        // Interface interceptors come first, so they see the request before the method's own
        // interceptors and the response after them. A new set of instances is made for every call.
        for (Interception interception : new Interception[]{service.getAnnotation(Interception.class),
                method.getAnnotation(Interception.class)}) {
            if (interception != null) {
                for (Class<? extends RpcInterceptor> cls : interception.value()) {
                    list.add((RpcInterceptor<HttpRpcRequest, HttpRpcResponse>) newInstance(cls));
                }
            }
        }
        return list;
    }

    private static OkHttpClient client(Class<?> service, Method method) throws IOException {
        Timeout timeout = method.getAnnotation(Timeout.class);
        if (timeout == null) {
            timeout = service.getAnnotation(Timeout.class);
        }
        Transportation transport = method.getAnnotation(Transportation.class);
        if (transport == null) {
            transport = service.getAnnotation(Transportation.class);
        }
        // Without either annotation the shared client is used as it is.
        if (timeout == null && transport == null) {
            return BASE_CLIENT;
        }
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
        if (timeout != null) {
            // Zero or negative values keep the base client's timeout; all values are in
            // milliseconds, so 5000 means five seconds.
            if (timeout.connectTimeout() > 0) {
                builder.connectTimeout(timeout.connectTimeout(), TimeUnit.MILLISECONDS);
            }
            if (timeout.readTimeout() > 0) {
                builder.readTimeout(timeout.readTimeout(), TimeUnit.MILLISECONDS);
            }
            if (timeout.writeTimeout() > 0) {
                builder.writeTimeout(timeout.writeTimeout(), TimeUnit.MILLISECONDS);
            }
        }
        if (transport != null) {
            Object provider = newInstance(transport.value());
            // The Transportation class must implement SocketConfigProvider and have a no-argument
            // constructor, or the call fails with an IOException.
            if (!(provider instanceof SocketConfigProvider)) {
                throw new IOException(transport.value().getName() + " is no SocketConfigProvider");
            }
            SocketConfigProvider config = (SocketConfigProvider) provider;
            SSLSocketFactory sslFactory = config.getSslSocketFactory();
            TrustManager trustManager = config.getTrustManager();
            // A custom SSL factory is applied only together with an X509 trust manager, which
            // okhttp requires alongside it; otherwise the default TLS setup stays.
            if (sslFactory != null && trustManager instanceof X509TrustManager) {
                builder.sslSocketFactory(sslFactory, (X509TrustManager) trustManager);
            }
            if (config.getHostnameVerifier() != null) {
                builder.hostnameVerifier(config.getHostnameVerifier());
            }
            if (config.getSocketFactory() != null) {
                builder.socketFactory(config.getSocketFactory());
            }
        }
        return builder.build();
    }

    private static Object newInstance(Class<?> cls) throws IOException {
        try {
            // getDeclaredConstructor with setAccessible lets classes whose no-argument
            // constructors are private or package-private be used.
            java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create " + cls.getName(), e);
        }
    }

    /**
     * Returns the first annotation of the given type, or null; it is used on one parameter's
     * annotations at a time.
     */
    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
        for (Annotation a : annotations) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    /** Runs the interceptors in order, then sends the request with okhttp. */
    private static final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {

        private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors;
        /**
         * Position of the next interceptor to run; each proceed builds a new Chain with index + 1,
         * so a Chain itself never changes.
         */
        private final int index;
        private final HttpRpcRequest request;
        private final OkHttpClient client;

        Chain(List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors, int index,
              HttpRpcRequest request, OkHttpClient client) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.client = client;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest request) throws IOException {
            // With two interceptors, proceed at index 0 calls the first with a chain at 1; that
            // chain's proceed calls the second with a chain at 2, whose proceed reaches the
            // transport.
            if (index < interceptors.size()) {
                Chain next = new Chain(interceptors, index + 1, request, client);
                HttpRpcResponse response = interceptors.get(index).intercept(next);
                // An interceptor that returns null fails the call instead of passing null on to
                // readBody.
                if (response == null) {
                    throw new IOException(interceptors.get(index).getClass().getName() + " returned null");
                }
                return response;
            }
            return transport(request);
        }

        private HttpRpcResponse transport(HttpRpcRequest request) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            // Headers are added line by line, so every line of a repeated name is sent.
            for (http.Header header : request.getHeaders().getHeaders()) {
                builder.addHeader(header.getName(), header.getValue());
            }
            HttpEntity entity = request.getEntity();
            if (entity != null) {
                // An absent Content-Type gives a null MediaType, and okhttp then sends the body
                // without one.
                MediaType type = entity.getContentType() == null ? null : MediaType.parse(entity.getContentType());
                builder.method(request.getMethod(), RequestBody.create(type, entity.getBytes()));
            } else {
                builder.method(request.getMethod(), null);
            }
            // try-with-resources closes the okhttp response once its body has been copied into
            // memory, so the HttpRpcResponse holds no open connection.
            try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
                Headers.Builder headers = new Headers.Builder();
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.add(response.headers().name(i), response.headers().value(i));
                }
                ResponseBody body = response.body();
                // The body is read fully into bytes whatever the status, so error bodies stay
                // available to interceptors.
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                String contentType = body == null || body.contentType() == null ? null : body.contentType().toString();
                return new HttpRpcResponse(request, response.code(), response.message(), headers.build(),
                        new HttpEntity(contentType, bytes));
            }
        }
    }
}
