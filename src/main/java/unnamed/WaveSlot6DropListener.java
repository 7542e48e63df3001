/*
 * Passes files dropped on wave slot 6 to MainFrame's shared drop handler, with that slot's drop
 * target.
 */
package unnamed;

import java.io.File;

final class WaveSlot6DropListener implements FileDropListener {
	private MainFrame owner;

	WaveSlot6DropListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(this.owner, 6, this.owner.waveDropTargets[6], files);
	}

}
