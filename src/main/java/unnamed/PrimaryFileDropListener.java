package unnamed;

import java.io.File;

final class PrimaryFileDropListener implements FileDropListener {
	
	private MainFrame owner;
	
	PrimaryFileDropListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 3, owner.waveDropTargets[3], files);
	}
}
