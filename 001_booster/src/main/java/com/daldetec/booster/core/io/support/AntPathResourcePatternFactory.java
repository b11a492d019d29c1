/*
 * findResources splits a pattern at the last "/" before its first wildcard into a fixed root and a
 * sub-pattern. For "classpath*:" the class loader yields one root URL per class-path entry that
 * holds the root; otherwise the wrapped ResourceFactory resolves a single root. findInRoot then
 * walks a folder or lists a jar's entries, keeping files whose path below the root fully matches
 * the regex from toRegex. The wrapped factory is the only state, and it also supplies the class
 * loader.
 */
package com.daldetec.booster.core.io.support;

import com.daldetec.booster.core.io.ResourceException;
import com.daldetec.booster.core.io.ResourceUtil;
import com.daldetec.booster.core.io.factory.ResourceFactory;
import com.daldetec.booster.core.io.factory.ResourcePatternFactory;
import com.daldetec.booster.core.io.resource.FileSystemResource;
import com.daldetec.booster.core.io.resource.Resource;
import com.daldetec.booster.core.io.resource.UrlResource;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

/**
 * Resolves Ant-style location patterns: "*" (within one folder), "**" (any folders), "?" (one
 * character) and "{:xml|txt}" (one of the listed texts, "{:*}" for any). "classpath*:" searches
 * every root of the class path, folders and jars alike; other locations search the one root that
 * the wrapped ResourceFactory resolves. Only files are returned, not folders.
 */
public class AntPathResourcePatternFactory implements ResourcePatternFactory {

    public static final AntPathResourcePatternFactory DEFAULT = new AntPathResourcePatternFactory(new DefaultResourceFactory());

    public static final AntPathResourcePatternFactory FILESYSTEM = new AntPathResourcePatternFactory(new FileSystemResourceFactory());

    private static final Pattern WILDCARD = Pattern.compile("\\*\\*/|\\*\\*|\\*|\\?|\\{:([^}]*)}");

    private final ResourceFactory resourceFactory;

    private AntPathResourcePatternFactory(ResourceFactory resourceFactory) {
        this.resourceFactory = resourceFactory;
    }

    public AntPathResourcePatternFactory(Class<?> relativeClass) {
        this(new DefaultResourceFactory(relativeClass, relativeClass.getClassLoader()));
    }

    public AntPathResourcePatternFactory(ClassLoader classLoader) {
        this(new DefaultResourceFactory(null, classLoader));
    }

    @Override
    public Resource getResource(@NotNull String location) {
        return resourceFactory.getResource(location);
    }

    @Override
    @Nullable
    public ClassLoader getClassLoader() {
        return resourceFactory.getClassLoader();
    }

    @Override
    public Resource[] findResources(@NotNull String locationPattern) {
        if (locationPattern.startsWith(CLASSPATH_ALL_URL_PREFIX)) {
            String path = locationPattern.substring(CLASSPATH_ALL_URL_PREFIX.length());
            // Class-loader resource names carry no leading "/", so one is dropped before the
            // lookup.
            path = path.startsWith("/") ? path.substring(1) : path;
            int rootEnd = rootDirEnd(path, 0);
            String subPattern = path.substring(rootEnd);
            List<Resource> result = new ArrayList<>();
            for (URL root : classPathRoots(path.substring(0, rootEnd))) {
                if (rootEnd == path.length()) {
                    result.add(new UrlResource(root));
                } else {
                    result.addAll(findInRoot(root, subPattern));
                }
            }
            return result.toArray(new Resource[0]);
        }
        // Skips a scheme such as "file:" so the root is measured after it; with no ":" this gives
        // 0.
        int prefixEnd = locationPattern.indexOf(':') + 1;
        int rootEnd = rootDirEnd(locationPattern, prefixEnd);
        // With no wildcard the one resource is returned, whether or not it exists.
        if (rootEnd == locationPattern.length()) {
            return new Resource[]{getResource(locationPattern)};
        }
        Resource root = getResource(locationPattern.substring(0, rootEnd));
        if (!root.exists()) {
            return new Resource[0];
        }
        return findInRoot(root.getURL(), locationPattern.substring(rootEnd)).toArray(new Resource[0]);
    }

    /**
     * End of the folder part before the first wildcard, or the whole length when there is none.
     */
    private static int rootDirEnd(String path, int from) {
        Matcher matcher = WILDCARD.matcher(path);
        if (!matcher.find(from)) {
            return path.length();
        }
        // Math.max keeps the root from ending inside the prefix: in "classpath:*.xml" no "/"
        // precedes the "*", so lastIndexOf gives 0 and the root ends at 10, after the ":".
        return Math.max(from, path.lastIndexOf('/', matcher.start()) + 1);
    }

    private List<URL> classPathRoots(String path) {
        ClassLoader classLoader = getClassLoader();
        try {
            Enumeration<URL> roots = classLoader != null ? classLoader.getResources(path) : ClassLoader.getSystemResources(path);
            return Collections.list(roots);
        } catch (IOException e) {
            throw new ResourceException(e);
        }
    }

    private List<Resource> findInRoot(URL root, String subPattern) {
        Pattern pattern = toRegex(subPattern);
        try {
            if (ResourceUtil.isFileURL(root)) {
                Path rootPath = new File(root.toURI()).toPath();
                if (!Files.isDirectory(rootPath)) {
                    return Collections.emptyList();
                }
                // Files.walk keeps folders open until its stream is closed, hence the try block;
                // sorting gives a stable order within one root.
                try (Stream<Path> files = Files.walk(rootPath)) {
                    // Paths are made relative to the root and given "/" separators, so one regex
                    // serves every platform.
                    return files.filter(Files::isRegularFile)
                            .filter(file -> pattern.matcher(rootPath.relativize(file).toString().replace(File.separatorChar, '/')).matches())
                            .sorted()
                            .map(file -> new FileSystemResource(file.toFile()))
                            .collect(Collectors.toList());
                }
            }
            // Any other URL goes to findInJar, which returns nothing when the connection is not a
            // jar connection.
            return findInJar(root, pattern);
        } catch (IOException e) {
            throw new ResourceException(e);
        } catch (URISyntaxException e) {
            throw new ResourceException(root.toString(), e);
        }
    }

    private List<Resource> findInJar(URL root, Pattern pattern) throws IOException {
        URLConnection con = root.openConnection();
        if (!(con instanceof JarURLConnection)) {
            return Collections.emptyList();
        }
        JarURLConnection jarCon = (JarURLConnection) con;
        ResourceUtil.useCachesIfNecessary(jarCon);
        // The entry part of "jar:...!/some/dir/" is "some/dir/"; the trailing "/" is enforced so
        // that an entry such as "some/dirty.txt" does not pass as lying under "some/dir".
        String entryPrefix = jarCon.getEntryName() == null ? "" : jarCon.getEntryName();
        if (!entryPrefix.isEmpty() && !entryPrefix.endsWith("/")) {
            entryPrefix = entryPrefix + "/";
        }
        // Keeps the URL up to and including the separator; each matching entry name is appended to
        // it to form that entry's own URL.
        String jarRoot = root.toString().substring(0, root.toString().indexOf(JAR_URL_SEPARATOR) + JAR_URL_SEPARATOR.length());
        List<Resource> result = new ArrayList<>();
        JarFile jarFile = jarCon.getJarFile();
        try {
            for (JarEntry entry : Collections.list(jarFile.entries())) {
                String name = entry.getName();
                if (!entry.isDirectory() && name.startsWith(entryPrefix)
                        && pattern.matcher(name.substring(entryPrefix.length())).matches()) {
                    result.add(new UrlResource(new URL(jarRoot + name)));
                }
            }
        } finally {
            // With caching off, the JarFile from this connection is not shared, so it is closed
            // here; a cached one is left open for other users.
            if (!jarCon.getUseCaches()) {
                jarFile.close();
            }
        }
        return result;
    }

    private static Pattern toRegex(String antPattern) {
        StringBuilder regex = new StringBuilder();
        Matcher matcher = WILDCARD.matcher(antPattern);
        int last = 0;
        while (matcher.find()) {
            regex.append(Pattern.quote(antPattern.substring(last, matcher.start())));
            String wildcard = matcher.group();
            if (wildcard.equals("**/")) {
                regex.append("(?:.*/)?");
            } else if (wildcard.equals("**")) {
                regex.append(".*");
            } else if (wildcard.equals("*") || wildcard.equals("{:*}")) {
                regex.append("[^/]*");
            } else if (wildcard.equals("?")) {
                regex.append("[^/]");
            } else {
                // The listed texts are split on "|" and each is quoted, so a "." in them matches
                // only itself.
                regex.append(Stream.of(matcher.group(1).split("\\|")).map(Pattern::quote)
                        .collect(Collectors.joining("|", "(?:", ")")));
            }
            last = matcher.end();
        }
        regex.append(Pattern.quote(antPattern.substring(last)));
        return Pattern.compile(regex.toString());
    }
}
