/*
 * Loads files into consecutive slots from startIndex through MainFrame.loadWaveFile, then records
 * an analytics event; the finally block disposes the working dialog on every exit.
 */
package unnamed;

import java.io.File;

final class LoadFilesTask implements Runnable {
	private File[] files;
	private int startIndex;
	private String name;

	private WorkingDialog dialog;
	private MainFrame owner;

	LoadFilesTask(MainFrame owner, File[] files, int startIndex, String name, WorkingDialog dialog) {
		this.owner = owner;
		this.files = files;
		this.startIndex = startIndex;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			int index;

			for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
				// Slots end at 9: startIndex 8 with three files loads only slots 8 and 9.
				if ((index = startIndex + fileIndex) >= 10)
					break;

				File file;

				// A folder halts the batch; files already loaded stay and the analytics event is
				// skipped.
				if ((file = files[fileIndex]).isDirectory()) {
					ConfirmDialog.showOk(owner, "Only files, not folders, are allowed.");
					return;
				}

				MainFrame.loadWaveFile(owner, name, index, file);
			}

			AnalyticsTracker.trackFocus("Wave streaming create multiple entries");
		} finally {
			dialog.dispose();
		}
	}
}
