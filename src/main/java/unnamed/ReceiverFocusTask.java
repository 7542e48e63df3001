package unnamed;

/**
 * Brings the receiver file dialog to the front
 */
final class ReceiverFocusTask extends ControlListener {

    private FileReceiverDialog dialog;

    ReceiverFocusTask(FileReceiverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handle() {
        dialog.toFront();
    }
}
