package com.daldetec.booster.core.util;

import com.daldetec.booster.core.InternalException;

import java.lang.reflect.InvocationTargetException;
import java.net.URLClassLoader;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

/**
 * 
 *  <p> Class Util
 */
public abstract class ClassUtil {

	/**
     * <p>使用给定参数实例化类
     *
     * @param clazz  class
     * @param params 构造参数
     * @return instance
     */
	public static <T> T newInstance(Class<T> clazz, Object... params) {
		try {
			// Reflective failures are rethrown as InternalException without the cause attached.
			return jodd.util.ClassUtil.newInstance(clazz, params);
		} catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw new InternalException(clazz + " cannot be instantiated");
		}
	}

	public static <T> T newInstance(Class<T> clazz) {
		try {
			return jodd.util.ClassUtil.newInstance(clazz);
		} catch (IllegalAccessException | InstantiationException e) {
			throw new InternalException(clazz + " cannot be instantiated");
		}
	}
	
	/**
     * 加载类，不进行初始化
     *
     * @param className   class name
     * @param classLoader class loader
     * @return class
     * @throws ClassNotFoundException If the class is not found
     */
    @NotNull
    public static Class<?> load(@NotNull String className,
    		@Nullable ClassLoader classLoader) throws ClassNotFoundException {

    	return load(className, false, classLoader);
    }

    /**
     * 加载类；classLoader为null时使用{@code Class.forName(className)}
     *
     * @param className		class name
     * @param initialize	是否初始化
     * @param classLoader	class loader
     * @return				class
     * @throws ClassNotFoundException If the class is not found
     */
    @NotNull
    public static Class<?> load(@NotNull String className,
    		boolean initialize, @Nullable ClassLoader classLoader) throws ClassNotFoundException {

        // With a null loader, the initialize flag is ignored and Class.forName always initializes
        // the class.
        return classLoader == null ? Class.forName(className) : Class.forName(className, initialize, classLoader);
    }

    /**
     * 如果类存在，则返回该类；否则返回{@code Optional.empty()}
     *
     * @param className class name
     * @return class
     * @see Class#forName(String)
     */
    public static Optional<Class<?>> loadIfPresent(@Nullable String className) {

        if (className == null) {
            return Optional.empty();
        }
        try {
            // The single-argument Class.forName initializes the class, and LinkageError is caught
            // so that a class with broken dependencies reads as absent.
            return Optional.of(Class.forName(className));
        } catch (ClassNotFoundException | LinkageError ex) {
            return Optional.empty();
        }
    }

    /**
     * Return the default ClassLoader to use: typically the thread context ClassLoader, if available;
     * the ClassLoader that loaded the ClassUtil class will be used as fallback, then the system ClassLoader.
     *
     * @return the default ClassLoader, or {@code null} if none is accessible
     * @see java.lang.Thread#getContextClassLoader()
     */
    @Nullable
    public static ClassLoader getDefaultClassLoader() {

        ClassLoader cl = null;
        try {
            // Throwable is caught because a security manager can refuse access to the context
            // loader.
            cl = Thread.currentThread().getContextClassLoader();
        }
        catch (Throwable ex) {
            // Cannot access thread context ClassLoader - falling back below
        }
        if (cl == null) {
            // No thread context class loader -> use class loader of this class.
            cl = ClassUtil.class.getClassLoader();
            if (cl == null) {
                // getClassLoader() returning null indicates the bootstrap ClassLoader
                try {
                    // Reached only when this class came from the bootstrap loader; the result
                    // stays null if the system loader is not accessible either.
                    cl = ClassLoader.getSystemClassLoader();
                }
                catch (Throwable ex) {
                    // Cannot access system ClassLoader - the caller gets null
                }
            }
        }
        return cl;
    }

    public void close(URLClassLoader classLoader) {

        try {
            // Any exception from closing is swallowed, so callers never learn that a close failed.
            classLoader.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
