/*
 * Hands out one AndroidLogger per name and caches it in a map, so asking twice for the same name
 * returns the same instance. Names longer than 23 characters are shortened to at most 23 before
 * the lookup, so the shortened form is the cache key and two long names that shorten alike share a
 * logger.
 */
package app.map.orientation;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.impl.AndroidLogger;

public class AndroidLoggerFactory implements LoggerFactory {
    private final Map<String,AndroidLogger> loggers = new HashMap<String,AndroidLogger>();

    @Override
    public final Logger getLogger(String name) {
        return getOrCreateLogger(name);
    }

    private AndroidLogger getOrCreateLogger(String name) {

        AndroidLogger logger = null;

        // 名称超过23个字符时缩写各级包名,仍过长则截断
        if (name != null && name.length() > 23) {
            // Example: "com.oblezo.mapping.activities.MappingActivity" (45 chars) becomes
            // "c*.o*.m*.a*.MappingActivity" (27), which is still too long and is cut below to
            // "c*.o*.m*.a*.MappingAct*".
            StringTokenizer tokenizer = new StringTokenizer(name, ".");
            if (tokenizer.hasMoreTokens()) {
                StringBuilder newNameBuf = new StringBuilder();
                do {
                    String section = tokenizer.nextToken();
                    // Single-character segments are kept whole with their dot, other non-final
                    // segments shrink to their first letter plus "*.", and the last segment is
                    // kept whole.
                    if (section.length() == 1) {
                        newNameBuf.append(section).append('.');
                    } else if (tokenizer.hasMoreTokens()) {
                        newNameBuf.append(section.charAt(0)).append("*.");
                    } else {
                        newNameBuf.append(section);
                    }
                } while (tokenizer.hasMoreTokens());

                name = newNameBuf.toString();
            }

            // Keeping 22 characters and adding '*' gives exactly 23.
            if (name.length() > 23) {
                name = name.substring(0, 22) + '*';
                }
            }

        // Locking the factory makes the get and put one step, so two threads cannot create two
        // loggers for the same name.
        synchronized (this)  {
            logger = loggers.get(name);
            if( logger == null)  {
                logger = new AndroidLogger(name);
                loggers.put(name, logger);
            }
        }
        return logger;
    }
}
