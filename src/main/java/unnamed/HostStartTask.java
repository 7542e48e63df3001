/*
 * Starts hosting: logs the local and public addresses, then builds a BuddyServer from the owner's
 * hosting form and server settings checkboxes and stores it on the owner. The working dialog is
 * marked cancelled and disposed in every case, including when one of these steps throws.
 */
package unnamed;


final class HostStartTask implements Runnable {
	private WorkingDialog dialog;
	private MainFrame owner;

	HostStartTask(MainFrame owner, WorkingDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			IpAddressAndHostName info;

			// When no local info is found, info stays null and is still passed to the BuddyServer
			// constructor below.
			if ((info = CommsUtils.getLocalAddressInfo()) == null) {
				owner.appendLog(null, "Local IP Address: Unknown", false);
				owner.appendLog(null, "Local Host Name: Unknown", false);
			} else {
				// With several addresses, a notice that the bound one is unknown is logged first,
				// then each address is listed.
				if (info.ipAddresses.size() > 1)
					owner.appendLog(null, "Cannot determine which local IP address will be bound", false);

				for (String address : info.ipAddresses)
					owner.appendLog(null, new StringBuilder("Local IP Address: ").append(address).toString(), false);

				if (info.hostName != null)
					owner.appendLog(null, new StringBuilder("Local Host Name: ").append(info.hostName).toString(), false);
			}

			String publicIp = CommsUtils.getPublicIpAddress();

			// A null or empty public address is logged as Unknown.
			owner.appendLog(null,
						new StringBuilder("Public IP Address: ")
							.append(publicIp != null && !publicIp.isEmpty() ? publicIp : "Unknown")
							.toString(),
						false
			);

			owner.server
					= new BuddyServer(info, (Integer)owner.portSpinner.getValue(),
							owner.allowBuddyConnectCheck.isSelected(), owner.broadcastCheck.isSelected(),
							owner.serverNameField.getText(), new String(owner.serverPasswordField.getPassword()),
							owner.encryptCheck.isSelected(),
							owner.serverSettings.privateVoiceCheck.isSelected(),
							owner.serverSettings.publicChatCheck.isSelected(),
							owner.serverSettings.privateChatCheck.isSelected(),
							owner.serverSettings.screenShareCheck.isSelected(),
							owner.serverSettings.fileTransferCheck.isSelected(),
							owner.serverSettings.waveStreamCheck.isSelected(),
							owner.serverSettings.userProbeCheck.isSelected()
					);

			AnalyticsTracker.trackFocus("Start hosting");
		} finally {
			dialog.cancelled = true;
			dialog.dispose();
		}
	}
}
