// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.MapOnTouchListener: the
// MapView's touch handling, set with setOnTouchListener. It turns one-finger touches into
// gestures: a drag (each move from the previous event, then the lift) pans the map, a fast lift
// after a drag also flings it, and a touch that does not move is a single tap, handed to the
// map's OnSingleTapListener. Subclasses override the gestures.
package com.esri.android.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapOnTouchListener implements View.OnTouchListener {

    /** How long, in seconds, a fling keeps moving the map at its lift-off speed. */
    private static final float FLING_SECONDS = 0.25f;

    private final MapView view;
    private final int touchSlop;
    private final int minFlingVelocity;
    private MotionEvent down;
    private MotionEvent last;
    private boolean dragging;
    private float velocityX;
    private float velocityY;

    public MapOnTouchListener(Context context, MapView view) {
        this.view = view;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            down = MotionEvent.obtain(event);
            last = MotionEvent.obtain(event);
            dragging = false;
            velocityX = 0;
            velocityY = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (down == null || !dragging && Math.hypot(event.getX() - down.getX(),
                    event.getY() - down.getY()) < touchSlop) {
                break;
            }
            dragging = true;
            onDragPointerMove(last, event);
            track(event);
            break;
        case MotionEvent.ACTION_UP:
            if (down == null) {
                break;
            }
            if (!dragging) {
                // Two quick taps are two single taps in this stub; ArcGIS's MapOnTouchListener
                // takes them as a double tap and zooms in.
                onSingleTap(event);
            } else {
                onDragPointerUp(last, event);
                if (event.getX() != last.getX() || event.getY() != last.getY()) {
                    track(event);
                }
                if (Math.hypot(velocityX, velocityY) >= minFlingVelocity) {
                    onFling(down, event, velocityX, velocityY);
                }
            }
            down = null;
            break;
        case MotionEvent.ACTION_CANCEL:
            down = null;
            break;
        default:
            break;
        }
        return true;
    }

    /** The speed (pixels per second) from the last event to this one, which becomes the last. */
    private void track(MotionEvent event) {
        long millis = Math.max(1, event.getEventTime() - last.getEventTime());
        velocityX = (event.getX() - last.getX()) * 1000f / millis;
        velocityY = (event.getY() - last.getY()) * 1000f / millis;
        last = MotionEvent.obtain(event);
    }

    /** A drag moved from one event to the next: pans the map along. */
    public boolean onDragPointerMove(MotionEvent from, MotionEvent to) {
        view.pan(to.getX() - from.getX(), to.getY() - from.getY());
        return true;
    }

    /** The drag ended with the finger lifted at to. */
    public boolean onDragPointerUp(MotionEvent from, MotionEvent to) {
        view.pan(to.getX() - from.getX(), to.getY() - from.getY());
        return true;
    }

    /** The lift after a drag was fast (pixels per second): the map glides on. */
    public boolean onFling(MotionEvent from, MotionEvent to, float velocityX, float velocityY) {
        // The map jumps this distance at once in this stub, where ArcGIS's fling animates a
        // slowing glide.
        view.pan(velocityX * FLING_SECONDS, velocityY * FLING_SECONDS);
        return true;
    }

    /** Hands the tap to the map's single-tap listener. */
    public boolean onSingleTap(MotionEvent point) {
        if (view.getOnSingleTapListener() != null) {
            view.getOnSingleTapListener().onSingleTap(point.getX(), point.getY());
        }
        return true;
    }
}
