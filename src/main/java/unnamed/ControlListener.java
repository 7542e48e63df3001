package unnamed;

/**
 * A file transfer dialog's listener on the {@link Log} bus: {@link Log#bringDialogsToFront()} (the main window was
 * activated) calls {@link #handle()}, which brings the dialog to the front.
 */
public abstract class ControlListener extends ConfigListener {
	public abstract void handle();
}
