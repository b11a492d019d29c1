package com.daldetec.booster.logging;

/**
 * 日志工厂
 * 
 */
public class LoggerFactory {

	public static enum Type {
		SLF4J
	}

	/**
	 * 获取指定实现方式、指定类型日志对象
	 * 
	 * @see #getLogger(Type, Class, String, String)
	 * 
	 * @param type    实现方式
	 * @param clazz   实现类型
	 * @return 日志对象
	 */
	public static Logger getLogger(Type type, Class<?> clazz) {
		// An empty system and module fall back in BaseLogger to the plogging properties or
		// "Unknown"; an empty marker means no marker is used.
		return getLogger(type, clazz, "", "", "");
	}

	/**
	 * 获取SLF4J实现的Logger
	 * 
	 * @param clazz  实现类型
	 * @param system 系统号
	 * @param module 模块号
	 * @return 日志对象
	 */
	public static Logger getLogger(Class<?> clazz, String system, String module) {
		return getLogger(Type.SLF4J, clazz, system, module, "");
	}

	/**
	 * 获取指定实现方式、指定类型日志对象
	 * 
	 * @see #getLogger(Type, Class, String, String, String)
	 * 
	 * @param type   实现方式
	 * @param clazz  实现类型
	 * @param system 系统号
	 * @param module 模块号
	 * @return 日志对象
	 */
	public static Logger getLogger(Type type, Class<?> clazz, String system, String module) {
		return getLogger(type, clazz, system, module, "");
	}

	/**
	 * 获取SLF4J实现的Logger
	 * 
	 * @param clazz  实现类型
	 * @param system 系统号
	 * @param module 模块号
	 * @param marker 日志标记
	 * @return 日志对象
	 */
	public static Logger getLogger(Class<?> clazz, String system, String module, String marker) {
		return getLogger(Type.SLF4J, clazz, system, module, marker);
	}

	/**
	 * 获取指定实现方式、指定类型日志对象
	 * 
	 * @param type   实现方式
	 * @param clazz  实现类型
	 * @param system 系统号
	 * @param module 模块号
	 * @param marker 日志标记
	 * @return 日志对象
	 */
	public static Logger getLogger(Type type, Class<?> clazz, String system, String module, String marker) {
		// A null type throws NullPointerException when the switch runs.
		switch (type) {
		case SLF4J:
			return new Slf4JLogger(org.slf4j.LoggerFactory.getLogger(clazz), system, module, marker);
		// Unreachable while SLF4J is the only Type; any constant added later makes this return
		// null to the caller.
		default:
			return null;
		}
	}

	/**
	 * 获取指定实现方式的具体日志实现
	 * 
	 * @param type    实现方式
	 * @param name    日志名称
	 * @return 具体日志实现
	 */
	public static Logger getLogger(Type type, String name) {
		return getLogger(type, name, "", "", "");
	}

	/**
	 * 获取指定实现方式的具体日志实现
	 * 
	 * @param type    实现方式
	 * @param name    日志名称
	 * @param system  系统号
	 * @param module  模块号
	 * @return 具体日志实现
	 */
	public static Logger getLogger(Type type, String name, String system, String module) {
		return getLogger(type, name, system, module, "");
	}

	/**
	 * 获取指定实现方式的具体日志实现
	 * 
	 * @param type    实现方式
	 * @param name    日志名称
	 * @param system  系统号
	 * @param module  模块号
	 * @param marker  日志标记
	 * @return 具体日志实现
	 */
	public static Logger getLogger(Type type, String name, String system, String module, String marker) {
		switch (type) {
		case SLF4J:
			return new Slf4JLogger(org.slf4j.LoggerFactory.getLogger(name), system, module, marker);
		default:
			return null;
		}
	}
}
