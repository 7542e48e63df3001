package unnamed;

import java.io.File;

final class FileDropRelaySecond implements FileDropListener {
	private MainFrame host;

	FileDropRelaySecond(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void onFilesDropped(File[] file) {
		MainFrame.handleFileDrop(this.host, 7, this.host.waveDropTargets[7], file);
	}

}
