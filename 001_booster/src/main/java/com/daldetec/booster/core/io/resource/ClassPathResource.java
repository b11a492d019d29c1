package com.daldetec.booster.core.io.resource;

import com.daldetec.booster.core.io.ResourceException;
import com.daldetec.booster.core.util.ClassUtil;
import com.daldetec.booster.core.util.PathUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * {@link Resource} implementation for class path resources. Uses a
 * given ClassLoader (or the default one) for loading resources.
 *
 */
public class ClassPathResource extends AbstractResource {

    private final String path;

    private final ClassLoader classLoader;

    public ClassPathResource(String path) {
        this(path, null);
    }

    public ClassPathResource(String path, ClassLoader classLoader) {
        Objects.requireNonNull(path, "path must not be null");
        // A null loader is replaced by the default one, so the system-loader branches run only if
        // that default is also null.
        this.classLoader = (classLoader != null ? classLoader : ClassUtil.getDefaultClassLoader());
        // ClassLoader lookups take no leading slash, so "/a/b.xml" is stored as "a/b.xml".
        this.path = path.startsWith("/") ? path.substring(1) : path;

    }

    /**
     * This implementation checks for the resolution of a resource URL.
     *
     * @see ClassLoader#getResource(String)
     */
    @Override
    public boolean exists() {
        // Existence is URL resolution only; the stream is never opened.
        return (this.resolveURL() != null);
    }

    /**
     * This implementation opens an InputStream for the given class path resource.
     *
     * @see ClassLoader#getResourceAsStream(String)
     */
    @Override
    @Nonnull
    public InputStream getInputStream() {
        InputStream is;
        if (classLoader != null) {
            is = classLoader.getResourceAsStream(path);
        } else {
            is = ClassLoader.getSystemResourceAsStream(path);
        }
        // A missing resource throws rather than returning null, matching the @Nonnull contract.
        if (is == null) {
            String msg = getDescription() + " cannot be opened because it does not exist";
            throw new ResourceException(new FileNotFoundException(msg));
        }
        return is;
    }

    /**
     * This implementation returns a URL for the underlying class path resource.
     *
     * @see ClassLoader#getResource(String)
     */
    @Override
    @Nonnull
    public URL getURL() {
        URL url = this.resolveURL();
        if (url == null) {
            String msg = getDescription() + " cannot be resolved to URL because it does not exist";
            throw new ResourceException(new FileNotFoundException(msg));
        }
        return url;
    }


    /**
     * Resolves a URL for the underlying class path resource.
     *
     * @return the resolved URL, or {@code null} if not resolvable
     */
    protected URL resolveURL() {
        if (classLoader != null) {
            return classLoader.getResource(path);
        } else {
            return ClassLoader.getSystemResource(path);
        }
    }

    /**
     * This implementation creates a ClassPathResource, applying the given path
     * relative to the path of the underlying resource of this descriptor.
     *
     * @see PathUtil#applyRelativePath(String, String)
     */
    @Override
    @Nonnull
    public Resource createRelative(String relativePath) {
        String pathToUse = PathUtil.applyRelativePath(this.path, relativePath);
        // The derived resource keeps this loader, so lookups stay in the same class path.
        return new ClassPathResource(pathToUse, classLoader);
    }

    /**
     * This implementation returns a description that includes the path.
     */
    @Override
    public String toString() {
        return "classpath resource [" + path + "]";
    }


}
