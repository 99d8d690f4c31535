/*
 * A LinearLayout that never measures wider than the maxWidth layout attribute; it narrows the
 * width spec and then lets the normal LinearLayout measuring run.
 */
package com.oblezo.mapping.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oblezo.mapping.demo.R;

public class MaxWidthLinearLayout extends LinearLayout {

    private final int maxWidth;

    public MaxWidthLinearLayout(Context context) {
        super(context);
        // Zero disables the limit, since onMeasure only clamps when maxWidth is positive.
        maxWidth = 0;
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);
        // When the attribute is absent, the Integer.MAX_VALUE default is never below the offered
        // size, so nothing is clamped.
        maxWidth = attributes.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_maxWidth, Integer.MAX_VALUE);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clamp the measured width to the configured maximum
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: an offer of 1080 px with maxWidth 600 becomes a 600 px spec in the same mode;
        // an UNSPECIFIED spec of size 0 is left alone.
        if (maxWidth > 0 && maxWidth < specSize) {
            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, specMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
