/*
 * Tests for the logger factory that capture what the slf4j-simple backend writes to standard error
 * and check the rendered lines. The assertions cover the "[system|module]" prefix before each
 * message, placeholder substitution, map parameters appended after the message, exception stack
 * traces, and a four-argument getLogger overload. The second test sets a system property and
 * clears it in finally, so the fallback value does not leak into other tests.
 */
package com.daldetec.booster.logging;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LoggerFactoryTest {

    /** slf4j-simple writes to System.err, which is captured while the action runs. */
    private static String captureErr(Runnable action) {
        PrintStream saved = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each write into the buffer before it is read.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Restoring in finally keeps a throwing action from leaving System.err redirected.
            System.setErr(saved);
        }
        return out.toString();
    }

    @Test
    public void logsThroughSlf4jWithSystemAndModule() {
        // LinkedHashMap keeps insertion order, which the "[id=7, tags=[a, b], none=null]"
        // assertion depends on.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", 7);
        params.put("tags", new Object[]{"a", "b"});
        params.put("none", null);
        String log = captureErr(() -> {
            Logger logger = LoggerFactory.getLogger(LoggerFactoryTest.class, "sys", "mod");
            logger.info("x {}", 1);
            logger.info("msg", params);
            logger.error("failed", new IllegalStateException("boom"));
            LoggerFactory.getLogger(LoggerFactoryTest.class, "sys", "mod", "AUDIT").warn("marked {} {}", 1, 2);
        });
        // The expected shape is "LEVEL loggerName - [sys|mod]message".
        assertTrue(log, log.contains("INFO " + LoggerFactoryTest.class.getName() + " - [sys|mod]x 1"));
        assertTrue(log, log.contains("[sys|mod]msg[id=7, tags=[a, b], none=null]"));
        assertTrue(log, log.contains("ERROR " + LoggerFactoryTest.class.getName() + " - [sys|mod]failed"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
        assertTrue(log, log.contains("WARN " + LoggerFactoryTest.class.getName() + " - [sys|mod]marked 1 2"));
    }

    @Test
    public void blankSystemAndModuleFallBackToPropertiesThenUnknown() {
        System.setProperty("plogging.system", "psys");
        try {
            String log = captureErr(() -> {
                // With no system or module given, the system comes from the property ("psys") and
                // the module falls back to "Unknown".
                LoggerFactory.getLogger(LoggerFactory.Type.SLF4J, "named").info("hello");
                // A blank system is treated as absent and replaced by the property, while module
                // "m" is kept.
                LoggerFactory.getLogger(LoggerFactory.Type.SLF4J, LoggerFactoryTest.class, " ", "m").info("{}", "there");
            });
            assertTrue(log, log.contains("named - [psys|Unknown]hello"));
            assertTrue(log, log.contains("[psys|m]there"));
        } finally {
            System.clearProperty("plogging.system");
        }
    }
}
