package app.map.orientation;

import com.oblezo.mapping.demo.R;

/**
 * Styleable attribute arrays of the custom views.
 */
public final class StyleableAttrs {

    /**
     * Index 0: maxWidth (dimension).
     */
    public static final int[] MaxWidthLinearLayout = R.styleable.MaxWidthLinearLayout;
}
