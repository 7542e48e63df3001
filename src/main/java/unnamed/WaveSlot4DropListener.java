/*
 * Passes files dropped on wave slot 4 to MainFrame.handleFileDrop with index 4 and that slot's
 * drop target.
 */
package unnamed;

import java.io.File;

final class WaveSlot4DropListener implements FileDropListener {
	
	private MainFrame owner;
	
	WaveSlot4DropListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 4, owner.waveDropTargets[4], files);
	}
}
