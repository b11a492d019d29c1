/*
 * Turns a location string into a Resource, choosing the kind from the string's form. A leading
 * slash or a plain path goes through getResourceByPath. The classpath prefix gives a class-path
 * resource on the factory's loader. Any other string with a colon is tried as a URL first.
 * getResourceByPath resolves against the relative class when one was given, otherwise against the
 * class path, and subclasses override it to change how bare paths resolve.
 */
package com.daldetec.booster.core.io.support;

import com.daldetec.booster.core.io.ResourceStrings;
import com.daldetec.booster.core.io.factory.ResourceFactory;
import com.daldetec.booster.core.io.resource.ClassPathResource;
import com.daldetec.booster.core.io.resource.ClassRelativeResource;
import com.daldetec.booster.core.io.resource.Resource;
import com.daldetec.booster.core.io.resource.UrlResource;
import com.daldetec.booster.core.util.ClassUtil;

import java.net.MalformedURLException;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * 默认资源构造工厂
 */
public class DefaultResourceFactory implements ResourceFactory {

	@Nullable
	private final ClassLoader classLoader;

	@Nullable
	private final Class<?> relativeClass;

	DefaultResourceFactory() {
		this(null, null);
	}

	public DefaultResourceFactory(@Nullable Class<?> relativeClass, ClassLoader classLoader) {
		this.relativeClass = relativeClass;
		// A null loader is replaced once, here, by ClassUtil.getDefaultClassLoader(), so
		// getClassLoader returns that fallback rather than the null that was passed.
		this.classLoader = (classLoader != null ? classLoader : ClassUtil.getDefaultClassLoader());
	}

	@Override
	public Resource getResource(String location) {
		Objects.requireNonNull(location, "Location must not be null");
		if (location.startsWith("/")) {
			return getResourceByPath(location);
		} else if (location.startsWith(ResourceStrings.CLASSPATH_URL_PREFIX)) {
			return new ClassPathResource(location.substring(ResourceStrings.CLASSPATH_URL_PREFIX.length()), classLoader);
		} else if (location.contains(":")) {
			try {
				// try URL
				return new UrlResource(location);
			} catch (MalformedURLException ex) {
				// no URL -> treat as file path
				return getResourceByPath(location);
			}
		} else {
			return getResourceByPath(location);
		}
	}

	@Override
	@Nullable
	public ClassLoader getClassLoader() {
		return this.classLoader;
	}
	
	protected Resource getResourceByPath(String path) {
		if (relativeClass == null) {
			return new ClassPathResource(path, classLoader);
		}
		return new ClassRelativeResource(path, relativeClass);
	}

}
