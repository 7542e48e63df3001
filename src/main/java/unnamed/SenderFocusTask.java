package unnamed;

/**
 * Brings the sender file dialog to the front
 */
final class SenderFocusTask extends ControlListener {

    private FileSenderDialog dialog;

    SenderFocusTask(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handle() {
        dialog.toFront();
    }
}
