package com.daldetec.booster.core.io.resource;

import com.daldetec.booster.core.io.ResourceException;
import com.daldetec.booster.core.io.ResourceStrings;
import com.daldetec.booster.core.io.ResourceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.annotation.Nonnull;

/**
 * create booster-core AbstractResource <br>
 */
public abstract class AbstractResource implements Resource {

    /**
     * This implementation checks whether a File can be opened,
     * falling back to whether an InputStream can be opened.
     * This will cover both directories and content resources.
     */
    @Override
    public boolean exists() {
        // Any I/O failure means the resource is reported as absent, never thrown.
        try {
            URL url = getURL();
            // File URLs are checked on disk, with no connection opened.
            if (ResourceUtil.isFileURL(url)) {
                // Proceed with file system resolution...
                return getFile().exists();
            } else {
                // Try an InputStream.
                URLConnection con = url.openConnection();
                ResourceUtil.useCachesIfNecessary(con);
                if (con instanceof HttpURLConnection) {
                    // Just target documents when checking HTTP URLs...
                    ((HttpURLConnection) con).setRequestMethod("HEAD");
                    // HEAD only fetches headers, so existence is checked without downloading the
                    // body.
                    int code = ((HttpURLConnection) con).getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        return true;
                    } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                        return false;
                    }
                }
                // A non-negative content length counts as existing, including zero-length content.
                if (con.getContentLength() >= 0) {
                    return true;
                }
                // An HTTP reply other than 200 or 404 with no length counts as absent.
                if (con instanceof HttpURLConnection) {
                    ((HttpURLConnection) con).disconnect();
                    return false;
                } else {
                    // Finally try connecting with an InputStream, closing it directly.
                    InputStream is = getInputStream();
                    // The stream is opened only to prove access and is closed at once.
                    is.close();
                    return true;
                }
            }
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * This implementation builds an URI based on the URL returned
     * by {@link #getURL()}.
     */
    @Nonnull
    @Override
    public URI getURI() {
        URL url = getURL();
        try {
            return url.toURI();
        } catch (URISyntaxException ex) {
            // Wrapped in an unchecked exception, so callers of getURI need no checked handling.
            throw new ResourceException("Invalid URI [" + url + "]", ex);
        }
    }

    /**
     * This implementation resolves the URI to a file, throwing a
     * ResourceException if the URI does not use the "file" scheme.
     */
    @Nonnull
    @Override
    public File getFile() {
        URI uri = getURI();
        // Only "file" URIs map to a path; a jar entry throws here even when it exists.
        if (!ResourceStrings.URL_PROTOCOL_FILE.equals(uri.getScheme())) {
            String msg = uri + " cannot be resolved to absolute file path because it does not reside in the file system";
            throw new ResourceException(new FileNotFoundException(msg));
        }
        // The scheme-specific part of "file:/tmp/a.txt" is "/tmp/a.txt".
        return new File(uri.getSchemeSpecificPart());
    }

    /**
     * This implementation returns the description of this resource.
     *
     * @see #toString
     */
    @Nonnull
    @Override
    public String getDescription() {
        return toString();
    }

    @Override
    public abstract String toString();
}
