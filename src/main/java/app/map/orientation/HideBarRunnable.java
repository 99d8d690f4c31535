/*
 * Holds one UndoBar and, each time it runs, calls that bar's hideBar with false.
 */
package app.map.orientation;

/**
 * Adapts UndoBar.hideBar(false), the delayed hide, to the Runnable interface.
 */
final class HideBarRunnable implements Runnable {

    final UndoBar owner;

    HideBarRunnable(UndoBar undoBar) {
        owner = undoBar;
    }

    @Override
    public final void run() {
        owner.hideBar(false);
    }

}
