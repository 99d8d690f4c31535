/*
 * Checks the undo bar on the mapping screen. After the activity starts, the test runs the main
 * looper until the bar's message view exists and shows the start-up notice. It then shows every
 * Message through BaseActivityTask.showMessage and compares the text with the string resource
 * named after that message. Lastly it checks when the bar hides.
 */
package app.map.orientation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UndoBarTest {

    @Test
    public void eachMessageShowsItsTextUntilItsTimeRunsOut() throws Exception {
        // Never destroyed: MappingActivity.onDestroy ends the process.
        MappingActivity activity = Robolectric.buildActivity(MappingActivity.class).setup().get();
        // With no storage the start-up task finds no maps and says so in the bar.
        for (int i = 0; i < 200 && activity.findViewById(R.id.undobar_message) == null; i++) {
            // The sleep gives the start-up task time off the main thread, and idle then runs what
            // it posted; 200 rounds of 10 ms allow about 2 seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView text = (TextView) activity.findViewById(R.id.undobar_message);
        assertEquals("No maps found", text.getText().toString());

        Resources res = activity.getResources();
        for (Message message : Message.values()) {
            BaseActivityTask.showMessage(message.setContent("x.tly"), activity);
            // Locale.US keeps the lower-casing of the enum name the same under every device
            // locale.
            int id = res.getIdentifier("message_" + message.name().toLowerCase(Locale.US), "string",
                    activity.getPackageName());
            // Each string is formatted with the content "x.tly".
            assertEquals(res.getString(id, "x.tly"), text.getText().toString());
        }
        // The last value of Message is the saved-turno one.
        assertEquals("Turno x.tly saved", text.getText().toString());

        // The bar view is the text view's grandparent.
        View bar = (View) text.getParent().getParent();
        // 2.7 s after the last message the bar still shows, and 0.1 s later it is gone, so it
        // hides between 2700 and 2800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
