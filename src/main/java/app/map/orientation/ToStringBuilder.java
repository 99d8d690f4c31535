package app.map.orientation;

import org.apache.commons.lang.builder.ToStringStyle;

/**
 * commons-lang's ToStringBuilder.
 */
public final class ToStringBuilder extends org.apache.commons.lang.builder.ToStringBuilder {

    public ToStringBuilder(Object object, ToStringStyle style) {
        super(object, style);
    }
}
