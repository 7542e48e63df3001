/*
 * Runs one license activation round trip over UDP and reports its outcome in dialogs. It is
 * started on a daemon thread by LicenseActivationDialog.activate, reads the key field of that
 * dialog, and on success sets its activated flag, stores the returned keys and licensee in
 * preferences, and disposes it. Whatever happens, the finally block disposes the working dialog
 * that activate displayed.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

final class ActivationTask implements Runnable
{
	private WorkingDialog workingDialog;
	private LicenseActivationDialog dialog;

	ActivationTask(LicenseActivationDialog dialog, WorkingDialog workingDialog)
	{
		this.dialog = dialog;
		this.workingDialog = workingDialog;
	}

	@Override
	public final void run()
	{
		try(DatagramSocket socket = new DatagramSocket())
		{
			// Up to 10 seconds for the reply; a timeout arrives as an IOException and is shown by
			// the catch below.
			socket.setSoTimeout(10000);
			byte[] encodedRequest = LicenseCode.encodeRequest(dialog.licenseKeyField.getText(), CommsUtils.getMacAddressString());
			DatagramPacket packet = new DatagramPacket(encodedRequest, encodedRequest.length, new InetSocketAddress(System.getProperty("dordevex.licenseServer", "activation.talklink.example"), 44220));

			socket.send(packet);
			// Reuses the packet with a fresh 1024-byte buffer, which also resets its length to
			// 1024 so the reply can fill it.
			packet.setData(new byte[1024]);
			socket.receive(packet);

			LicenseCode result;
			// An unrecognized reply yields null and is reported through the catch below like a
			// network failure.
			if((result = LicenseCode.fromBytes(packet.getData())) == null)
			{
				throw new IOException("The response protocol is unknown.");
			}

			switch(result)
			{
				case invalidLicenseKey:
				{
					ConfirmDialog.showOk(dialog, "The license key is invalid.  Please double check it (case sensitive) and try again.");
					AnalyticsTracker.trackFocus("LicenseActivationDialog invalid license key");
					break;
				}

				case tooManyActivations:
				{
					ConfirmDialog.showOk(dialog, "The license key has been activated too many times. If you feel this is a\nmistake, please contact the author by visiting www.talklink.example.");
					AnalyticsTracker.trackFocus("LicenseActivationDialog license activated too many times");
					break;
				}

				case tooManyAttempts:
				{
					ConfirmDialog.showOk(dialog, "You have made too many attempts.  Please wait a moment before trying again.");
					break;
				}

				case successfullyActivated:
				{
					AnalyticsTracker.trackFocus("LicenseActivationDialog license activated");
					dialog.activated = true;
					// After receive, getLength is the number of bytes actually received, so only
					// those are decoded.
					ActivationKeysEmailAddress keysResult = LicenseCode.decodeResponse(packet.getData(), packet.getLength());
					// The count is stored first and keys are written at indexes 0 to count minus
					// 1.
					ApplicationPreferences.setActivationKeyCount(keysResult.activationKeys.size());
					for(int i = 0; i < keysResult.activationKeys.size(); i++)
					{
						ApplicationPreferences.setActivationKey(i, keysResult.activationKeys.get(i));
					}

					ApplicationPreferences.setLicensedTo(keysResult.emailAddress);
					LicenseStatus.refresh();
					ConfirmDialog.showOk(dialog, "Your license was successfully activated.  Thank you for your purchase!");
					dialog.dispose();
					break;
				}

				// Any other code closes the working dialog without a message.
				default:
					break;
			}
		}
		catch(IOException ex)
		{
			ConfirmDialog.showOk(dialog, "Failed to activate license: " + ex.toString());
		}
		finally
		{
			workingDialog.dispose();
		}
	}
}
