/*
 * Adapts an SLF4J logger to the Logger interface: each debug, info, warn and error method forwards
 * to the wrapped logger at the same level, passing the marker first when one was set. Calls
 * without placeholder arguments go through format, which adds the system/module tag and any params
 * map. Calls with arguments only get getPrefix prepended, so SLF4J still substitutes the {}
 * placeholders. The constructor is package-private, so instances come from LoggerFactory.
 */
package com.daldetec.booster.logging;

import com.daldetec.booster.logging.utils.StringUtils;

import java.util.Map;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class Slf4JLogger extends BaseLogger {

	/**
	 * Set once in the constructor and checked there to be non-null, so the level methods
	 * dereference it without checks.
	 */
	private org.slf4j.Logger logger;
	/**
	 * Stays null when the marker name is blank; every level method tests it to pick the marker or
	 * no-marker SLF4J overload.
	 */
	private Marker marker;

	Slf4JLogger(org.slf4j.Logger logger, String system, String module, String marker) {
		// super must run first, so system and module are resolved before the null check below can
		// throw.
		super(system, module);

		if (logger == null) {
			throw new IllegalArgumentException("logger mustn't be null");
		}

		this.logger = logger;
		if (!StringUtils.isBlank(marker)) {
			this.marker = MarkerFactory.getMarker(marker);
		}
	}

	@Override
	public void debug(String msg) {
		if (marker == null) {
			// With no params the map part is empty, so "started" logs as "[sys|mod]started".
			logger.debug(format(msg));
		} else {
			logger.debug(marker, format(msg));
		}
	}

	@Override
	public void debug(String msg, Map<String, ?> params) {
		if (marker == null) {
			// A map such as {id=7} gives "[sys|mod]saved[id=7]"; a null or empty map adds nothing
			// after the message.
			logger.debug(format(msg, params));
		} else {
			logger.debug(marker, format(msg, params));
		}
	}

	@Override
	public void debug(String format, Object arg) {
		if (marker == null) {
			// The prefix is joined to the pattern before SLF4J replaces the placeholder; e.g.
			// "user {}" with "bob" logs "[sys|mod]user bob".
			logger.debug(getPrefix() + format, arg);
		} else {
			logger.debug(marker, getPrefix() + format, arg);
		}
	}

	@Override
	public void debug(String format, Object arg1, Object arg2) {
		if (marker == null) {
			logger.debug(getPrefix() + format, arg1, arg2);
		} else {
			logger.debug(marker, getPrefix() + format, arg1, arg2);
		}
	}

	@Override
	public void debug(String format, Object... arguments) {
		if (marker == null) {
			// The array is handed to SLF4J unchanged, so a Throwable as its last element is logged
			// as the exception, as SLF4J does for varargs.
			logger.debug(getPrefix() + format, arguments);
		} else {
			logger.debug(marker, getPrefix() + format, arguments);
		}
	}

	@Override
	public void debug(String msg, Throwable t) {
		if (marker == null) {
			// The Throwable goes to SLF4J's exception parameter, so its stack trace follows the
			// formatted message.
			logger.debug(format(msg), t);
		} else {
			logger.debug(marker, format(msg), t);
		}
	}

	@Override
	public void debug(String msg, Map<String, ?> params, Throwable t) {
		if (marker == null) {
			logger.debug(format(msg, params), t);
		} else {
			logger.debug(marker, format(msg, params), t);
		}
	}

	/**
	 * The INFO methods use the same two dispatch paths as the DEBUG methods: format for plain
	 * messages and maps, getPrefix for placeholder patterns.
	 */
	@Override
	public void info(String msg) {
		if (marker == null) {
			logger.info(format(msg));
		} else {
			logger.info(marker, format(msg));
		}
	}

	@Override
	public void info(String msg, Map<String, ?> params) {
		if (marker == null) {
			logger.info(format(msg, params));
		} else {
			logger.info(marker, format(msg, params));
		}
	}

	@Override
	public void info(String format, Object arg) {
		if (marker == null) {
			logger.info(getPrefix() + format, arg);
		} else {
			logger.info(marker, getPrefix() + format, arg);
		}
	}

	@Override
	public void info(String format, Object arg1, Object arg2) {
		if (marker == null) {
			logger.info(getPrefix() + format, arg1, arg2);
		} else {
			logger.info(marker, getPrefix() + format, arg1, arg2);
		}
	}

	@Override
	public void info(String format, Object... arguments) {
		if (marker == null) {
			logger.info(getPrefix() + format, arguments);
		} else {
			logger.info(marker, getPrefix() + format, arguments);
		}
	}

	@Override
	public void info(String msg, Throwable t) {
		if (marker == null) {
			logger.info(format(msg), t);
		} else {
			logger.info(marker, format(msg), t);
		}
	}

	@Override
	public void info(String msg, Map<String, ?> params, Throwable t) {
		if (marker == null) {
			logger.info(format(msg, params), t);
		} else {
			logger.info(marker, format(msg, params), t);
		}
	}

	/**
	 * WARN repeats the same pattern; only the SLF4J level method differs.
	 */
	@Override
	public void warn(String msg) {
		if (marker == null) {
			logger.warn(format(msg));
		} else {
			logger.warn(marker, format(msg));
		}
	}

	@Override
	public void warn(String msg, Map<String, ?> params) {
		if (marker == null) {
			logger.warn(format(msg, params));
		} else {
			logger.warn(marker, format(msg, params));
		}
	}

	@Override
	public void warn(String format, Object arg) {
		if (marker == null) {
			logger.warn(getPrefix() + format, arg);
		} else {
			logger.warn(marker, getPrefix() + format, arg);
		}
	}

	@Override
	public void warn(String format, Object arg1, Object arg2) {
		if (marker == null) {
			logger.warn(getPrefix() + format, arg1, arg2);
		} else {
			logger.warn(marker, getPrefix() + format, arg1, arg2);
		}
	}

	@Override
	public void warn(String format, Object... arguments) {
		if (marker == null) {
			logger.warn(getPrefix() + format, arguments);
		} else {
			logger.warn(marker, getPrefix() + format, arguments);
		}
	}

	@Override
	public void warn(String msg, Throwable t) {
		if (marker == null) {
			logger.warn(format(msg), t);
		} else {
			logger.warn(marker, format(msg), t);
		}
	}

	@Override
	public void warn(String msg, Map<String, ?> params, Throwable t) {
		if (marker == null) {
			logger.warn(format(msg, params), t);
		} else {
			logger.warn(marker, format(msg, params), t);
		}
	}

	/**
	 * ERROR repeats the same pattern, with the marker passed first whenever one was configured.
	 */
	@Override
	public void error(String msg) {
		if (marker == null) {
			logger.error(format(msg));
		} else {
			logger.error(marker, format(msg));
		}
	}

	@Override
	public void error(String msg, Map<String, ?> params) {
		if (marker == null) {
			logger.error(format(msg, params));
		} else {
			logger.error(marker, format(msg, params));
		}
	}

	@Override
	public void error(String format, Object arg) {
		if (marker == null) {
			logger.error(getPrefix() + format, arg);
		} else {
			logger.error(marker, getPrefix() + format, arg);
		}
	}

	@Override
	public void error(String format, Object arg1, Object arg2) {
		if (marker == null) {
			logger.error(getPrefix() + format, arg1, arg2);
		} else {
			logger.error(marker, getPrefix() + format, arg1, arg2);
		}
	}

	@Override
	public void error(String format, Object... arguments) {
		if (marker == null) {
			logger.error(getPrefix() + format, arguments);
		} else {
			logger.error(marker, getPrefix() + format, arguments);
		}
	}

	@Override
	public void error(String msg, Throwable t) {
		if (marker == null) {
			logger.error(format(msg), t);
		} else {
			logger.error(marker, format(msg), t);
		}
	}

	@Override
	public void error(String msg, Map<String, ?> params, Throwable t) {
		if (marker == null) {
			// Both the params map and the Throwable are kept: the map is folded into the message
			// text, while the Throwable is passed separately for its stack trace.
			logger.error(format(msg, params), t);
		} else {
			logger.error(marker, format(msg, params), t);
		}
	}

}
