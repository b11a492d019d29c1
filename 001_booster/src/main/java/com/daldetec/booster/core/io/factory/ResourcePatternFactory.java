package com.daldetec.booster.core.io.factory;

import com.daldetec.booster.core.io.ResourceStrings;
import com.daldetec.booster.core.io.resource.Resource;
import com.daldetec.booster.core.util.ClassUtil;
import com.daldetec.booster.core.util.PathUtil;

import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.validation.constraints.NotNull;

/**
 * Strategy interface for resolving a location pattern (for example,
 * an Ant-style path pattern) into Resource objects.
 */
public interface ResourcePatternFactory extends ResourceFactory, ResourceStrings {

    /**
     * Resolves a pattern that may contain wildcards into all matching resources.
     */
    Resource[] findResources(@NotNull String locationPattern);

    /**
     * Resources that do not exist are dropped before getURL, which may throw for them.
     */
    default URL[] findURLs(@NotNull String locationPattern) {
        return Stream.of(findResources(locationPattern))
                .filter(Resource::exists)
                .map(Resource::getURL)
                .toArray(URL[]::new);
    }

    default Class<?>[] findClasses(@NotNull String packageName) {
        // For "a.b" this gives "a/b", which is searched under every class path root.
        String packagePath = packageName.replace(".", "/");
        String locationPattern = PathUtil.applyRelativePath(packagePath + "/", "**/*.class");
        Resource[] resources = findResources(CLASSPATH_ALL_URL_PREFIX + locationPattern);
        // The package folder under each class path root; every class URL starts with one of them.
        List<String> packageRoots = Stream.of(findResources(CLASSPATH_ALL_URL_PREFIX + packagePath + "/"))
                .map(res -> res.getURL().toString()).collect(Collectors.toList());
        return Stream.of(resources)
                .filter(Resource::exists)
                .map(res -> res.getURL().toString())
                .filter(url -> url.contains(packagePath))
                .map(url -> {
                    // For ".../a/b/C.class" under the root ".../a/" this yields "a/b/C": from the
                    // package path that ends the root up to the last dot.
                    int start = packageRoots.stream().filter(url::startsWith).findFirst()
                            .map(root -> root.length() - packagePath.length() - 1).orElse(url.indexOf(packagePath));
                    String classPath = url.substring(start, url.lastIndexOf("."));
                    String className = classPath.replace("/", ".");
                    try {
                        Class<?> clazz = ClassUtil.load(className, getClassLoader());
                        // Forces linking so classes with unresolvable dependencies are dropped by
                        // the catch below.
                        clazz.getConstructors();
                        return clazz;
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .toArray(Class[]::new);

    }

}
