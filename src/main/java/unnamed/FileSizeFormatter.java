/*
 * Formats a byte count in 1024-based units, up to TB.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * Sizes and traffic for people: bytes, KB, MB, GB (1024 based).
 */
public final class FileSizeFormatter {
	private static final String[] UNITS = {"bytes", "KB", "MB", "GB", "TB"};

	private FileSizeFormatter() {
	}

	public static String formatSize(long size) {
		if (size < 1024) {
			// Sizes below 1024 are shown in whole bytes: 1 gives "1 byte", while 0 or 500 use
			// "bytes".
			return size + " " + (size == 1 ? "byte" : UNITS[0]);
		}
		double value = size;
		int unit = 0;
		// 1536 gives 1.5 KB; values beyond TB stay in TB.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("#,##0.#").format(value) + " " + UNITS[unit];
	}
}
