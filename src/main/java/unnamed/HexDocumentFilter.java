/*
 * Accepts an edit only when every inserted character is a hexadecimal digit, dot or colon.
 * Otherwise the whole edit is dropped and the invalid sound is posted.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * <p>This class only accepts hexadecimal digits, dots
 * and colons.</p>
 * 
 */
public final class HexDocumentFilter extends DocumentFilter {
	/**
	 * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public final void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		if (text == null) {
			super.replace(fb, offset, length, text, attrs);
			return;
		}

		for (int i = 0; i < text.length(); i++) {
			// A single bad character rejects everything, so pasting "1g" inserts nothing rather
			// than "1".
			if (!"0123456789abcdefABCDEF.:".contains(text.charAt(i) + "")) {
				CommsUtils.postIfNotNull(SoundEffect.invalid, null);
				return;
			}
		}

		// Skips an empty no-op replace, but empty text over a selection still deletes it.
		if (text.length() > 0 || length > 0) {
			super.replace(fb, offset, length, text, attrs);
		}
	}
}
