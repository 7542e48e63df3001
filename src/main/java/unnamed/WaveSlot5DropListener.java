/*
 * Passes files dropped on wave slot 5 to MainFrame.handleFileDrop with index 5 and that slot's
 * drop target.
 */
package unnamed;

import java.io.File;

final class WaveSlot5DropListener implements FileDropListener {
	
	private MainFrame owner;
	
	WaveSlot5DropListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 5, owner.waveDropTargets[5], files);
	}
}
