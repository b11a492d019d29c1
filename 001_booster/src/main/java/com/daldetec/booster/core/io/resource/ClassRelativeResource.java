package com.daldetec.booster.core.io.resource;

import com.daldetec.booster.core.io.ResourceException;
import com.daldetec.booster.core.util.PathUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.Nonnull;

/**
 * {@link Resource} implementation for class path resources. Uses a
 * given Class for loading resources relative to it.
 */
public class ClassRelativeResource extends ClassPathResource {

    /**
     * Kept unstripped because Class lookups treat a leading slash as absolute and its absence as
     * package-relative.
     */
    private final String path;
    private final Class<?> clazz;

    public ClassRelativeResource(String path, Class<?> clazz) {
        // The parent keeps its own stripped path, but every lookup in this class uses the raw one.
        super(path);
        this.path = path;
        // With no class given, paths resolve relative to Resource's package.
        this.clazz = (clazz == null) ? Resource.class : clazz;

    }


    /**
     * This implementation opens an InputStream for the given class path resource.
     *
     * @see Class#getResourceAsStream(String)
     */
    @Override
    @Nonnull
    public InputStream getInputStream() {
        InputStream is = this.clazz.getResourceAsStream(this.path);
        if (is == null) {
            String msg = getDescription() + " cannot be opened because it does not exist";
            throw new ResourceException(new FileNotFoundException(msg));
        }
        return is;
    }

    /**
     * Resolves a URL for the underlying class path resource.
     *
     * @return the resolved URL, or {@code null} if not resolvable
     */
    @Override
    protected URL resolveURL() {
        // A relative path resolves against the class's package, an absolute one against the class
        // path root.
        return this.clazz.getResource(this.path);
    }

    /**
     * This implementation creates a ClassRelativeResource, applying the given path
     * relative to this resource's path.
     *
     * @see PathUtil#applyRelativePath(String, String)
     */
    @Override
    @Nonnull
    public Resource createRelative(String relativePath) {
        String pathToUse = PathUtil.applyRelativePath(this.path, relativePath);
        return new ClassRelativeResource(pathToUse, this.clazz);
    }

    /**
     * This implementation returns a description that includes the holding class.
     */
    @Override
    public String toString() {
        String pathToUse;
        if (this.path.startsWith("/")) {
            pathToUse = this.path;
        } else {
            // A relative path is shown as full, for example "com/x/" plus "a.txt" becomes
            // "com/x/a.txt".
            pathToUse = PathUtil.applyRelativePath(PathUtil.classPackageAsDirectory(this.clazz), this.path);
        }
        return "classpath resource [" + pathToUse + "]";
    }

}
