/*
 * Passes files dropped on wave slot 8 to MainFrame.handleFileDrop with that slot's drop target.
 */
package unnamed;

import java.io.File;

final class WaveSlot8DropListener implements FileDropListener {
	private MainFrame owner;

	WaveSlot8DropListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 8, owner.waveDropTargets[8], files);
	}
}
