/*
 * Passes files dropped on wave slot 7 to MainFrame's shared drop handler, with that slot's drop
 * target.
 */
package unnamed;

import java.io.File;

final class WaveSlot7DropListener implements FileDropListener {
	private MainFrame owner;

	WaveSlot7DropListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(this.owner, 7, this.owner.waveDropTargets[7], files);
	}

}
