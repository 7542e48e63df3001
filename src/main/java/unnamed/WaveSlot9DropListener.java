/*
 * Passes files dropped on wave slot 9 to MainFrame.handleFileDrop with that slot's drop target.
 */
package unnamed;

import java.io.File;

final class WaveSlot9DropListener implements FileDropListener {
	private MainFrame owner;

	WaveSlot9DropListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 9, owner.waveDropTargets[9], files);
	}
}
