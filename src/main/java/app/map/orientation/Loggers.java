/*
 * Looks up the bound factory on every call, so each logger comes from whatever factory
 * LoggerFactoryBinder holds at that moment.
 */
package app.map.orientation;

/**
 * Hands out the loggers of the factory bound in LoggerFactoryBinder.
 */
public final class Loggers {

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactoryBinder.getInstance().getLoggerFactory().getLogger(clazz.getName());
    }
}
