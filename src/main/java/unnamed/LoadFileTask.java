/*
 * Loads a wave file into the given slot index through MainFrame.loadWaveFile, then disposes the
 * working dialog even when loading throws.
 */
package unnamed;

import java.io.File;

final class LoadFileTask implements Runnable {
	private String name;
	private int index;

	private File file;

	private WorkingDialog dialog;
	private MainFrame owner;

	LoadFileTask(MainFrame owner, String name, int index, File file, WorkingDialog dialog) {
		this.owner = owner;
		this.name = name;
		this.index = index;
		this.file = file;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			MainFrame.loadWaveFile(owner, name, index, file);
		} finally {
			dialog.dispose();
		}
	}
}
