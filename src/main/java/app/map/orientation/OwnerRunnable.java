package app.map.orientation;

/**
 * Adapts UndoBar.hideBar(false), the delayed hide, to the Runnable interface.
 */
final class OwnerRunnable implements Runnable {

    final UndoBar owner;

    OwnerRunnable(UndoBar undoBar) {
        owner = undoBar;
    }

    @Override
    public final void run() {
        owner.hideBar(false);
    }

}
