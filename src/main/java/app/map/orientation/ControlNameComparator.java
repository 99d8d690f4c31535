/*
 * Orders point controls by name, highest first, for the sort in PointControlAdapter.loadControls.
 */
package app.map.orientation;

import com.oblezo.mapping.model.PointControl;

import java.util.Comparator;

final class ControlNameComparator implements Comparator {
    final PointControlAdapter adapter;

    ControlNameComparator(PointControlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        PointControl lhs = (PointControl) o1;
        PointControl rhs = (PointControl) o2;
        // Negating the string comparison reverses natural order, so "B" sorts before "A".
        return -lhs.name.compareTo(rhs.name);
    }
}
