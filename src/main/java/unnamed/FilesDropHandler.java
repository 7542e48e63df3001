package unnamed;

import java.io.File;

final class FilesDropHandler implements FileDropListener {
	private MainFrame owner;

	FilesDropHandler(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, 8, owner.waveDropTargets[8], files);
	}
}
