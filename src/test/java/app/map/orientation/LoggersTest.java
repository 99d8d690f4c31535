/*
 * Checks the tags that loggers write under in android.util.Log, read back through ShadowLog. Names
 * longer than 23 characters are shortened: each package segment of more than one letter is cut to
 * its first letter and "*", and the class name is kept. If the result is still too long, it is cut
 * to 23 characters ending in "*". Names that already fit stay as they are.
 */
package app.map.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.oblezo.mapping.activities.MappingActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class LoggersTest {

    @Test
    public void linesReachAndroidLogUnderTheShortenedTag() {
        // Cleared so the log list holds only this test's two lines.
        ShadowLog.clear();
        Loggers.getLogger(LayerScanner.class).debug("Map {} of {}", 1, "valle");
        Loggers.getLogger(MappingActivity.class).warn();

        List<LogItem> logs = ShadowLog.getLogs();
        assertEquals(2, logs.size());
        // "app.map.orientation.LayerScanner", 32 characters, becomes "a*.m*.o*.LayerScanner".
        assertEquals("a*.m*.o*.LayerScanner", logs.get(0).tag);
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("Map 1 of valle", logs.get(0).msg);
        // "c*.o*.m*.a*.MappingActivity" is still too long, so it is cut at 23 characters.
        assertEquals("c*.o*.m*.a*.MappingAct*", logs.get(1).tag);
        assertEquals(Log.WARN, logs.get(1).type);
        // The marker logs its caller, so the message names this test method and its line.
        assertTrue(logs.get(1).msg.startsWith("at " + LoggersTest.class.getName()
                + ".linesReachAndroidLogUnderTheShortenedTag(LoggersTest.java:"));
    }

    @Test
    public void shortNamesStayAndOneLetterSectionsAreKept() {
        LoggerFactory factory = new AndroidLoggerFactory();
        ShadowLog.clear();
        factory.getLogger("app.Short").info("x");
        factory.getLogger("com.esri.core.internal.f.Cc").info("y");
        // Nine characters fit, so nothing is shortened, not even "app".
        assertEquals("app.Short", ShadowLog.getLogs().get(0).tag);
        // "com.esri.core.internal.f.Cc" has 27 characters; the one-letter segment f keeps its
        // form.
        assertEquals("c*.e*.c*.i*.f.Cc", ShadowLog.getLogs().get(1).tag);
    }
}
