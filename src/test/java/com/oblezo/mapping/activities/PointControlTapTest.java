/*
 * Checks the callout that a tap on a control point opens: its title and text contrast, the
 * read-only form behind its first button, and the delete path behind its second. It also checks
 * that a point built with version 0 is refused. Field.start builds the storage and screen with one
 * control point, Field.tap hits it at the given map point, and Field.callout presses a callout
 * button. The dialogs that follow are driven through Field.press.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.core.geometry.Point;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: tap a control point on the map; view it, edit it, delete it from its form. */
@RunWith(RobolectricTestRunner.class)
public class PointControlTapTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void tapViewsEditsAndDeletes() throws Exception {
        File storage = temp.newFolder();
        // The fourth argument of Field.control is 1 here and 0 in
        // oldControlIsNeitherShownNorEdited, which expects refusal.
        MappingActivity screen = Field.start(storage, Field.control("P1", 2e6, 1e6, 1), "");
        Point at = new Point(2e6, 1e6);
        Field.tap(screen, at);
        assertTrue(screen.mapView.getCallout().isShowing());
        assertEquals("P1", Field.calloutTitle(screen));
        // dark text on the callout's own light bubble
        assertTrue(Color.luminance(((TextView) screen.mapView.getCallout().getContent()
                .findViewById(R.id.callout_tv_title)).getCurrentTextColor()) < 0.5f);

        Field.callout(screen, R.id.callout_bt_first);
        assertEquals("P1", Field.text(R.id.dacp_tv_nombre));
        // The position line shows two integers separated by a space, not the raw map coordinates
        // passed to Field.control.
        assertEquals("500000 7000000", Field.text(R.id.dacp_tv_position));
        // The type text ends with two image file names, one per line.
        assertTrue(Field.text(R.id.dacp_tv_type).endsWith("a.jpg\nb.jpg"));
        EditText description = (EditText) Device.dialog().findViewById(R.id.dacp_et_descripcion);
        // TYPE_NULL makes the description non-editable in this view mode.
        assertEquals(InputType.TYPE_NULL, description.getInputType());
        Device.dialog().dismiss();

        Field.tap(screen, at);
        Field.callout(screen, R.id.callout_bt_second);
        // The second button opens a dialog titled Geology; a neutral press and then a positive
        // press delete the point, as shown by the file no longer naming P1.
        Device.waitFor(() -> Device.dialog() != null);
        assertEquals("Geology", shadowOf(Device.dialog()).getTitle().toString());
        Field.press(DialogInterface.BUTTON_NEUTRAL);
        Field.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.waitFor(() -> !Field.read(Field.turnoFile(storage)).contains("P1")));
        assertEquals(0, App.getActiveTurnoLayer().sizePointControl());
        // Deleting also hides the callout.
        assertFalse(screen.mapView.getCallout().isShowing());
    }

    @Test
    public void oldControlIsNeitherShownNorEdited() throws Exception {
        MappingActivity screen = Field.start(temp.newFolder(), Field.control("P0", 0, 0, 0), "");
        Field.tap(screen, new Point(0, 0));
        Field.callout(screen, R.id.callout_bt_first);
        // Both buttons are refused: no dialog opens, and the bar names the old version.
        assertNull(Device.dialog());
        assertEquals("Control point of an old version", Field.bar(screen));
        Field.callout(screen, R.id.callout_bt_second);
        assertNull(Device.dialog());
    }
}
