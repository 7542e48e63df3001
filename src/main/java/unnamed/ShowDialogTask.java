/*
 * Runnable that places the working dialog relative to the owner and shows it, unless the dialog is
 * already flagged cancelled.
 */
package unnamed;

final class ShowDialogTask implements Runnable {
	private WorkingDialog dialog;
	private MainFrame owner;

	ShowDialogTask(MainFrame owner, WorkingDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (!dialog.cancelled) {
			dialog.setLocationRelativeTo(owner);
			dialog.setVisible(true);
		}
	}
}
