/*
 * Shows a message bar at the bottom of an activity's content, optionally with an action button.
 * show reuses the bar it finds by R.id._undobar, or creates one and adds it to
 * android.R.id.content. showBar sets the text, button and background, posts a delayed hideTask on
 * a Handler, and slides the bar in. hideBar cancels that task, clears the token and slides the bar
 * out. The message, token, style and visibility are saved in a Bundle and restored with the bar
 * shown again at once.
 */
package app.map.orientation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.undobar.UndoBarStyle;
import com.oblezo.mapping.demo.R;

public final class UndoBar extends LinearLayout {

    /**
     * undoStyle is each new bar's style until show assigns another.
     */
    public static UndoBarStyle undoStyle = new UndoBarStyle(
            R.drawable.ic_undobar_undo, R.string.undo);

    public static UndoBarStyle retryStyle = new UndoBarStyle(R.drawable.ic_retry,
            R.string.retry, -1L);

    /**
     * Its -1 title and icon resources fail the positive checks in showBar, so a bar using it shows
     * no button.
     */
    public static UndoBarStyle plainStyle = new UndoBarStyle(-1, -1, 2750L);

    /**
     * Shared by every bar; built once in the static block.
     */
    private static Animation slideInAnimation;

    private static Animation slideOutAnimation;

    static {
        // The Y offset runs from one parent height to zero, sliding the bar up from below into
        // place. The slide-out below runs the same path in reverse.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                0f);
        slide.setDuration(500L);
        // Tension 1 makes the slide-in pass its end slightly before settling; the
        // anticipate-overshoot on exit pulls back first.
        slide.setInterpolator(new OvershootInterpolator(1f));
        slide.setAnimationListener(null);
        slideInAnimation = slide;

        slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 1f);
        slide.setDuration(500L);
        slide.setInterpolator(new AnticipateOvershootInterpolator(1f));
        slide.setAnimationListener(null);
        slideOutAnimation = slide;
    }

    /**
     * Every call uses plainStyle, clears any undo listener and passes a null token.
     */
    public static UndoBar show(Activity activity, CharSequence message) {
        UndoBarStyle style = plainStyle;

        // Reusing the found bar keeps one bar per activity.
        UndoBar oldUndoBar = findUndoBar(activity);
        UndoBar undoBar;
        if (oldUndoBar == null) {
            undoBar = new UndoBar(activity);
            ViewGroup content = (ViewGroup) activity
                    .findViewById(android.R.id.content);
            content.addView(undoBar);
        } else {
            undoBar = oldUndoBar;
        }

        if (style == null) {
            throw new IllegalArgumentException("style must not be empty.");
        }

        undoBar.style = style;
        undoBar.setUndoListener(null);
        undoBar.showBar(false, message, null);

        return undoBar;
    }

    /**
     * Sets GONE directly, without hideBar, so a posted hideTask and the token stay as they are.
     */
    public static void hide(Activity activity) {
        UndoBar undoBar = findUndoBar(activity);

        if (undoBar != null) {
            undoBar.setVisibility(View.GONE);
        }
    }

    /**
     * R.id._undobar is the root of the inflated undobar layout, whose parent is the UndoBar
     * itself; the cast depends on that.
     */
    private static UndoBar findUndoBar(Activity activity) {
        View v = activity.findViewById(R.id._undobar);
        UndoBar undoBar = null;
        if (v != null)
            undoBar = (UndoBar) v.getParent();
        return undoBar;
    }

    private final TextView messageView;

    private final TextView buttonView;

    /**
     * A Handler made with no Looper argument binds to the constructing thread's looper, so bars
     * have to be built on the main thread.
     */
    private final Handler handler = new Handler();

    private final Runnable hideTask = new HideBarRunnable(this);

    private CharSequence message;

    UndoListener undoListener;

    private UndoBarStyle style = undoStyle;

    /**
     * Handed to the undo listener when the button is tapped; set by showBar and cleared by
     * hideBar.
     */
    Parcelable token;

    private UndoBar(final Context context) {
        super(context, null);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the layout as this bar's child, which is why the lookups below
        // work on this.
        inflater.inflate(R.layout.undobar, this, true);

        messageView = (TextView) this.findViewById(R.id.undobar_message);
        buttonView = (TextView) this.findViewById(R.id.undobar_button);
        buttonView.setOnClickListener(new UndoBarClickListener(this));

        // A new bar starts hidden with no animation, so show's slide-in is its first appearance.
        hideBar(true);
    }

    public final UndoListener getUndoListener() {
        return undoListener;
    }

    /**
     * Cancels any pending auto-hide and drops the token. It animates only when immediate is false,
     * using style.outAnimation if set and the shared slide-out otherwise.
     */
    void hideBar(boolean immediate) {
        handler.removeCallbacks(hideTask);
        token = null;

        if (!immediate) {
            clearAnimation();

            if (style.outAnimation != null) {
                startAnimation(style.outAnimation);
            } else {
                startAnimation(slideOutAnimation);
            }
        }

        setVisibility(View.GONE);
    }

    /**
     * Hides the bar and hands its token to the undo listener, if any.
     */
    static void onUndoClicked(UndoBar undoBar) {
        // The token is read first because hideBar sets it to null.
        Parcelable token = undoBar.token;
        undoBar.hideBar(false);
        if (undoBar.undoListener != null) {
            undoBar.undoListener.onUndo(token);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Visibility is saved so a restore re-shows only a bar that was visible.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("undo_message", message);
        bundle.putParcelable("undo_token", token);
        bundle.putParcelable("undo_style", style);
        bundle.putInt("visible", getVisibility());

        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            message = b.getCharSequence("undo_message");
            token = b.getParcelable("undo_token");
            style = (UndoBarStyle) b.getParcelable("undo_style");

            if (b.getInt("visible") == View.VISIBLE) {
                // Showing immediately skips the slide-in, and the auto-hide timer starts again
                // from the style's full duration.
                showBar(true, message, token);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void setUndoListener(final UndoListener listener) {
        undoListener = listener;
    }

    /**
     * The button and divider are shown only when style.titleRes is a positive resource. The icon
     * needs a positive style.iconRes, and the background a positive style.bgRes.
     */
    private void showBar(boolean immediate, CharSequence msg, Parcelable obj) {
        token = obj;
        message = msg;
        messageView.setText(message);

        if (style.titleRes > 0) {
            buttonView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.undobar_divider).setVisibility(
                    View.VISIBLE);
            buttonView.setText(style.titleRes);

            if (style.iconRes > 0) {
                buttonView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(style.iconRes), null, null, null);
            }
        } else {
            buttonView.setVisibility(View.GONE);
            findViewById(R.id.undobar_divider).setVisibility(
                    View.GONE);
        }

        if (style.bgRes > 0) {
            this.findViewById(R.id._undobar)
                    .setBackgroundResource(style.bgRes);
        }

        // Removing first makes a repeated show restart the timer instead of stacking two hides.
        handler.removeCallbacks(hideTask);

        // A non-positive style.duration posts no hide, so the bar stays until hidden.
        if (style.duration > 0) {
            handler.postDelayed(hideTask, style.duration);
        }

        if (!immediate) {
            // clearAnimation stops a running slide-out before the slide-in starts.
            clearAnimation();

            if (style.inAnimation != null) {
                startAnimation(style.inAnimation);
            } else {
                startAnimation(slideInAnimation);
            }
        }

        setVisibility(View.VISIBLE);
    }
}
