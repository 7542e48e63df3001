package unnamed;

import java.io.File;

final class FileDropHandlerR implements FileDropListener {
	private MainFrame owner;

	FileDropHandlerR(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFilesDropped(owner, 9, owner.waveDropPanel, files);
	}
}
