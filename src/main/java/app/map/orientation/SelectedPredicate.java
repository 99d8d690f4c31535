/*
 * Guava predicate that keeps Type nodes whose selected flag is set; apply reads only that flag on
 * the node passed in.
 */
package app.map.orientation;

import com.oblezo.mapping.model.Type;
import com.google.common.base.Predicate;

final class SelectedPredicate implements Predicate<Type> {
    final PointControlTask host;

    SelectedPredicate(PointControlTask host) {
        this.host = host;
    }

    @Override
    public final boolean apply(Type input) {
        return input.selected;
    }
}
