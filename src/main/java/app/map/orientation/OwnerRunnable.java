package app.map.orientation;

/**
 * Adapts StorageMonitor.ownerRun to the Runnable interface.
 */
final class OwnerRunnable implements Runnable {

    final StorageMonitor owner;

    OwnerRunnable(StorageMonitor storageMonitor) {
        owner = storageMonitor;
    }

    @Override
    public final void run() {
        owner.ownerRun();
    }

}
