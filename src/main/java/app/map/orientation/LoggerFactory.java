/*
 * Creates the Logger for a name; Loggers passes a class's full name.
 */
package app.map.orientation;

public interface LoggerFactory {

    Logger getLogger(String name);
}
