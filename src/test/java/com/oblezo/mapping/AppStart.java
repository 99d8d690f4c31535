/*
 * Runs one start of the app against a chosen storage folder and reports what it shows instead of
 * asserting. It prints the splash messages and the maps MapRepository lists, then takes one of two
 * paths. Either it prints the dialog that kept the splash in place, or it builds the started map
 * screen and prints its undo bar and dialog. Device supplies the storage, the looper and the
 * activity steps, and shoot renders each window into a PNG.
 */
package com.oblezo.mapping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblezo.mapping.activities.SplashActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;

import java.io.File;
import java.io.FileOutputStream;

import app.map.orientation.MapRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host: the launcher activity on a device whose external storage is the
 * folder given as -Dstorage, the splash's load task, then the activity it starts, left at the first
 * screen a user sees there. Prints what the screens show and writes PNGs to -Dshots.
 * Run: mvn -q test -Dtest=AppStart -Dstorage=DIR [-Dshots=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Both folders default under target, so the run also works without -D flags, and absolute
        // paths make the printed location usable from any directory.
        File storage = new File(System.getProperty("storage", "target/storage")).getAbsoluteFile();
        File shots = new File(System.getProperty("shots", "target/shots")).getAbsoluteFile();
        shots.mkdirs();
        // Storage is set before the splash is built, so its load task runs against this folder.
        Device.storage(storage);
        SplashActivity splash = Device.splash();
        System.out.println("Splash:\n" + ((TextView) splash.findViewById(R.id.as_tv_messages)).getText());
        shoot(splash.getWindow().getDecorView(), new File(shots, "splash.png"));
        // The maps are listed only after Device.splash has waited for the load task to end.
        for (Map map : MapRepository.getMaps()) {
            System.out.println("Map found: " + map.name + " [" + map.path + "]");
        }

        // No started intent means the splash did not hand over to another activity, so the dialog
        // showing, or "none", is printed and the run stops there.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            System.out.println("The splash stayed: " + dialogText(Device.dialog()));
            return;
        }
        Activity screen = Device.mapScreen(splash);
        // Read right after mapScreen, which waits up to ten seconds for a dialog, so null here
        // means that wait ran out.
        Dialog dialog = Device.dialog();
        System.out.println("Map screen: " + screen.getClass().getSimpleName());
        View bar = screen.findViewById(R.id.undobar_message);
        // isShown also needs every ancestor to be visible, so a bar that is inflated but hidden is
        // not printed.
        if (bar != null && bar.isShown()) {
            System.out.println("Undo bar: " + ((TextView) bar).getText());
        }
        shoot(screen.getWindow().getDecorView(), new File(shots, "map.png"));
        if (dialog != null) {
            System.out.println("Dialog: " + dialogText(dialog));
            shoot(dialog.getWindow().getDecorView(), new File(shots, "dialog.png"));
        }
        System.out.println("Screenshots in " + shots);
    }

    private static String dialogText(Dialog dialog) {
        if (dialog == null) {
            return "none";
        }
        // String.valueOf turns a missing title into the text "null" instead of throwing.
        StringBuilder text = new StringBuilder(String.valueOf(shadowOf(dialog).getTitle()));
        if (dialog instanceof AlertDialog) {
            ListView list = ((AlertDialog) dialog).getListView();
            // The null check sits in the loop condition, so an AlertDialog with no list view just
            // adds no rows.
            for (int i = 0; list != null && i < list.getCount(); i++) {
                text.append("\n  - ").append(list.getItemAtPosition(i));
            }
        }
        return text.toString();
    }

    private static void shoot(View view, File file) throws Exception {
        // A width of zero means the view was never laid out, as with a dialog's window, so it is
        // laid out at 480 px wide and at most 800 px tall first, because a zero-sized bitmap
        // cannot be created.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
