/*
 * Registers the global native hook with the owner as its key, mouse, motion and wheel listener,
 * after turning off the hook library's logger.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.NativeHookException;

final class NativeHookStarter implements Runnable {
	private MainFrame owner;

	NativeHookStarter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Logger.getLogger(GlobalScreen.class.getPackage().getName()).setLevel(Level.OFF);

		try {
			GlobalScreen.registerNativeHook();
			GlobalScreen.addNativeKeyListener(owner);
			GlobalScreen.addNativeMouseListener(owner);
			GlobalScreen.addNativeMouseMotionListener(owner);
			GlobalScreen.addNativeMouseWheelListener(owner);
		} catch (NativeHookException exception) {
			exception.printStackTrace();
		} catch (UnsatisfiedLinkError error) {
			ConfirmDialog.showOk(owner, "Buddy Comms is already running.");

			System.exit(1);
		}
	}
}
