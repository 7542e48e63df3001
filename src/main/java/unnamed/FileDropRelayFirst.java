package unnamed;

import java.io.File;

final class FileDropRelayFirst implements FileDropListener {
	private MainFrame host;

	FileDropRelayFirst(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void onFilesDropped(File[] file) {
		MainFrame.handleFileDrop(this.host, 6, this.host.waveDropTargets[6], file);
	}

}
