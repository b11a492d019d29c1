package com.daldetec.booster.core.util;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.validation.constraints.NotNull;

/**
 * Helpers for "/"-separated resource paths.
 */
public final class PathUtil {

    private static final String FOLDER_SEPARATOR = "/";

    private PathUtil() {
    }

    /**
     * Resolves relativePath against the folder that holds path: "a/b.txt" with "c.txt" gives
     * "a/c.txt", and "a/b/" with "c.txt" gives "a/b/c.txt".
     */
    public static String applyRelativePath(@NotNull String path, @NotNull String relativePath) {
        int separatorIndex = path.lastIndexOf(FOLDER_SEPARATOR);
        if (separatorIndex == -1) {
            return relativePath;
        }
        String folder = path.substring(0, separatorIndex + 1);
        return relativePath.startsWith(FOLDER_SEPARATOR) ? folder + relativePath.substring(1) : folder + relativePath;
    }

    /**
     * Turns "\" into "/" and drops "." and resolvable ".." segments, keeping any "prefix:" and a
     * leading "/": "file:a/./b/../c" gives "file:a/c".
     */
    public static String cleanPath(@NotNull String path) {
        String pathToUse = path.replace("\\", FOLDER_SEPARATOR);
        int prefixIndex = pathToUse.indexOf(':');
        String prefix = "";
        if (prefixIndex != -1 && !pathToUse.substring(0, prefixIndex).contains(FOLDER_SEPARATOR)) {
            prefix = pathToUse.substring(0, prefixIndex + 1);
            pathToUse = pathToUse.substring(prefixIndex + 1);
        }
        if (pathToUse.startsWith(FOLDER_SEPARATOR)) {
            prefix = prefix + FOLDER_SEPARATOR;
            pathToUse = pathToUse.substring(1);
        }
        Deque<String> elements = new ArrayDeque<>();
        int tops = 0;
        String[] segments = pathToUse.split(FOLDER_SEPARATOR, -1);
        for (int i = segments.length - 1; i >= 0; i--) {
            String segment = segments[i];
            if (".".equals(segment)) {
                continue;
            } else if ("..".equals(segment)) {
                tops++;
            } else if (tops > 0) {
                tops--;
            } else {
                elements.addFirst(segment);
            }
        }
        for (int i = 0; i < tops; i++) {
            elements.addFirst("..");
        }
        return prefix + String.join(FOLDER_SEPARATOR, elements);
    }

    /**
     * The package of the class as a folder path with a trailing "/": "com/x/" for com.x.Foo.
     */
    public static String classPackageAsDirectory(@NotNull Class<?> clazz) {
        String className = clazz.getName();
        int packageEnd = className.lastIndexOf('.');
        return packageEnd == -1 ? "" : className.substring(0, packageEnd).replace('.', '/') + FOLDER_SEPARATOR;
    }
}
