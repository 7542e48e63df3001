package unnamed;

import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;
import com.github.kwhat.jnativehook.keyboard.SwingKeyAdapter;

/**
 * Translates the keys of the global (native) keyboard hook to the key codes of {@link java.awt.event.KeyEvent},
 * in which the activation and private-channel keys are chosen and stored.
 */
final class NativeKeyCodes extends SwingKeyAdapter {

	final int toKeyCode(NativeKeyEvent event) {
		return getJavaKeyEvent(event).getKeyCode();
	}
}
