package com.daldetec.booster.core.io.resource;

import com.daldetec.booster.core.io.ResourceException;
import com.daldetec.booster.core.io.ResourceUtil;
import com.daldetec.booster.core.util.PathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

/**
 * create booster-core UrlResource <br>
 */
@EqualsAndHashCode(of = "cleanedUrl", callSuper = false)
public class UrlResource extends AbstractResource {
    private final URL url;

    /**
     * Cleaned URL (with normalized path), used for comparisons.
     */
    private final URL cleanedUrl;

    public UrlResource(URL url) {
        Objects.requireNonNull(url, "URL must not be null");
        this.url = url;
        // Equality uses the cleaned URL, so two spellings of one location compare equal.
        this.cleanedUrl = getCleanedUrl(this.url, url.toString());
    }

    public UrlResource(String path) throws MalformedURLException {
        Objects.requireNonNull(path, "path must not be null");
        this.url = new URL(path);
        this.cleanedUrl = getCleanedUrl(this.url, path);
    }

    /**
     * This implementation returns the description of this URL.
     */
    @Override
    public String toString() {
        return "URL [" + this.url + "]";
    }

    /**
     * This implementation opens an InputStream for the given URL.
     *
     * @see URL#openConnection()
     * @see URLConnection#getInputStream()
     */
    @Override
    @Nonnull
    public InputStream getInputStream() {
        URLConnection con = null;
        try {
            con = this.url.openConnection();
            ResourceUtil.useCachesIfNecessary(con);
            // The caller owns the returned stream and must close it.
            return con.getInputStream();
        } catch (IOException e) {
            // Release the connection only on failure; the returned stream still needs it
            if (con instanceof HttpURLConnection) {
                ((HttpURLConnection) con).disconnect();
            }
            throw new ResourceException(e);
        }
    }

    /**
     * This implementation returns the underlying URL reference.
     */
    @Override
    @Nonnull
    public URL getURL() {
        return this.url;
    }


    /**
     * This implementation creates a UrlResource, applying the given path
     * relative to the path of the underlying URL of this resource descriptor.
     *
     * @see URL#URL(URL, String)
     */
    @Override
    @Nonnull
    public Resource createRelative(String relativePath) {
        try {
            // A leading slash is dropped so the path resolves against this URL's directory, not
            // its host root.
            URL url = new URL(this.url, relativePath.startsWith("/") ? relativePath.substring(1) : relativePath);
            return new UrlResource(url);
        } catch (MalformedURLException e) {
            throw new ResourceException(e);
        }

    }

    /**
     * Falls back to the original URL when the cleaned text is not a valid URL.
     */
    private URL getCleanedUrl(URL originalUrl, String originalPath) {
        try {
            return new URL(PathUtil.cleanPath(originalPath));
        } catch (MalformedURLException ex) {
            // Cannot normalize the path here -> keep the original URL as-is
            return originalUrl;
        }
    }


}
