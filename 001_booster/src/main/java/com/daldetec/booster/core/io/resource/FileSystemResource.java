/*
 * Resource backed by a java.io.File, given either as a path string or as a File. Existence checks,
 * streams and URLs all go to that file. Equality and hash code use only the cleaned path, so two
 * instances with the same cleaned path compare equal even if they were built differently.
 */
package com.daldetec.booster.core.io.resource;

import com.daldetec.booster.core.io.ResourceException;
import com.daldetec.booster.core.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

/**
 * describe: create booster-core FileSystemResource <br>
 */
@EqualsAndHashCode(of = "path", callSuper = false)
public class FileSystemResource extends AbstractResource {

    private final File file;
    /**
     * Path normalized by PathUtil.cleanPath; it is the basis for equality and for createRelative.
     */
    private final String path;

    public FileSystemResource(String path) {
        Objects.requireNonNull(path, "path must not be null");
        this.file = new File(path);
        this.path = PathUtil.cleanPath(this.file.getPath());
    }


    public FileSystemResource(File file) {
        Objects.requireNonNull(file, "file must not be null");
        this.file = file;
        this.path = PathUtil.cleanPath(file.getPath());
    }


    /**
     * This implementation checks whether the underlying file exists.
     *
     * @see File#exists()
     */
    @Override
    public boolean exists() {
        return this.file.exists();
    }

    @Override
    public String toString() {
        return "file [" + this.file.getAbsolutePath() + "]";
    }

    /**
     * This implementation opens a FileInputStream for the underlying file.
     *
     * @see FileInputStream
     */
    @Override
    @Nonnull
    public InputStream getInputStream() {
        try {
            return new FileInputStream(this.file);
        } catch (FileNotFoundException e) {
            throw new ResourceException(e);
        }
    }

    /**
     * This implementation returns a URL for the underlying file.
     */
    @Override
    @Nonnull
    public URL getURL() {
        // A missing file makes this throw a ResourceException wrapping FileNotFoundException
        // instead of returning a URL to nothing.
        if (exists()) {
            try {
                return this.file.toURI().toURL();
            } catch (MalformedURLException e) {
                throw new ResourceException(e);
            }
        }
        String msg = getDescription() + " cannot be resolved to URL because it does not exist";
        throw new ResourceException(new FileNotFoundException(msg));
    }


    @Override
    @Nonnull
    public Resource createRelative(String relativePath) {
        // Relative paths resolve against the cleaned path string, not the File; the new resource
        // is returned without checking that it exists.
        return new FileSystemResource(PathUtil.applyRelativePath(this.path, relativePath));
    }
}
