package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * <p>This class filters incoming characters by an allowed set,
 * a forbidden set and a maximum document length.</p>
 */
public final class FilteringDocumentFilter extends DocumentFilter {
	private int maxLength;
	private String forbiddenChars;
	private String allowedChars;
	private boolean stripNewlines;
	private DocumentChangeListener listener;

	/**
	 * Constructs the document filter.
	 * 
	 * @param maxLength The maximum document length.
	 * @param allow The allowed set of characters or <code>null</code>.
	 * @param ignore The characters to remove or <code>null</code>.
	 * @param noNewLines If line breaks should be removed.
	 * @param listener Notified after every change or <code>null</code>.
	 */
	public FilteringDocumentFilter(int maxLength, String allow, String ignore, boolean noNewLines, DocumentChangeListener listener) {
		super();
		this.maxLength = maxLength;
		this.allowedChars = allow;
		this.forbiddenChars = ignore;
		this.stripNewlines = noNewLines;
		this.listener = listener;
	}

	/**
	 * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public final void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		// Null text skips all filtering and the listener.
		if (text == null) {
			super.replace(fb, offset, length, text, attrs);
			return;
		}
		
		if (allowedChars != null && !allowedChars.isEmpty()) {
			int original = text.length();
			
			// Rejected characters are collected first. Every occurrence of each is then stripped,
			// so repeats are harmless.
			List<Character> ignored = new LinkedList<>();
			
			for (int i = 0; i < text.length(); i++) { // Check every character
				if (!allowedChars.contains(text.charAt(i) + "")) {
					ignored.add(text.charAt(i));
				}
			}
			
			Iterator<Character> iterator = ignored.iterator();
			while (iterator.hasNext()) {
				Character character = iterator.next();
				text = text.replace(character + "", "");
			}
			
			// At most one invalid sound per stage, however many characters were removed.
			if (text.length() != original) {
				CommsUtils.postIfNotNull(SoundEffect.invalid, null);
			}
		}
		
		if (forbiddenChars != null && !forbiddenChars.isEmpty()) {
			int original = text.length();
			
			for (int i = 0; i < forbiddenChars.length(); i++) { // Check every character
				text = text.replace(forbiddenChars.charAt(i) + "", "");
			}
			
			if (text.length() != original) {
				CommsUtils.postIfNotNull(SoundEffect.invalid, null);
			}
		}

		// "\r\n" must go before "\n". A lone "\r" is kept.
		if (stripNewlines) {
			text = text.replace("\r\n", "");
			text = text.replace("\n", "");
		}
		
		int current = fb.getDocument().getLength(); // Don't exceed maximum text length
		// The selected length counts as freed space. With max 10, document 8 and 2 chars replaced
		// by 5: 8+5-10-2 = 1, so 4 chars are inserted and the document ends at 10.
		int overflow = current + text.length() - maxLength - length;
		if (overflow > 0) {
			text = text.substring(0, text.length() - overflow);
			CommsUtils.postIfNotNull(SoundEffect.invalid, null);
		}
		
		// If everything was filtered out, the selected text is not removed either.
		if (text.length() > 0) { // Replace what is left
			super.replace(fb, offset, length, text, attrs);
		}
		
		// The listener is notified even when the document did not change.
		if (listener != null) { // Notify ...
			listener.changed();
		}
	}

	/**
	 * @see javax.swing.text.DocumentFilter#remove(javax.swing.text.DocumentFilter.FilterBypass, int, int)
	 */
	public final void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
		super.remove(fb, offset, length);
		
		if (listener != null) {
			listener.changed();
		}
	}

	/**
	 * @see javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter.FilterBypass, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public final void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		super.insertString(fb, offset, string, attr);
		
		if (listener != null) {
			listener.changed();
		}
	}
}
