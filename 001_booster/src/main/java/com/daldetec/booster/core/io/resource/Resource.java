/*
 * Contract shared by file, URL and class path resources: existence checks, stream and URL access,
 * and derivation of relative resources.
 */
package com.daldetec.booster.core.io.resource;

import com.daldetec.booster.core.io.ResourceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

/**
 * create booster-core Resource <br>
 */
public interface Resource {

    boolean exists();

    @Nonnull
    InputStream getInputStream();

    @Nonnull
    URL getURL();

    @Nonnull
    URI getURI();

    @Nonnull
    File getFile();

    @Nonnull
    Resource createRelative(String relativePath);

    @Nonnull
    String getDescription();

    /**
     * Closes the stream after the consumer returns or throws; an IOException from closing is
     * rethrown as the unchecked ResourceException.
     */
    default void withInputStream(Consumer<InputStream> consumer) {
        try (InputStream inputStream = getInputStream()) {
            consumer.accept(inputStream);
        } catch (IOException e) {
            throw new ResourceException(e);
        }
    }
}
