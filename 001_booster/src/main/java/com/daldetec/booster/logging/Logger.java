/*
 * Declares four logging levels, each with the same seven overloads: a plain message, a message
 * with a map of named values, format forms with one, two or any number of arguments, and a message
 * with a throwable, with or without the map.
 */
package com.daldetec.booster.logging;

import java.util.Map;

/**
 * Logger handed out by {@link LoggerFactory}: every line carries the system and module of the caller.
 */
public interface Logger {

	void debug(String msg);
	void debug(String msg, Map<String, ?> params);
	void debug(String format, Object arg);
	void debug(String format, Object arg1, Object arg2);
	/**
	 * Calls passing one or two arguments bind to the fixed overloads above, so only longer ones
	 * build an array.
	 */
	void debug(String format, Object... arguments);
	void debug(String msg, Throwable t);
	void debug(String msg, Map<String, ?> params, Throwable t);

	void info(String msg);
	void info(String msg, Map<String, ?> params);
	void info(String format, Object arg);
	void info(String format, Object arg1, Object arg2);
	void info(String format, Object... arguments);
	void info(String msg, Throwable t);
	void info(String msg, Map<String, ?> params, Throwable t);

	void warn(String msg);
	void warn(String msg, Map<String, ?> params);
	void warn(String format, Object arg);
	void warn(String format, Object arg1, Object arg2);
	void warn(String format, Object... arguments);
	void warn(String msg, Throwable t);
	void warn(String msg, Map<String, ?> params, Throwable t);

	void error(String msg);
	void error(String msg, Map<String, ?> params);
	void error(String format, Object arg);
	void error(String format, Object arg1, Object arg2);
	void error(String format, Object... arguments);
	void error(String msg, Throwable t);
	void error(String msg, Map<String, ?> params, Throwable t);
}
