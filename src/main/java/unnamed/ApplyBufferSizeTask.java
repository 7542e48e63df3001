/*
 * Restarts ServerPinger with the host text and port number currently entered in the owner's
 * connect fields.
 */
package unnamed;

final class ApplyBufferSizeTask implements Runnable {
	private MainFrame owner;

	ApplyBufferSizeTask(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ServerPinger.restart(owner.connectHostField.getText(), (Integer)owner.connectPortSpinner.getValue());
	}
}
