/*
 * Each loader pairs one service with an optional alias. list() resolves the pair once and caches
 * the result in providers. To resolve, it reads every registry file for the service through
 * providerClasses and read, orders the classes by priority, filters them by alias and gets each
 * object from instanceOf. instanceOf keeps one object per class in INSTANCES, shared across all
 * loaders. Alias and priority come from annotationValue, which accepts any annotation that
 * declares those members.
 */
package spi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one service lookup. Providers of an interface are the classes named, one a line, in
 * {@code META-INF/services/<interface name>} on the class path; each is created once (no-argument
 * constructor) and shared. Providers are ordered by the {@code priority()} of their provider
 * annotation, highest first, and can be picked by its {@code alias()}. The other loader names of
 * the app hand on to this class.
 */
public final class ServiceLoader<S> implements Iterable<S> {

    private static final String PREFIX = "META-INF/services/";
    /**
     * Shared by every loader and every service, so a class that provides two interfaces is created
     * once and returned as the same object for both.
     */
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private final Class<S> service;
    private final String alias;
    /**
     * Null until list() first runs; after that it holds an unmodifiable list, so this loader no
     * longer sees registry changes, though a fresh load() does.
     */
    private volatile List<S> providers;

    private ServiceLoader(Class<S> service, String alias) {
        this.service = service;
        this.alias = alias;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service, null);
    }

    public static <S> ServiceLoader<S> load(Class<S> service, String alias) {
        return new ServiceLoader<>(service, alias);
    }

    /** The first provider (of the alias, if one was given), or null. */
    public S get() {
        List<S> list = list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The provider registered under the alias, or null. */
    public S get(String alias) {
        // Searches all providers of the service, not only this loader's alias, and a null alias
        // never matches. Because aliasOf gives "" when there is no alias, get("") finds the first
        // unaliased provider.
        for (S s : load(service).list()) {
            if (alias != null && alias.equals(aliasOf(s.getClass()))) {
                return s;
            }
        }
        return null;
    }

    @Override
    public Iterator<S> iterator() {
        return list().iterator();
    }

    public List<S> list() {
        List<S> result = providers;
        if (result == null) {
            result = new ArrayList<>();
            for (Class<?> c : providerClasses(service)) {
                // An alias of "" keeps only providers whose alias is "" or that carry no provider
                // annotation at all, since aliasOf gives "" for both.
                if (alias != null && !alias.equals(aliasOf(c))) {
                    continue;
                }
                S instance = instanceOf(c);
                if (instance != null) {
                    result.add(instance);
                }
            }
            providers = result = Collections.unmodifiableList(result);
        }
        return result;
    }

    /** The classes registered for the service, highest priority first. */
    public static List<Class<?>> providerClasses(Class<?> service) {
        // Uses this class's own loader when the service's class loader is null, as it is for
        // bootstrap classes.
        ClassLoader loader = service.getClassLoader() != null
                ? service.getClassLoader() : ServiceLoader.class.getClassLoader();
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(PREFIX + service.getName());
            while (urls.hasMoreElements()) {
                names.addAll(read(urls.nextElement()));
            }
        } catch (IOException ignored) {
            // an unreadable registry lists nothing
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                // false means the class is not initialised here, so its static blocks run only
                // when instanceOf creates an object.
                Class<?> c = Class.forName(name, false, loader);
                if (service.isAssignableFrom(c)) {
                    classes.add(c);
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // a provider that is not in this build is skipped
            }
        }
        // List.sort is stable, so equal priorities keep registry order; for example, priorities 0,
        // 5, 5 listed as A, B, C sort as B, C, A.
        classes.sort((a, b) -> Integer.compare(priorityOf(b), priorityOf(a)));
        return classes;
    }

    private static List<String> read(URL url) throws IOException {
        List<String> names = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int hash = line.indexOf('#');
                // Text after # is a comment; for example, "a.B # old" yields "a.B", and a blank or
                // comment-only line is skipped.
                String name = (hash >= 0 ? line.substring(0, hash) : line).trim();
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static <S> S instanceOf(Class<?> c) {
        Object instance = INSTANCES.get(c);
        if (instance == null) {
            try {
                Constructor<?> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                return null;
            }
            // putIfAbsent settles a race between threads: whichever instance was stored first is
            // returned and the other is dropped, so each class maps to exactly one object.
            Object previous = INSTANCES.putIfAbsent(c, instance);
            if (previous != null) {
                instance = previous;
            }
        }
        return (S) instance;
    }

    /** The alias given by the provider annotation on the class (any of the app's forms), or "". */
    public static String aliasOf(Class<?> c) {
        Object value = annotationValue(c, "alias");
        return value instanceof String ? (String) value : "";
    }

    static int priorityOf(Class<?> c) {
        Object value = annotationValue(c, "priority");
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object annotationValue(Class<?> c, String member) {
        // The first annotation on the class that declares the member wins, whatever its type; a
        // non-String alias or a non-Integer priority becomes "" or 0 in the callers.
        for (Annotation a : c.getAnnotations()) {
            try {
                Method m = a.annotationType().getDeclaredMethod(member);
                return m.invoke(a);
            } catch (ReflectiveOperationException ignored) {
                // this annotation has no such member
            }
        }
        return null;
    }
}
