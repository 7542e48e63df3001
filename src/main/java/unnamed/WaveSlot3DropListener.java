/*
 * Passes files dropped on wave slot 3 to MainFrame.handleFileDrop with index 3 and that slot's
 * drop target.
 */
package unnamed;

import java.io.File;

final class WaveSlot3DropListener implements FileDropListener {
	
	private MainFrame owner;
	
	WaveSlot3DropListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 3, owner.waveDropTargets[3], files);
	}
}
