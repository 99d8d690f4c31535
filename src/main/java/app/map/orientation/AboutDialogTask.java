package app.map.orientation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;

public final class AboutDialogTask extends AsyncTask {

    /**
     * Tint palette for the background; one entry is picked at random each time the dialog opens.
     */
    private static final int[] COLORS = {
            0xFFFFB300,
            0xFF803E75,
            0xFFFF6800,
            0xFFA6BDD7,
            0xFFC10020,
            0xFFCEA262,
            0xFF817066,
            0xFF007D34,
    };

    /**
     * Used for inflating, resources and the dialog builder; OpenSourceClickListener also reads it
     * through this package-private field.
     */
    final Activity activity;

    @Override
	protected final Object doInBackground(Object[] objects) {
        // There is nothing to load, so the null result is simply handed to onPostExecute.
        return null;
    }

    @Override
	protected final void onPostExecute(Object result) {
        // This runs on the UI thread after doInBackground, so views can be built here.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is passed to the AlertDialog builder below.
        View view = layoutInflater.inflate(R.layout.dialog_about, null);

        // Background tinted with a random color and faded in
        ImageView ivBackground = (ImageView) view.findViewById(R.id.da_iv_background);
        // Math.random() lies in [0,1), so the index is 0..7; for example 0.9 * 8 = 7.2 floors to
        // 7, the last entry.
        int color = COLORS[(int) Math.floor(Math.random() * COLORS.length)];
        // MULTIPLY blends the tint with the image's own pixels instead of painting over them.
        ivBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000L);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        // The fade goes from transparent to opaque at a steady rate over 2000 ms. setAnimation
        // only attaches it, so it begins when the view is first drawn in the dialog.
        ivBackground.setAnimation(alphaAnimation);

        TextView tvVersion = (TextView) view.findViewById(R.id.da_tv_version);
        tvVersion.setText("Version: " + App.VERSION_NAME);
        
        TextView tvDays = (TextView) view.findViewById(R.id.da_tv_days);
        tvDays.setTypeface(null, Typeface.BOLD);
        tvDays.setText("DEMO_BUILD");

        TextView tvSerial = (TextView) view.findViewById(R.id.da_tv_serial);
        // Printed as unsigned hexadecimal, so a negative hash shows as eight hex digits; for
        // example -1 becomes ffffffff.
        tvSerial.setText(Integer.toHexString(AppConfig.deviceHash));

        TextView tvAbout = (TextView) view.findViewById(R.id.da_tv_about);

        TextView tvEmail = (TextView) view.findViewById(R.id.da_tv_email);

        TextView tvCopyright = (TextView) view.findViewById(R.id.da_tv_copyright);
        String str = activity.getResources().getString(R.string.copyright);
        // replaceAll reads the pattern as a regular expression and the replacement as a template,
        // so a '$' or '\' in App.YEAR would be treated specially. Every XXXX in the string is
        // replaced.
        String copyright = str.replaceAll("XXXX", App.YEAR);
        tvCopyright.setText(copyright);

        TextView tvOpenSource = (TextView) view.findViewById(R.id.da_tv_open_source);
        tvOpenSource.setOnClickListener(new OpenSourceClickListener(this));

        // Without LinkMovementMethod, link spans in these three texts would be shown but would not
        // respond to taps.
        tvAbout.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmail.setMovementMethod(LinkMovementMethod.getInstance());
        tvCopyright.setMovementMethod(LinkMovementMethod.getInstance());

        // Its click only dismisses the dialog.
        DialogDismissListener okDialogListener = new DialogDismissListener(this);

        AlertDialog.Builder builder = DialogFactory.createBuilder(activity);
        builder.setTitle(R.string.about_title);
        builder.setIcon(R.drawable.ic_action_about);
        builder.setView(view);
        builder.setPositiveButton(R.string.alert_dialog_ok, okDialogListener);
        AlertDialog alertDialog = builder.create();
        // With both cancel and outside-touch closing turned off, back presses and taps outside are
        // ignored, leaving OK as the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public AboutDialogTask(Activity activity) {
        this.activity = activity;
    }

}
