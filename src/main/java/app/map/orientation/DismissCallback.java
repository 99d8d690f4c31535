package app.map.orientation;

/**
 * The callback interface used by {@link SwipeDismissListener} to inform its client
 * about a successful dismissal of one or more list item positions.
 */
public interface DismissCallback {

    /**
     * Positions arrive in descending order, so removing them in array order keeps the remaining
     * indexes valid.
     */
    public void onDismiss(int[] reverseSortedPositions);

}
