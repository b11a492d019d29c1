package com.daldetec.booster.core.io.factory;

import com.daldetec.booster.core.io.resource.Resource;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

/**
 * create booster-core ResourceFactory <br>
 */
public interface ResourceFactory {
    /**
     * Turns one location into a single Resource; pattern matching is left to
     * ResourcePatternFactory.
     */
    Resource getResource(@NotNull String location);

    /**
     * Return the ClassLoader that this factory will use.
     */
    @Nullable
    ClassLoader getClassLoader();
}
