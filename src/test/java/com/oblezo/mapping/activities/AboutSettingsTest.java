/*
 * Tests three paths from the map screen, each on a fresh screen over its own temporary storage.
 * The first is the about dialog and the open-source list it opens. The second is the settings
 * screen and the fullscreen flag it stores. The third is the double back press that finishes the
 * activity. Dialog texts are read through Field, which waits for the view to appear before reading
 * it.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.map.orientation.AppConfig;

/** Job: about (with the open-source list), settings, and leaving the map screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutSettingsTest {

    /**
     * A new folder per test, removed afterwards, so no test sees another test's files.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aboutShowsVersionDeviceYearAndTheOpenSourceList() throws Exception {
        MappingActivity screen = MappingActivityTest.screen(temp.newFolder());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        assertEquals("Version: " + App.VERSION_NAME, Field.text(R.id.da_tv_version));
        assertNotEquals(-1, AppConfig.deviceHash);
        // The serial field must show deviceHash in lowercase hex, exactly as Integer.toHexString
        // writes it.
        assertEquals(Integer.toHexString(AppConfig.deviceHash), Field.text(R.id.da_tv_serial));
        assertEquals("\u00A9 " + App.YEAR + " Oblezo", Field.text(R.id.da_tv_copyright));
        assertTrue(Field.light(R.id.da_tv_version) && Field.light(R.id.da_tv_open_source));

        // The open-source line is a clickable text in the about dialog; idling lets the list
        // dialog open and become the latest dialog.
        Device.dialog().findViewById(R.id.da_tv_open_source).performClick();
        Device.idle();
        AlertDialog list = (AlertDialog) Device.dialog();
        assertEquals("Open source libraries", shadowOf(list).getTitle().toString());
        // The list must hold one row per entry of the open_source_libraries array.
        assertEquals(screen.getResources().getStringArray(R.array.open_source_libraries).length,
                list.getListView().getCount());
    }

    @Test
    public void settingsAreStoredUnderConfiguration() throws Exception {
        MappingActivity screen = MappingActivityTest.screen(temp.newFolder());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setup));
        // The menu only starts an intent here, so the test builds SettingsActivity from that
        // intent itself.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Device.idle();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        assertEquals("Full screen", list.getItemAtPosition(0).toString());
        // After clicking the first row, App.getBoolean must read the fullscreen setting back as
        // true.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(App.getBoolean("fullscreen"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MappingActivity screen = MappingActivityTest.screen(temp.newFolder());
        screen.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // The sleep outlasts the two-second window, so the next press counts as a first press
        // again and must not finish the activity.
        Thread.sleep(2100); // the activity reads the wall clock
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // This press comes right after the previous one, inside the window, so the activity
        // finishes.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
