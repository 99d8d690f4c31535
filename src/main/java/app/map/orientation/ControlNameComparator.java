package app.map.orientation;

import com.oblezo.mapping.model.PointControl;

import java.util.Comparator;

/**
 * Orders by name in descending order because compareTo is negated. Names must not be null.
 */
final class ControlNameComparator implements Comparator {
    final PointControlAdapter adapter;

    ControlNameComparator(PointControlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object predicate, Object predicate2) {
        PointControl lhs = (PointControl) predicate;
        PointControl rhs = (PointControl) predicate2;
        return -lhs.name.compareTo(rhs.name);
    }
}
