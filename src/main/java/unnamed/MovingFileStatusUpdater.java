/*
 * Sets the receiver dialog's status to a moving message. FileMoveTask schedules it before calling
 * Files.move.
 */
package unnamed;

final class MovingFileStatusUpdater implements Runnable {

    private FileMoveTask moveTask;

    MovingFileStatusUpdater(FileMoveTask moveTask) {
        this.moveTask = moveTask;
    }

    @Override
    public void run() {
        moveTask.dialog.statusLabel.setText("Moving file...");
    }
}
