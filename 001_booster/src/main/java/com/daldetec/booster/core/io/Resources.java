/*
 * Static entry points that resolve single locations to Resource objects and expand location
 * patterns into resources, URLs and classes. Each call picks a ResourcePatternFactory and
 * delegates to it. It uses the shared FILESYSTEM or DEFAULT factory when no class or loader is
 * given, and otherwise a factory built around that class or loader. The per-loader and per-class
 * factories are kept in two caches, so repeated lookups reuse one instance for up to a day.
 */
package com.daldetec.booster.core.io;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.daldetec.booster.core.io.factory.ResourceFactory;
import com.daldetec.booster.core.io.factory.ResourcePatternFactory;
import com.daldetec.booster.core.io.resource.Resource;
import com.daldetec.booster.core.io.support.AntPathResourcePatternFactory;
import com.daldetec.booster.core.util.PathUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.validation.constraints.NotNull;

/**
 * create booster-core Resources <br>
 */
public abstract class Resources implements ResourceStrings {


    /**
     * Holds at most 10,000 factories keyed by class loader, each evicted 24 hours after it was
     * created; a miss builds one through the three-argument selector.
     */
    private static LoadingCache<ClassLoader, ResourcePatternFactory> classLoaderResourceFactoryCache
            = Caffeine.newBuilder()
            .maximumSize(10_000)
            .expireAfterWrite(24, TimeUnit.HOURS)
            .build(classLoader -> _getResourcePatternFactory(null, classLoader, false));

    /**
     * Same limits as the loader cache, keyed by the class that relative locations resolve against.
     */
    private static LoadingCache<Class<?>, ResourcePatternFactory> relativeClassResourceFactoryCache
            = Caffeine.newBuilder()
            .maximumSize(10_000)
            .expireAfterWrite(24, TimeUnit.HOURS)
            .build(relativeClass -> _getResourcePatternFactory(relativeClass, null, false));

    public static Resource getResource(@NotNull String location) {
        return _getResourceFactory().getResource(location);
    }

    public static Resource getResource(@NotNull String location, boolean isFileSystem) {
        return _getResourceFactory(isFileSystem).getResource(location);
    }

    public static Resource getResource(@NotNull String location, ClassLoader classLoader) {
        return _getResourceFactory(classLoader).getResource(location);
    }

    public static Resource getResource(@NotNull String location, Class<?> relativeClass) {
        return _getResourceFactory(relativeClass).getResource(location);
    }

    public static Resource[] findResources(@NotNull String directory, String... fileExtensions) {
        String relativePath = "**/*.{:" + (fileExtensions.length == 0 ? "*" : String.join("|", fileExtensions)) + "}";
        // The joined pattern gets the classpath*: prefix before being handed to the pattern
        // overload.
        String locationPattern = CLASSPATH_ALL_URL_PREFIX + PathUtil.applyRelativePath(directory, relativePath);
        return findResources(locationPattern);
    }

    public static Resource[] findResources(@NotNull String locationPattern) {
        return _getResourcePatternFactory().findResources(locationPattern);
    }

    public static Resource[] findResources(@NotNull String locationPattern, ClassLoader classLoader) {
        return _getResourcePatternFactory(classLoader).findResources(locationPattern);
    }

    public static URL[] findURLs(@NotNull String locationPattern) {
        return _getResourcePatternFactory().findURLs(locationPattern);
    }

    public static Class<?>[] findClasses(@NotNull String packageName) {
        return _getResourcePatternFactory().findClasses(packageName);
    }

    public static Class<?>[] findClasses(@NotNull String packageName, ClassLoader classLoader) {
        return _getResourcePatternFactory(classLoader).findClasses(packageName);
    }

    /**
     * Keeps only enum types from findClasses; the unchecked warning comes from storing them in a
     * raw Class array returned under the enum-bounded type.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Enum<?>>[] findEnumClasses(@NotNull String packageName) {
        return Arrays.stream(findClasses(packageName))
                .filter(Class::isEnum)
                .toArray(Class[]::new);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Enum<?>>[] findEnumClasses(@NotNull String packageName, ClassLoader classLoader) {
        return Arrays.stream(findClasses(packageName, classLoader))
                .filter(Class::isEnum)
                .toArray(Class[]::new);
    }


    /**
     * These wrappers return the matching pattern factory, which is also a ResourceFactory.
     */
    private static ResourceFactory _getResourceFactory() {
        return _getResourcePatternFactory();
    }

    private static ResourceFactory _getResourceFactory(Class<?> relativeClass) {
        return _getResourcePatternFactory(relativeClass);
    }

    private static ResourceFactory _getResourceFactory(ClassLoader cl) {
        return _getResourcePatternFactory(cl);
    }

    private static ResourceFactory _getResourceFactory(boolean isFileSystem) {
        return _getResourcePatternFactory(isFileSystem);
    }

    /**
     * Goes straight to the selector, so the default case never touches either cache.
     */
    private static ResourcePatternFactory _getResourcePatternFactory() {
        return _getResourcePatternFactory(null, null, false);
    }

    private static ResourcePatternFactory _getResourcePatternFactory(Class<?> relativeClass) {
        return relativeClassResourceFactoryCache.get(relativeClass);
    }

    /**
     * Caffeine does not accept null keys, so callers must pass a non-null loader here; the same
     * holds for the class overload above.
     */
    private static ResourcePatternFactory _getResourcePatternFactory(ClassLoader cl) {
        return classLoaderResourceFactoryCache.get(cl);
    }

    private static ResourcePatternFactory _getResourcePatternFactory(boolean isFileSystem) {
        return _getResourcePatternFactory(null, null, isFileSystem);
    }

    /**
     * Selection order is the file-system flag first, then a relative class, then a class loader,
     * else DEFAULT. The caches call this with only their own key set, so each cached entry is a
     * new factory for that key.
     */
    @NotNull
    private static ResourcePatternFactory _getResourcePatternFactory(Class<?> relativeClass, ClassLoader cl, boolean isFileSystem) {
        ResourcePatternFactory factory;
        if (isFileSystem) {
            factory = AntPathResourcePatternFactory.FILESYSTEM;
        } else if (relativeClass != null) {
            factory = new AntPathResourcePatternFactory(relativeClass);
        } else if (cl != null) {
            factory = new AntPathResourcePatternFactory(cl);
        } else {
            factory = AntPathResourcePatternFactory.DEFAULT;
        }
        return factory;
    }

}
