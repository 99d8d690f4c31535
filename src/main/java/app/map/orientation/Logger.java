/*
 * Logging interface the app codes against: formatted calls at four levels, calls without a message
 * at several levels, and flush. Instances come from a LoggerFactory, reached through Loggers.
 */
package app.map.orientation;

/**
 * Logging calls of the app. Messages use slf4j's "{}" placeholders; the calls without a message
 * log the caller's position at their level.
 */
public interface Logger {

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void error(String format, Object... args);

    void info();

    void warn();

    void error();

    void logStep();

    void logWarning();

    void logError();

    void debugMark();

    void warnMark();

    void flush();
}
