/*
 * Builds the text every logger line carries: each instance keeps a system and a module tag, and
 * format turns a message plus an optional key/value map into "[system|module]msg[k=v, ...]".
 * getPrefix returns only the bracketed tag, for subclasses that let the logging backend fill
 * placeholders itself.
 */
package com.daldetec.booster.logging;

import com.daldetec.booster.logging.utils.StringUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public abstract class BaseLogger implements Logger {

	/** 系统要素日志格式 */
	private static final MessageFormat LOG_FORMAT = new MessageFormat("[{0}|{1}]{2}{3}");

	/** NULL文本 */
	private static final String NULL = "null";

	/** 系统ID */
	protected String system;
	/** 模块ID */
	protected String module;

	protected BaseLogger(String system, String module) {
		// An argument that is blank falls back to the system property, and a blank property falls
		// back to "Unknown".
		this.system = StringUtils.defaultIfBlank(system, StringUtils
				.defaultIfBlank(System.getProperty("plogging.system"), "Unknown"));
		this.module = StringUtils.defaultIfBlank(module, StringUtils
				.defaultIfBlank(System.getProperty("plogging.module"), "Unknown"));
	}

	/**
	 * 获取日志前置标记
	 * 
	 * @return 形如[system|module]的前缀
	 */
	protected String getPrefix() {
		return String.format("[%s|%s]", system, module);
	}

	/**
	 * 格式化日志
	 * 
	 * @param msg 日志信息
	 * @return 格式化日志信息
	 */
	protected String format(String msg) {
		return LOG_FORMAT.format(new Object[] { system, module, msg, formatParams(Collections.emptyMap()) });
	}

	/**
	 * 格式化日志
	 * 
	 * @param msg    日志信息格式
	 * @param params 扩展参数
	 * @return 格式化日志信息
	 */
	protected String format(String msg, Map<String, ?> params) {
		return LOG_FORMAT.format(new Object[] { system, module, msg, formatParams(params) });
	}

	/**
	 * 格式化扩展参数信息
	 * 
	 * @param params 扩展参数
	 * @return 格式化扩展参数信息
	 */
	protected String formatParams(Map<String, ?> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}

		StringBuilder sbuilder = new StringBuilder("[");
		params.forEach((k, v) -> {
			sbuilder.append(k).append("=");
			if (v == null) {
				sbuilder.append(NULL);
			} else if (v instanceof Object[]) {
				sbuilder.append(Arrays.asList(((Object[]) v)).toString());
			} else {
				sbuilder.append(v.toString());
			}
			sbuilder.append(", ");
		});
		// Each entry ends with ", ", so the last two characters are cut before closing; e.g. {a=1,
		// b=null} gives "[a=1, b=null]".
		return sbuilder.substring(0, (sbuilder.length() - 2)) + "]";
	}

}
